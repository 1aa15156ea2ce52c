package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bet of a history detail reply: its id (the id of the summary it belongs to) and its parts.
 * CoralClient reads part as a list whether the JSON holds one object or an array.
 */
public class Response implements Parcelable
{

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("part")
    private List<Part> part;
    public final static Parcelable.Creator<Response> CREATOR = new Creator<Response>()
    {

        @SuppressWarnings({"unchecked"})
        public Response createFromParcel(Parcel in)
        {
            Response instance = new Response();
            instance.id = ((String) in.readValue((String.class.getClassLoader())));
            instance.part = ((List<Part>) in.readValue((Part.class.getClassLoader())));
            return instance;
        }

        public Response[] newArray(int size)
        {
            return (new Response[size]);
        }
    };

    public String getId()
    {
        return id;
    }

    public List<Part> getPart()
    {
        return part;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(id);
        dest.writeValue(part);
    }

    public int describeContents()
    {
        return 0;
    }

}
