/*
 * Binds the three strings of a placed-bet receipt from JSON and carries them through Android
 * Parcels. writeToParcel writes receipt, totalStake and betPotentialWin with writeValue, and
 * CREATOR reads them back in that order into a new instance.
 */
package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The receipt of a placed bet. Amounts stay strings; betPotentialWin is null when the price is not
 * known (starting price).
 */
public class BetPlacement implements Parcelable
{

    @Expose
    @SerializedName("receipt")
    private String receipt;
    @Expose
    @SerializedName("totalStake")
    private String totalStake;
    @Expose
    @SerializedName("betPotentialWin")
    private String betPotentialWin;
    public final static Parcelable.Creator<BetPlacement> CREATOR = new Creator<BetPlacement>()
    {

        // Each readValue restores whatever writeValue wrote for that slot, including null. So a
        // starting-price receipt whose betPotentialWin is null comes back null, not as an empty
        // string.
        public BetPlacement createFromParcel(Parcel in)
        {
            BetPlacement instance = new BetPlacement();
            // Same order as writeToParcel.
            instance.receipt = ((String) in.readValue((String.class.getClassLoader())));
            instance.totalStake = ((String) in.readValue((String.class.getClassLoader())));
            instance.betPotentialWin = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public BetPlacement[] newArray(int size)
        {
            return (new BetPlacement[size]);
        }
    };

    public String getReceipt()
    {
        return receipt;
    }

    public String getTotalStake()
    {
        return totalStake;
    }

    public String getBetPotentialWin()
    {
        return betPotentialWin;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue puts a type tag before each value, which is what lets a null field survive
        // the round trip. The order of these three calls is the contract createFromParcel depends
        // on.
        dest.writeValue(receipt);
        dest.writeValue(totalStake);
        dest.writeValue(betPotentialWin);
    }

    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

}
