package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The event type of an outcome. The app reads none of its contents, so nothing is bound.
 */
public class EventType implements Parcelable
{

    public final static Parcelable.Creator<EventType> CREATOR = new Creator<EventType>()
    {

        public EventType createFromParcel(Parcel in)
        {
            return new EventType();
        }

        public EventType[] newArray(int size)
        {
            return (new EventType[size]);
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
