/*
 * Hosts a pager of racecard pages with a title indicator. onCreateView sets up the pager, the
 * indicator style and the banner image view, and hides the header container. onViewCreated
 * attaches a RacecardPageAdapter and jumps to the page that adapter reports as today. Each resume
 * tells the adapter its data changed. Inside ATRMainActivity, the banner is updated from three
 * shared-preference values.
 */
package watch.horseraces.fragment.racecard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TitlePageIndicator;

import watch.horseraces.R;
import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.adapter.RacecardPageAdapter;
import watch.horseraces.datasources.SharedPrefDataSource;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.helper.StylesHelper;

public class RacecardPagerFragment extends BaseFragment {

    private TitlePageIndicator indicator;
    private ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts out not retained; onResume later switches the fragment to retained.
        setRetainInstance(false);
        // Needed for this fragment to receive options menu callbacks.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_now_and_hext_tabs, container, false);

        pager = (ViewPager) view.findViewById(R.id.pager);
        // Keeps one page on each side of the current page alive.
        pager.setOffscreenPageLimit(1);
        indicator = (TitlePageIndicator) view.findViewById(R.id.indicator);
        StylesHelper.setTitlePageIndicatorStyle(getResources(), indicator);

        // Stores the banner view in the inherited bannerAd field.
        bannerAd = (ImageView) view.findViewById(R.id.banner);

        FrameLayout headerContainer = (FrameLayout) view.findViewById(R.id.headerContainer);
        headerContainer.setVisibility(View.GONE);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RacecardPageAdapter pageAdapter = new RacecardPageAdapter(getChildFragmentManager());
        pager.setAdapter(pageAdapter);
        indicator.setViewPager(pager);
        // Opens on the adapter's today page rather than the first page.
        pager.setCurrentItem(pageAdapter.getTodayPosition());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pager.getAdapter() != null) {
            pager.setOffscreenPageLimit(1);
            // Prompts the pager to refresh its pages on each return to this fragment.
            pager.getAdapter().notifyDataSetChanged();
        }

        // From the first resume on, the instance is kept across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The banner is updated only when the host is ATRMainActivity.
        if (getActivity() instanceof ATRMainActivity) {

            SharedPrefDataSource sharedPrefDataSource = new SharedPrefDataSource(getContext());
            updateBanner(sharedPrefDataSource.isBannerEnabled2(),
                    sharedPrefDataSource.getBannerImage2(),
                    sharedPrefDataSource.getBannerRedirect2());
        }

    }

}
