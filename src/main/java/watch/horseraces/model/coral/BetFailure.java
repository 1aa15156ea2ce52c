/*
 * Gson reads the fields of a bet refusal into this class, and Parcelable lets the object travel
 * inside an Intent or Bundle. All four fields go through writeValue and readValue, which also
 * carry null values. The nested BetFailureDetail is written as a Parcelable and rebuilt through
 * its own CREATOR. Read order must match write order.
 */
package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Why a bet was refused. betFailureCode is the code the bet builder switches on (e.g. 508 funds,
 * 538/539 stake out of range with betMinStake/betMaxStake); betFailureDetail carries the new price
 * when the price has changed. All values stay strings.
 */
public class BetFailure implements Parcelable
{

    @Expose
    @SerializedName("betFailureCode")
    private String betFailureCode;
    @Expose
    @SerializedName("betMinStake")
    private String betMinStake;
    @Expose
    @SerializedName("betMaxStake")
    private String betMaxStake;
    @Expose
    @SerializedName("betFailureDetail")
    public BetFailureDetail betFailureDetail;
    /**
     * Android uses CREATOR to rebuild instances from a parcel. It fills the fields directly,
     * bypassing Gson.
     */
    public final static Parcelable.Creator<BetFailure> CREATOR = new Creator<BetFailure>()
    {

        public BetFailure createFromParcel(Parcel in)
        {
            BetFailure instance = new BetFailure();
            // Same order as writeToParcel.
            instance.betFailureCode = ((String) in.readValue((String.class.getClassLoader())));
            instance.betMinStake = ((String) in.readValue((String.class.getClassLoader())));
            instance.betMaxStake = ((String) in.readValue((String.class.getClassLoader())));
            // readValue uses this class loader to find BetFailureDetail's CREATOR for the
            // Parcelable that writeValue stored.
            instance.betFailureDetail = ((BetFailureDetail) in.readValue((BetFailureDetail.class.getClassLoader())));
            return instance;
        }

        public BetFailure[] newArray(int size)
        {
            return (new BetFailure[size]);
        }
    };

    public String getBetFailureCode()
    {
        return betFailureCode;
    }

    public String getBetMinStake()
    {
        return betMinStake;
    }

    public String getBetMaxStake()
    {
        return betMaxStake;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue tags each value with its type, so a missing field comes back as null.
        dest.writeValue(betFailureCode);
        dest.writeValue(betMinStake);
        dest.writeValue(betMaxStake);
        // The detail is written as a nested Parcelable, or as null when the price did not change.
        dest.writeValue(betFailureDetail);
    }

    public int describeContents()
    {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The price the server offers instead, as fractional parts.
     */
    public static class BetFailureDetail implements Parcelable
    {

        /**
         * The new price numerator as text, e.g. "5" when the price is 5/2.
         */
        @Expose
        @SerializedName("priceNum")
        public String priceNum;
        /**
         * The new price denominator as text, e.g. "2" for 5/2.
         */
        @Expose
        @SerializedName("priceDen")
        public String priceDen;
        public final static Parcelable.Creator<BetFailureDetail> CREATOR = new Creator<BetFailureDetail>()
        {

            public BetFailureDetail createFromParcel(Parcel in)
            {
                BetFailureDetail instance = new BetFailureDetail();
                // Read in the same order as writeToParcel: numerator first, then denominator.
                instance.priceNum = ((String) in.readValue((String.class.getClassLoader())));
                instance.priceDen = ((String) in.readValue((String.class.getClassLoader())));
                return instance;
            }

            public BetFailureDetail[] newArray(int size)
            {
                return (new BetFailureDetail[size]);
            }
        };

        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeValue(priceNum);
            dest.writeValue(priceDen);
        }

        public int describeContents()
        {
            return 0;
        }
    }

}
