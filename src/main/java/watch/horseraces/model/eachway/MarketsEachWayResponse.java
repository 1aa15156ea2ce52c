package watch.horseraces.model.eachway;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MarketsEachWayResponse implements Parcelable {

    @Expose
    @SerializedName("bookie")
    private List<Bookie> bookie = null;

    public MarketsEachWayResponse() {

    }

    public List<Bookie> getBookie() {
        return bookie;
    }

    public void setBookie(List<Bookie> bookie) {
        this.bookie = bookie;
    }



    /**
     * Must read exactly what writeToParcel writes, in the same order. Bookie's class loader lets
     * the entries be rebuilt, and a null list written out comes back empty.
     */
    protected MarketsEachWayResponse(Parcel in) {
        bookie = new ArrayList<>();
        in.readList(bookie, Bookie.class.getClassLoader());
    }

    /**
     * Parcelable requires this field, and Android uses it to rebuild instances from a Parcel.
     */
    public static final Creator<MarketsEachWayResponse> CREATOR = new Creator<MarketsEachWayResponse>() {
        @Override
        public MarketsEachWayResponse createFromParcel(Parcel in) {
            return new MarketsEachWayResponse(in);
        }

        @Override
        public MarketsEachWayResponse[] newArray(int size) {
            return new MarketsEachWayResponse[size];
        }
    };

    /**
     * No file descriptors are written, so 0.
     */
    @Override
    public int describeContents() {return 0;}

    /**
     * Make sure that the order of the bookie, market and sellection elements are written to the parcel
     * in the order that they were read into the object
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(bookie);
    }
}
