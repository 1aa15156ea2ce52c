/*
 * Shows only trading offers in item_trading_offer rows. Each row gets its snippet as plain text,
 * the bookmaker's square logo through Ion, and a tap that hands the offer to the listener. The
 * caller's list is used directly.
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
import watch.horseraces.model.offer.tradingoffer.TradingOffer;
import watch.horseraces.viewholder.TradingOfferViewHolder;

public class TradingOfferAdapter extends RecyclerView.Adapter {

    Context context;
    List<TradingOffer> tradingOfferList;
    OnItemClickedListener onItemClickedListener;

    public TradingOfferAdapter(Context context, List<TradingOffer> tradingOfferList, OnItemClickedListener onItemClickedListener) {
        this.context = context;
        this.tradingOfferList = tradingOfferList;
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trading_offer, parent, false);
        return new TradingOfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TradingOffer tradingOffer = tradingOfferList.get(position);
        TradingOfferViewHolder tradingOfferViewHolder = (TradingOfferViewHolder) holder;
        if (tradingOffer != null) {
            String snippetText = tradingOffer.getSnippetText();
            // Two passes handle markup that is itself escaped; this first one turns
            // "&lt;b&gt;Bet&lt;/b&gt;" into the text "<b>Bet</b>".
            String newSnippetText = Html.fromHtml(snippetText).toString();
            // The second pass parses those tags and toString drops them, leaving "Bet". Unlike
            // OffersAdapter, no styling survives here, and trim removes whitespace at the ends.
            tradingOfferViewHolder.getArticleText().setText(Html.fromHtml(newSnippetText).toString().trim());
            Ion.with(tradingOfferViewHolder.getLogo()).load(tradingOffer.getBookmakers().getSquareLogo());
            // Replaced on each bind, so a tap reports the offer now in this row.
            tradingOfferViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickedListener.onItemClicked(tradingOffer);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return tradingOfferList.size();
    }


}
