package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The validation block of a validate reply. The app reads only whether a betFailure came instead,
 * so none of its contents are bound.
 */
public class BetValidation implements Parcelable
{

    public final static Parcelable.Creator<BetValidation> CREATOR = new Creator<BetValidation>()
    {

        public BetValidation createFromParcel(Parcel in)
        {
            return new BetValidation();
        }

        public BetValidation[] newArray(int size)
        {
            return (new BetValidation[size]);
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
