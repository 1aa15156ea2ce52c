/*
 * Holds three strings, eachWayNum, eachWayDen and eachWayPlaces, taken from JSON by Gson and
 * passed through a Parcel in that order.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EachWayTerms implements Parcelable
{

    /**
     * Values are kept exactly as the JSON gives them, with no parsing, range check or default. A
     * field whose key is missing from the reply stays null after Gson reads it.
     */
    @Expose
    @SerializedName("eachWayNum")
    private String eachWayNum;
    @Expose
    @SerializedName("eachWayDen")
    private String eachWayDen;
    @Expose
    @SerializedName("eachWayPlaces")
    private String eachWayPlaces;
    public final static Parcelable.Creator<EachWayTerms> CREATOR = new Creator<EachWayTerms>()
    {


        @SuppressWarnings(
                {
                        "unchecked"
                })
        public EachWayTerms createFromParcel(Parcel in)
        {
            // Reads mirror writeToParcel: eachWayNum, then eachWayDen, then eachWayPlaces; a
            // different order would silently swap the values, since all three are strings.
            EachWayTerms instance = new EachWayTerms();
            instance.eachWayNum = ((String) in.readValue((String.class.getClassLoader())));
            instance.eachWayDen = ((String) in.readValue((String.class.getClassLoader())));
            instance.eachWayPlaces = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public EachWayTerms[] newArray(int size)
        {
            return (new EachWayTerms[size]);
        }

    };


    public String getEachWayNum()
    {
        return eachWayNum;
    }

    public void setEachWayNum(String eachWayNum)
    {
        this.eachWayNum = eachWayNum;
    }

    public String getEachWayDen()
    {
        return eachWayDen;
    }

    public void setEachWayDen(String eachWayDen)
    {
        this.eachWayDen = eachWayDen;
    }

    public String getEachWayPlaces()
    {
        return eachWayPlaces;
    }

    public void setEachWayPlaces(String eachWayPlaces)
    {
        this.eachWayPlaces = eachWayPlaces;
    }


    public void writeToParcel(Parcel dest, int flags)
    {
        // Because all three values share one type, an ordering slip here raises no cast error and
        // only shows up as wrong data.
        dest.writeValue(eachWayNum);
        dest.writeValue(eachWayDen);
        dest.writeValue(eachWayPlaces);
    }

    public int describeContents()
    {
        return 0;
    }

}
