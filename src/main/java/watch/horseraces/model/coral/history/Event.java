/*
 * Gson-bound id and name of an event, carried through Parcels as two values. writeToParcel writes
 * id then name with writeValue, and CREATOR reads them back in that order, so a null name still
 * round-trips as null.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The event (race) of an outcome; its name is shown with the bet in the history.
 */
public class Event implements Parcelable
{

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    public final static Parcelable.Creator<Event> CREATOR = new Creator<Event>()
    {

        public Event createFromParcel(Parcel in)
        {
            // The reads are positional. Swapping the next two lines would put the event's name
            // into id and its id into name.
            Event instance = new Event();
            instance.id = ((String) in.readValue((String.class.getClassLoader())));
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Event[] newArray(int size)
        {
            return (new Event[size]);
        }
    };

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(id);
        dest.writeValue(name);
    }

    public int describeContents()
    {
        return 0;
    }

}
