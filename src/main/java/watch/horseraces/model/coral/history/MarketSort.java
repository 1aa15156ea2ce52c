/*
 * Holds one string from the JSON key code and copies it through a Parcel as a single value.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketSort implements Parcelable
{

    @Expose
    @SerializedName("code")
    private String code;
    public final static Parcelable.Creator<MarketSort> CREATOR = new Creator<MarketSort>()
    {


        @SuppressWarnings(
                {
                        "unchecked"
                })
        public MarketSort createFromParcel(Parcel in)
        {
            MarketSort instance = new MarketSort();
            // A null code survives the round trip, because writeValue marks a null instead of
            // skipping it.
            instance.code = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public MarketSort[] newArray(int size)
        {
            return (new MarketSort[size]);
        }

    };


    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }


    /**
     * Market writes this object as a nested value, so the layout here also forms part of Market's
     * parcel layout.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(code);
    }

    public int describeContents()
    {
        return 0;
    }

}
