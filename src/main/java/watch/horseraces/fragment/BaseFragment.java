/*
 * Base for the app's fragments: logs each created subclass and drives an optional banner image
 * that subclasses supply. updateBanner shows or hides that banner, loads its picture, and sets a
 * click action that either opens a web page or fetches an offers feed and swaps in the offers
 * fragment.
 */
package watch.horseraces.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import watch.horseraces.R;
import watch.horseraces.activities.WebViewActivity;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Offers;

public abstract class BaseFragment extends Fragment {
	/**
	 * Assigned by subclasses; while it is null, updateBanner does nothing.
	 */
	protected ImageView bannerAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("BASE_VIEW", this.getClass().getSimpleName());
	}

	public void updateBanner(boolean display, final String url, final String imageUrl) {
		if (bannerAd == null) {
			return;
		}

		bannerAd.setVisibility(display ? View.VISIBLE : View.GONE);
		if (display) {
			// Here url is the picture shown in the banner, while imageUrl below is the page opened
			// on click.
			if (!TextUtils.isEmpty(url)) Ion.with(bannerAd).load(url);
			bannerAd.setOnClickListener(view -> {
				if (AppTypeHelper.shouldDisplayBookMakerOffersScreen()) {
					if (!TextUtils.isEmpty(imageUrl)) {
						WebViewActivity.launch(BaseFragment.this.getContext(), imageUrl);
					} else {
						//show the offers screen directly from this view
						Builders.Any.B builder = Ion.with(BaseFragment.this)
								.load("http://static.cdn-host.example/app/mobile/offers3_android.json");
						builder.setLogging("Offers", Log.VERBOSE);
						// The parsed offers are not passed on; a successful fetch only gates
						// opening the offers screen, and a missing or finishing activity skips it.
						builder.as(Offers.class).setCallback((Exception exception, Offers offersResponse) -> {
							AppCompatActivity activity = (AppCompatActivity) getActivity();
							if (exception == null && activity != null && !activity.isFinishing()) {
								final FragmentManager fragmentManager = activity.getSupportFragmentManager();
								if (fragmentManager != null && !activity.isFinishing()) {
									Fragment offerFragment = fragmentManager.findFragmentByTag("OFFERFRAGMENT");
									// Avoids stacking a second offers screen when one with the
									// same tag is already visible.
									if (offerFragment == null || !offerFragment.isVisible()) {
										try {
											// commitAllowingStateLoss lets the swap go through
											// even if the activity state was saved before the
											// network reply arrived.
											fragmentManager.beginTransaction()
											         .replace(R.id.container, OfferFragment.newInstance(null), "OFFERFRAGMENT")
											         .commitAllowingStateLoss();
										} catch (NullPointerException e) {
											Log.e("BaseFragment", e.getMessage());
										}
									}
								}
							}
						});
					}
				}
			});
		}
	}
}
