/*
 * Describes a market by name and id, plus a nested MarketSort, all filled by Gson from JSON.
 * writeToParcel and the CREATOR pass the three values in the order name, id, marketSort.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Market implements Parcelable
{

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * writeValue stores this Parcelable as its class name followed by its own fields, so it
     * round-trips as a complete MarketSort object.
     */
    @Expose
    @SerializedName("marketSort")
    private MarketSort marketSort;
    public final static Parcelable.Creator<Market> CREATOR = new Creator<Market>()
    {


        @SuppressWarnings(
                {
                        "unchecked"
                })
        public Market createFromParcel(Parcel in)
        {
            Market instance = new Market();
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.id = ((String) in.readValue((String.class.getClassLoader())));
            // MarketSort's class loader lets readValue find that class and its CREATOR when it
            // rebuilds the nested object.
            instance.marketSort = ((MarketSort) in.readValue((MarketSort.class.getClassLoader())));
            return instance;
        }

        public Market[] newArray(int size)
        {
            return (new Market[size]);
        }

    };


    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public MarketSort getMarketSort()
    {
        return marketSort;
    }

    public void setMarketSort(MarketSort marketSort)
    {
        this.marketSort = marketSort;
    }


    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(name);
        dest.writeValue(id);
        dest.writeValue(marketSort);
    }

    public int describeContents()
    {
        return 0;
    }

}
