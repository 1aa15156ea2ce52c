/*
 * Models one part of a bet as Gson reads it from JSON: string flags and indexes, a list of
 * Deduction entries, a Price, EachWayTerms and an Outcome. It sits at the top of the chain Part,
 * Outcome, Market, MarketSort, so parcelling a Part writes that whole chain. writeToParcel and the
 * CREATOR exchange nine values in one fixed order, with the deduction list carried as a generic
 * list.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Part implements Parcelable
{

    @Expose
    @SerializedName("noCombinationWith")
    private String noCombinationWith;
    /**
     * Gson builds this from a JSON array as a list of Deduction objects. The field stays null when
     * the key is absent, so callers must check it before iterating.
     */
    @Expose
    @SerializedName("deduction")
    private List<Deduction> deduction;
    @Expose
    @SerializedName("betInRunning")
    private String betInRunning;
    @Expose
    @SerializedName("price")
    private Price price;
    @Expose
    @SerializedName("eachWayTerms")
    private EachWayTerms eachWayTerms;
    @Expose
    @SerializedName("banker")
    private String banker;
    @Expose
    @SerializedName("betBirIndex")
    private String betBirIndex;
    @Expose
    @SerializedName("outcome")
    private Outcome outcome;
    @Expose
    @SerializedName("partNo")
    private String partNo;
    public final static Parcelable.Creator<Part> CREATOR = new Creator<Part>()
    {


        // The unchecked warning comes from casting the list that readValue returns to
        // List<Deduction>. The element type is not checked at runtime, so a wrong element would
        // fail only when it is used.
        @SuppressWarnings(
                {
                        "unchecked"
                })
        public Part createFromParcel(Parcel in)
        {
            Part instance = new Part();
            instance.noCombinationWith = ((String) in.readValue((String.class.getClassLoader())));
            // readValue rebuilds the list as a new ArrayList and uses Deduction's class loader to
            // resolve each Parcelable element. For example, a two-entry deduction list comes back
            // as two Deduction objects in the same order.
            instance.deduction = ((List<Deduction>) in.readValue((Deduction.class.getClassLoader())));
            instance.betInRunning = ((String) in.readValue((String.class.getClassLoader())));
            instance.price = ((Price) in.readValue((Price.class.getClassLoader())));
            instance.eachWayTerms = ((EachWayTerms) in.readValue((EachWayTerms.class.getClassLoader())));
            instance.banker = ((String) in.readValue((String.class.getClassLoader())));
            instance.betBirIndex = ((String) in.readValue((String.class.getClassLoader())));
            instance.outcome = ((Outcome) in.readValue((Outcome.class.getClassLoader())));
            instance.partNo = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Part[] newArray(int size)
        {
            return (new Part[size]);
        }

    };


    public String getNoCombinationWith()
    {
        return noCombinationWith;
    }

    public void setNoCombinationWith(String noCombinationWith)
    {
        this.noCombinationWith = noCombinationWith;
    }

    public List<Deduction> getDeduction()
    {
        return deduction;
    }

    public void setDeduction(List<Deduction> deduction)
    {
        this.deduction = deduction;
    }

    public String getBetInRunning()
    {
        return betInRunning;
    }

    public void setBetInRunning(String betInRunning)
    {
        this.betInRunning = betInRunning;
    }

    public Price getPrice()
    {
        return price;
    }

    public void setPrice(Price price)
    {
        this.price = price;
    }

    public EachWayTerms getEachWayTerms()
    {
        return eachWayTerms;
    }

    public void setEachWayTerms(EachWayTerms eachWayTerms)
    {
        this.eachWayTerms = eachWayTerms;
    }

    public String getBanker()
    {
        return banker;
    }

    public void setBanker(String banker)
    {
        this.banker = banker;
    }

    public String getBetBirIndex()
    {
        return betBirIndex;
    }

    public void setBetBirIndex(String betBirIndex)
    {
        this.betBirIndex = betBirIndex;
    }

    public Outcome getOutcome()
    {
        return outcome;
    }

    public void setOutcome(Outcome outcome)
    {
        this.outcome = outcome;
    }

    public String getPartNo()
    {
        return partNo;
    }

    public void setPartNo(String partNo)
    {
        this.partNo = partNo;
    }


    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(noCombinationWith);
        // writeValue stores a List as its size followed by each element with its own type tag, so
        // every Deduction is written in list order.
        dest.writeValue(deduction);
        dest.writeValue(betInRunning);
        dest.writeValue(price);
        dest.writeValue(eachWayTerms);
        dest.writeValue(banker);
        dest.writeValue(betBirIndex);
        // Outcome is the next-to-last value and partNo follows it, so any field inserted here must
        // go in at the same point in createFromParcel.
        dest.writeValue(outcome);
        dest.writeValue(partNo);
    }

    public int describeContents()
    {
        return 0;
    }

}
