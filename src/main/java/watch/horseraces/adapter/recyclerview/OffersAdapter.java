/*
 * Shows a mixed list of sign-up offers, trading offers and plain String headers in one
 * RecyclerView. getItemViewType picks a type from each element's class, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts both the element and the
 * holder by that same type before handing them to a bind helper. Offer rows report taps to the
 * listener with the offer itself, while header rows only show their text. The list is the caller's
 * own object, not a copy.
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
import watch.horseraces.model.offer.tradingoffer.TradingOffer;
import watch.horseraces.viewholder.OfferHeaderViewHolder;
import watch.horseraces.viewholder.SignUpOfferViewHolder;
import watch.horseraces.viewholder.TradingOfferViewHolder;

public class OffersAdapter extends RecyclerView.Adapter{

    Context context;
    List<Object> offerList;
    OnItemClickedListener onItemClickedListener;

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder must
     * switch on these same values.
     */
    final int SIGNUPOFFER_TYPE = 0;
    final int TRADEOFFER_TYPE = 1;
    final int HEADER_TYPE = 2;

    public OffersAdapter(Context context, List<Object> offerList, OnItemClickedListener onItemClickedListener) {
        this.context = context;
        this.offerList = offerList;
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case SIGNUPOFFER_TYPE:
                View view  = inflater.inflate(R.layout.item_signup_offer, parent, false);
                 viewHolder= new SignUpOfferViewHolder(view);
                break;
            case TRADEOFFER_TYPE:
                inflater = LayoutInflater.from(parent.getContext());
                view  = inflater.inflate(R.layout.item_trading_offer, parent, false);
                viewHolder= new TradingOfferViewHolder(view);
                break;
            case HEADER_TYPE:
                inflater = LayoutInflater.from(parent.getContext());
                view  = inflater.inflate(R.layout.offers_header_layout, parent, false);
                viewHolder= new OfferHeaderViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The element's class decides both casts, the element's and the holder's, which matches
        // the layout chosen in onCreateViewHolder for that type.
        switch (getItemViewType(position)){
            case SIGNUPOFFER_TYPE:
                final SignUpOffer signUpOffer = (SignUpOffer) offerList.get(position);
                SignUpOfferViewHolder signUpOfferViewHolder = (SignUpOfferViewHolder) holder;
                bindSignUpOffer(signUpOfferViewHolder, signUpOffer);
                break;
            case TRADEOFFER_TYPE:
                final TradingOffer tradingOffer = (TradingOffer) offerList.get(position);
                TradingOfferViewHolder tradingOfferViewHolder = (TradingOfferViewHolder) holder;
                bindTradeOffer(tradingOfferViewHolder, tradingOffer);
                break;
            case HEADER_TYPE:
                final String header = (String) offerList.get(position);
                OfferHeaderViewHolder headerViewHolder = (OfferHeaderViewHolder) holder;
                bindHeader(headerViewHolder, header);
                break;
        }
    }

    /**
     * Checks the element's runtime class in a fixed order: SignUpOffer gives 0, TradingOffer gives
     * 1 and String gives 2; anything else falls through to the base adapter's type.
     */
    public int getItemViewType(int position) {
        if (offerList.get(position) instanceof SignUpOffer)
            return SIGNUPOFFER_TYPE;
        if (offerList.get(position) instanceof TradingOffer)
            return TRADEOFFER_TYPE;
        if (offerList.get(position) instanceof String)
            return HEADER_TYPE;
        return super.getItemViewType(position);
    }

    /**
     * Passes through to RecyclerView.Adapter's default id.
     */
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }

    private void bindSignUpOffer(SignUpOfferViewHolder signUpOfferViewHolder, final SignUpOffer signUpOffer) {
        if (signUpOffer != null) {
            // Html.fromHtml turns the markup into styled text and toString drops the styling,
            // leaving plain text; trim removes the whitespace and line breaks that block tags
            // leave at the ends.
            signUpOfferViewHolder.getArticleText().setText(Html.fromHtml(signUpOffer.getArticleText()).toString().trim());
            // Ion loads the bookmaker's square logo straight into the holder's image view;
            // getBookmakers must not return null here.
            Ion.with(signUpOfferViewHolder.getLogo()).load(signUpOffer.getBookmakers().getSquareLogo());
            // The click listener is replaced on every bind, so it always reports the offer the row
            // now shows.
            signUpOfferViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickedListener.onItemClicked(signUpOffer);
                }
            });
        }
    }

    private void bindTradeOffer(TradingOfferViewHolder tradingOfferViewHolder, final TradingOffer tradingOffer) {
        if (tradingOffer != null) {
            // Decodes twice: the first pass turns escaped markup such as "&lt;b&gt;Bet&lt;/b&gt;"
            // into the text "<b>Bet</b>", and the second reads that as HTML. Because the Spanned
            // is set without toString, the row shows "Bet" in bold.
            tradingOfferViewHolder.getArticleText().setText(Html.fromHtml(Html.fromHtml(tradingOffer.getSnippetText()).toString().trim()));
            Ion.with(tradingOfferViewHolder.getLogo()).load(tradingOffer.getBookmakers().getSquareLogo());
            tradingOfferViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickedListener.onItemClicked(tradingOffer);
                }
            });
        }
    }


    /**
     * A null header leaves the text view as it was.
     */
    private void bindHeader(OfferHeaderViewHolder offerHeaderViewHolder, String header) {
        if (header != null)
            offerHeaderViewHolder.getOfferHeaderText().setText(header);
    }

}
