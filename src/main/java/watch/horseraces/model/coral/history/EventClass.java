package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The event class of an outcome. The app reads none of its contents, so nothing is bound.
 */
public class EventClass implements Parcelable
{

    public final static Parcelable.Creator<EventClass> CREATOR = new Creator<EventClass>()
    {

        public EventClass createFromParcel(Parcel in)
        {
            return new EventClass();
        }

        public EventClass[] newArray(int size)
        {
            return (new EventClass[size]);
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
