/*
 * Wraps one list of trading offers as Gson reads it, with the list metadata in public fields and
 * the offers themselves taken from the JSON key "article".
 */
package watch.horseraces.model.offer.tradingoffer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradingOffers {
    public int siteID;
    public String listDescription;
    public String modificationDate;
    public String documentType;
    public boolean listIDSpecified;
    public String listID;
    public boolean listDescriptionSpecified;
    public boolean headerArticleIDSpecified;
    public boolean headerHeadlineSpecified;

    /**
     * This stays null rather than empty when the JSON has no "article" key.
     */
    @SerializedName("article")
    public List<TradingOffer> tradingOffers;
}
