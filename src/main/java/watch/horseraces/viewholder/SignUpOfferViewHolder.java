/*
 * Keeps the row view and its article text, terms and logo views, found by id once at construction,
 * so an adapter can fill a sign-up offer row through the getters. A view missing from the layout
 * makes its getter return null.
 */
package watch.horseraces.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import watch.horseraces.R;

public class SignUpOfferViewHolder extends RecyclerView.ViewHolder {

    View itemView;
    TextView articleText, terms;
    ImageView logo;

    public SignUpOfferViewHolder(View view) {
        super(view);
        itemView = view;
        articleText = view.findViewById(R.id.articleoffer);
        terms = view.findViewById(R.id.terms);
        logo = view.findViewById(R.id.logo);
    }

    public View getItemView() {
        return itemView;
    }

    public TextView getArticleText() {
        return articleText;
    }

    public TextView getTerms() {
        return terms;
    }

    public ImageView getLogo() {
        return logo;
    }

}
