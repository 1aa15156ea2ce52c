/*
 * Holds the bet history reply and a way to enrich it. Gson fills Response with the betSummary
 * list, and the whole tree is Parcelable through writeValue and readValue. Response.mergeDetail
 * takes one fetched BetHistoryDetail and writes its odds, outcome name and event name into every
 * summary whose id matches. It changes those summaries in place, so the list keeps the merged
 * values until it is parcelled or replaced.
 */
package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import watch.horseraces.model.coral.history.BetHistoryDetail;
import watch.horseraces.model.coral.history.Part;
import watch.horseraces.model.coral.history.Price;

/**
 * Reply to GET /v1/bets: {"response":{"betSummary":[...]}}. CoralClient reads betSummary as a
 * list whether the JSON holds one object or an array; the list stays mutable.
 */
public class BetHistorySummary implements Parcelable
{

    @Expose
    @SerializedName("response")
    private Response response;
    public final static Parcelable.Creator<BetHistorySummary> CREATOR = new Creator<BetHistorySummary>()
    {

        public BetHistorySummary createFromParcel(Parcel in)
        {
            BetHistorySummary instance = new BetHistorySummary();
            // readValue finds Response's CREATOR through the given class loader.
            instance.response = ((Response) in.readValue((Response.class.getClassLoader())));
            return instance;
        }

        public BetHistorySummary[] newArray(int size)
        {
            return (new BetHistorySummary[size]);
        }
    };

    public Response getResponse()
    {
        return response;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // The whole nested Response, or null, is written as one value.
        dest.writeValue(response);
    }

    public int describeContents()
    {
        return 0;
    }

    public static class Response implements Parcelable
    {

        @Expose
        @SerializedName("betSummary")
        private List<BetSummary> betSummary;
        public final static Parcelable.Creator<Response> CREATOR = new Creator<Response>()
        {

            @SuppressWarnings({"unchecked"})
            public Response createFromParcel(Parcel in)
            {
                Response instance = new Response();
                // readValue rebuilds the list as an ArrayList, so it stays mutable.
                instance.betSummary = ((List<BetSummary>) in.readValue((BetSummary.class.getClassLoader())));
                return instance;
            }

            public Response[] newArray(int size)
            {
                return (new Response[size]);
            }
        };

        public List<BetSummary> getBetSummary()
        {
            return betSummary;
        }

        /**
         * Copies the odds, the outcome name and the event name of a bet's detail onto the summary
         * with the same id. Fixed-price bets get "num/den", starting-price bets (price type "S")
         * "SP"; a detail with no price leaves odds null.
         */
        public void mergeDetail(BetHistoryDetail detail)
        {
            // Returns with nothing changed when there is no list, no detail, no response, or no
            // parts.
            if (betSummary == null || detail == null || detail.getResponse() == null
                    || detail.getResponse().getPart() == null || detail.getResponse().getPart().isEmpty()) {
                return;
            }
            // Only the first part of the detail is used. Any further parts are ignored.
            Part part = detail.getResponse().getPart().get(0);
            for (BetSummary summary : betSummary) {
                // Matches by exact id equality, and summaries with a null id are skipped. If
                // several summaries share the id, each of them is updated.
                if (summary.getId() == null || !summary.getId().equals(detail.getResponse().getId())) {
                    continue;
                }
                Price price = part.getPrice();
                // With both parts present, the odds are "num/den", e.g. "5" and "2" give "5/2".
                // This takes precedence over a price type of "S".
                if (price != null && price.getPriceNum() != null && price.getPriceDen() != null) {
                    summary.odds = price.getPriceNum() + "/" + price.getPriceDen();
                } else if (price != null && price.getPriceType() != null && "S".equals(price.getPriceType().getCode())) {
                    summary.odds = "SP";
                }
                // A null outcome leaves both names untouched. The event name is copied only when
                // the outcome has an event.
                if (part.getOutcome() != null) {
                    summary.outcomeName = part.getOutcome().getName();
                    if (part.getOutcome().getEvent() != null) {
                        summary.eventName = part.getOutcome().getEvent().getName();
                    }
                }
            }
        }

        public void writeToParcel(Parcel dest, int flags)
        {
            // The list is written as one value and read back by Response's CREATOR.
            dest.writeValue(betSummary);
        }

        public int describeContents()
        {
            return 0;
        }
    }

}
