package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result block of an outcome. The app reads none of its contents, so nothing is bound.
 */
public class Result implements Parcelable
{

    public final static Parcelable.Creator<Result> CREATOR = new Creator<Result>()
    {

        public Result createFromParcel(Parcel in)
        {
            return new Result();
        }

        public Result[] newArray(int size)
        {
            return (new Result[size]);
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
