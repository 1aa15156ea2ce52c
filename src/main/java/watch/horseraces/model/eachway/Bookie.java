package watch.horseraces.model.eachway;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bookmaker in the each-way markets reply: its FID in the odds feed and its name.
 */
public class Bookie implements Parcelable {

    @Expose
    @SerializedName("fid")
    private String fid;
    @Expose
    @SerializedName("name")
    private String name;

    public Bookie() {

    }

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order.
     */
    protected Bookie(Parcel in) {
        fid = in.readString();
        name = in.readString();
    }

    public static final Creator<Bookie> CREATOR = new Creator<Bookie>() {
        @Override
        public Bookie createFromParcel(Parcel in) {
            return new Bookie(in);
        }

        @Override
        public Bookie[] newArray(int size) {
            return new Bookie[size];
        }
    };

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fid);
        dest.writeString(name);
    }
}
