/*
 * Binds one bet of the history summary, with its nested BetType, from JSON and carries it through
 * Parcels. Seven fields come from the summary JSON. odds, outcomeName and eventName are plain
 * public fields that other code sets, yet they are parcelled too, so a merged bet keeps them
 * across a round trip. writeToParcel and CREATOR match ten values purely by position, so any new
 * field must go in at the same place in both.
 */
package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bet of the history summary. odds ("5/2" or "SP"), outcomeName and eventName are not in the
 * summary: BetHistorySummary.Response.mergeDetail fills them from the bet's detail.
 */
public class BetSummary implements Parcelable
{

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("date")
    private String date;
    /**
     * An object rather than a string: the JSON gives both a code and a display name.
     */
    @Expose
    @SerializedName("betType")
    private BetType betType;
    @Expose
    @SerializedName("legType")
    private String legType;
    @Expose
    @SerializedName("stake")
    private Stake stake;
    @Expose
    @SerializedName("settled")
    private String settled;
    @Expose
    @SerializedName("winnings")
    private String winnings;
    /**
     * Has no Gson annotations, unlike the bound fields above. It is public so it can be filled in
     * after deserialization.
     */
    public String odds;
    public String outcomeName;
    public String eventName;
    public final static Parcelable.Creator<BetSummary> CREATOR = new Creator<BetSummary>()
    {

        // Rebuilds the bet from ten positional values, the seven bound fields first and then the
        // three detail fields.
        public BetSummary createFromParcel(Parcel in)
        {
            BetSummary instance = new BetSummary();
            // Same order as writeToParcel; null fields come back null.
            instance.id = ((String) in.readValue((String.class.getClassLoader())));
            instance.date = ((String) in.readValue((String.class.getClassLoader())));
            // Passing BetType's class loader lets readValue find BetType.CREATOR and rebuild the
            // nested object.
            instance.betType = ((BetType) in.readValue((BetType.class.getClassLoader())));
            instance.legType = ((String) in.readValue((String.class.getClassLoader())));
            instance.stake = ((Stake) in.readValue((Stake.class.getClassLoader())));
            instance.settled = ((String) in.readValue((String.class.getClassLoader())));
            instance.winnings = ((String) in.readValue((String.class.getClassLoader())));
            // A summary parcelled before its detail was merged carries nulls in these three slots.
            instance.odds = ((String) in.readValue((String.class.getClassLoader())));
            instance.outcomeName = ((String) in.readValue((String.class.getClassLoader())));
            instance.eventName = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public BetSummary[] newArray(int size)
        {
            return (new BetSummary[size]);
        }
    };

    public String getId()
    {
        return id;
    }

    /**
     * When the bet was placed, as the JSON gives it.
     */
    public String getDate()
    {
        return date;
    }

    public BetType getBetType()
    {
        return betType;
    }

    /**
     * "W" for win, "E" for each way.
     */
    public String getLegType()
    {
        return legType;
    }

    public Stake getStake()
    {
        return stake;
    }

    /**
     * "Y" once the bet is settled.
     */
    public String getSettled()
    {
        return settled;
    }

    public String getWinnings()
    {
        return winnings;
    }

    /**
     * Values are matched only by position. For example, swapping settled and winnings here without
     * doing the same in createFromParcel would turn the "Y" flag into the winnings amount.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(id);
        dest.writeValue(date);
        // For a Parcelable, writeValue writes its class name and then calls its own writeToParcel,
        // so BetType writes code then name at this point.
        dest.writeValue(betType);
        dest.writeValue(legType);
        dest.writeValue(stake);
        dest.writeValue(settled);
        dest.writeValue(winnings);
        dest.writeValue(odds);
        dest.writeValue(outcomeName);
        dest.writeValue(eventName);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * The bet type: a code such as "SGL" and its display name.
     */
    public static class BetType implements Parcelable
    {

        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("name")
        private String name;
        public final static Parcelable.Creator<BetType> CREATOR = new Creator<BetType>()
        {

            // Reads code then name, the order BetType.writeToParcel writes them.
            public BetType createFromParcel(Parcel in)
            {
                BetType instance = new BetType();
                instance.code = ((String) in.readValue((String.class.getClassLoader())));
                instance.name = ((String) in.readValue((String.class.getClassLoader())));
                return instance;
            }

            public BetType[] newArray(int size)
            {
                return (new BetType[size]);
            }
        };

        public String getCode()
        {
            return code;
        }

        public String getName()
        {
            return name;
        }

        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeValue(code);
            dest.writeValue(name);
        }

        public int describeContents()
        {
            return 0;
        }
    }

}
