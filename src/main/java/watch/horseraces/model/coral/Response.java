/*
 * Holds two optional sections, read by Gson from the JSON keys betValidation and betFailure, and
 * lets Android pass them between components as a Parcel. writeToParcel and the CREATOR must handle
 * the fields in the same order, because a Parcel stores values by position, not by name.
 */
package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response implements Parcelable
{

    @Expose
    @SerializedName("betValidation")
    private BetValidation betValidation;
    @Expose
    @SerializedName("betFailure")
    public BetFailure betFailure;
    public final static Parcelable.Creator<Response> CREATOR = new Creator<Response>()
    {


        @SuppressWarnings(
                {
                        "unchecked"
                })
        public Response createFromParcel(Parcel in)
        {
            Response instance = new Response();
            // Reads in the same order writeToParcel wrote: betValidation first, then betFailure;
            // swapping the two would cast the wrong value and fail at runtime.
            instance.betValidation = ((BetValidation) in.readValue((BetValidation.class.getClassLoader())));
            instance.betFailure = ((BetFailure) in.readValue((BetFailure.class.getClassLoader())));
            return instance;
        }

        public Response[] newArray(int size)
        {
            return (new Response[size]);
        }
    };


    public BetValidation getBetValidation()
    {
        return betValidation;
    }

    public void setBetValidation(BetValidation betValidation)
    {
        this.betValidation = betValidation;
    }


    public BetFailure getBetFailure() {
        return betFailure;
    }

    public void setBetFailure(BetFailure input) {
        this.betFailure = input;
    }


    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(betValidation);
        dest.writeValue(betFailure);
    }

    public int describeContents()
    {
        return 0;
    }

}
