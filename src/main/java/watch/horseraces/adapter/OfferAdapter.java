/*
 * Shows sign-up offers in a list, each row with the offer's article text rendered from HTML, a
 * "T&C's apply" label and the bookmaker's square logo loaded by Ion. When an offer has a link,
 * tapping the label opens WebActivity with the link in a bundle under "url". One constructor takes
 * the offers list from an Offers object; the other takes the list directly.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.List;

import util.android.util.AndroidUtil;

import watch.horseraces.R;
import watch.horseraces.activities.WebActivity;
import watch.horseraces.model.Offers;
import watch.horseraces.model.offer.signupoffer.SignUpOffer;

@Deprecated
public class OfferAdapter extends ArrayAdapter {

    public OfferAdapter(Context context, int resource,
                        Offers data) {
        // data must be non-null, since its offers field is read here.
        super(context, resource, data.offers);

    }
    public OfferAdapter(Context context,int resource, List<SignUpOffer> data){
        super(context,resource,data);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_offer, parent, false);
        }
        final SignUpOffer signUpOffer = (SignUpOffer) getItem(position);

        if(signUpOffer!=null) {
            TextView tvName = (TextView) convertView.findViewById(R.id.tvOffer);
            TextView tvTerms = (TextView) convertView.findViewById(R.id.tvTerms);
            ImageView bookiesLogo = (ImageView) convertView.findViewById(R.id.image);

            String message =  signUpOffer.getArticleText();
            tvName.setText(Html.fromHtml(message));
            tvTerms.setText("T&C's apply");

            Ion.with(bookiesLogo).load(signUpOffer.getBookmakers().getSquareLogo());

            if(signUpOffer.getLink()!=null) {
                tvTerms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrlOnWebview(signUpOffer.getLink());
                    }
                });
            } else {
                // A recycled row may still hold the previous offer's listener, so it is cleared
                // when this offer has no link.
                tvTerms.setOnClickListener(null);
            }

        }

        return convertView;

    }

    private void openUrlOnWebview(String link) {
        Bundle bundle = new Bundle();
        bundle.putString("url", link);
        AndroidUtil.openActivity(getContext(), WebActivity.class, bundle);
    }


}
