/*
 * Shows only sign-up offers, one item_signup_offer row each, with the same binding as
 * OffersAdapter: plain article text, the bookmaker's square logo loaded by Ion, and a tap that
 * reports the offer to the listener. The list is the caller's object, not a copy.
 */
package watch.horseraces.adapter.recyclerview;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;

import java.util.List;

import watch.horseraces.R;
import watch.horseraces.model.offer.signupoffer.SignUpOffer;
import watch.horseraces.viewholder.SignUpOfferViewHolder;

public class SignUpOfferAdapter extends RecyclerView.Adapter{

    Context context;
    List<SignUpOffer> signUpOfferList;
    OnItemClickedListener onItemClickedListener;

    public SignUpOfferAdapter(Context context, List<SignUpOffer> signUpOfferList, OnItemClickedListener onItemClickedListener) {
        this.context = context;
        this.signUpOfferList = signUpOfferList;
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signup_offer, parent, false);
        return new SignUpOfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       final SignUpOffer signUpOffer = signUpOfferList.get(position);
        SignUpOfferViewHolder signUpOfferViewHolder = (SignUpOfferViewHolder) holder;
        // A null entry gets no text, logo or listener set.
        if (signUpOffer != null) {
            // fromHtml followed by toString strips the markup to plain text, and trim drops the
            // whitespace that block tags leave at the ends.
            signUpOfferViewHolder.getArticleText().setText(Html.fromHtml(signUpOffer.getArticleText()).toString().trim());
            Ion.with(signUpOfferViewHolder.getLogo()).load(signUpOffer.getBookmakers().getSquareLogo());
            // Set again on each bind, so a recycled holder reports the offer it now shows.
            signUpOfferViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickedListener.onItemClicked(signUpOffer);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return signUpOfferList.size();
    }

}
