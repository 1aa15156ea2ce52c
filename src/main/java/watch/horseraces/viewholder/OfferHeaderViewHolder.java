/*
 * Holds the offer_header TextView, found once when the row view is created, so binding can set
 * header text without repeated lookups.
 */
package watch.horseraces.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import watch.horseraces.R;

public class OfferHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView offerHeaderText;

    public OfferHeaderViewHolder(View view) {
        super(view);
        offerHeaderText = view.findViewById(R.id.offer_header);
    }

    public TextView getOfferHeaderText() {
        return offerHeaderText;
    }

}
