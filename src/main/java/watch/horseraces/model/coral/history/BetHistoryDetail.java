/*
 * Wraps the single object found under the JSON key response and lets it travel inside a Parcel as
 * one nested value.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BetHistoryDetail implements Parcelable
{

    @Expose
    @SerializedName("response")
    private Response response;
    public final static Parcelable.Creator<BetHistoryDetail> CREATOR = new Creator<BetHistoryDetail>()
    {


        @SuppressWarnings(
                {
                        "unchecked"
                })
        public BetHistoryDetail createFromParcel(Parcel in)
        {
            BetHistoryDetail instance = new BetHistoryDetail();
            // The class loader passed here resolves the nested value's class when it was written
            // as a Parcelable or Serializable; it is not used for plain types such as strings.
            instance.response = ((Response) in.readValue((Response.class.getClassLoader())));
            return instance;
        }

        public BetHistoryDetail[] newArray(int size)
        {
            return (new BetHistoryDetail[size]);
        }

    };


    public Response getResponse()
    {
        return response;
    }

    public void setResponse(Response response)
    {
        this.response = response;
    }


    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(response);
    }

    public int describeContents()
    {
        return 0;
    }

}
