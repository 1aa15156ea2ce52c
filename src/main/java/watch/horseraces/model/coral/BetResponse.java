package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The response of a place bet reply: a betPlacement (the receipt) when the bet was taken, a
 * betFailure when it was not.
 */
public class BetResponse implements Parcelable
{

    @Expose
    @SerializedName("betPlacement")
    private BetPlacement betPlacement;
    @Expose
    @SerializedName("betFailure")
    public BetFailure betFailure;
    public final static Parcelable.Creator<BetResponse> CREATOR = new Creator<BetResponse>()
    {

        public BetResponse createFromParcel(Parcel in)
        {
            BetResponse instance = new BetResponse();
            // Same order as writeToParcel; null fields come back null.
            instance.betPlacement = ((BetPlacement) in.readValue((BetPlacement.class.getClassLoader())));
            instance.betFailure = ((BetFailure) in.readValue((BetFailure.class.getClassLoader())));
            return instance;
        }

        public BetResponse[] newArray(int size)
        {
            return (new BetResponse[size]);
        }
    };

    public BetPlacement getBetPlacement()
    {
        return betPlacement;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(betPlacement);
        dest.writeValue(betFailure);
    }

    public int describeContents()
    {
        return 0;
    }

}
