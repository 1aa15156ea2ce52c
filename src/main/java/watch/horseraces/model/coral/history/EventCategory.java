package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The event category of an outcome. The app reads none of its contents, so nothing is bound.
 */
public class EventCategory implements Parcelable
{

    public final static Parcelable.Creator<EventCategory> CREATOR = new Creator<EventCategory>()
    {

        public EventCategory createFromParcel(Parcel in)
        {
            return new EventCategory();
        }

        public EventCategory[] newArray(int size)
        {
            return (new EventCategory[size]);
        }
    };

    public void writeToParcel(Parcel dest, int flags)
    {
    }

    public int describeContents()
    {
        return 0;
    }

}
