/*
 * Holds three strings, priceType, type and content, read by Gson from JSON. They are written to a
 * Parcel in the fixed order priceType, type, content, which is the order the CREATOR reads them
 * back.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Deduction implements Parcelable
{

    @Expose
    @SerializedName("priceType")
    private String priceType;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("content")
    private String content;
    public final static Parcelable.Creator<Deduction> CREATOR = new Creator<Deduction>()
    {


        @SuppressWarnings(
                {
                        "unchecked"
                })
        public Deduction createFromParcel(Parcel in)
        {
            // Reading starts from the Parcel's current position, so the caller must have placed it
            // at the start of this object's data, as Parcel.readValue does when it unpacks a
            // nested Parcelable.
            Deduction instance = new Deduction();
            instance.priceType = ((String) in.readValue((String.class.getClassLoader())));
            instance.type = ((String) in.readValue((String.class.getClassLoader())));
            instance.content = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Deduction[] newArray(int size)
        {
            return (new Deduction[size]);
        }

    };


    public String getPriceType()
    {
        return priceType;
    }

    public void setPriceType(String priceType)
    {
        this.priceType = priceType;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }


    public void writeToParcel(Parcel dest, int flags)
    {
        // This order defines the parcel layout; reordering it without changing createFromParcel
        // would put the type string into priceType.
        dest.writeValue(priceType);
        dest.writeValue(type);
        dest.writeValue(content);
    }

    public int describeContents()
    {
        return 0;
    }

}
