/*
 * Wraps the single code string of a price so Price can hold it as a nested object and write it
 * into the same Android Parcel.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceType implements Parcelable {

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * 
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written; createFromParcel reads it back as the sole value, so any new
        // field needs a matching write and read in the same position.
        dest.writeValue(code);

    }

    public static final Parcelable.Creator<PriceType> CREATOR = new Parcelable.Creator<PriceType>() {
        @Override
        public PriceType createFromParcel(Parcel in) {
            PriceType p =  new PriceType();
            p.code = (String) in.readValue(String.class.getClassLoader());
            return p;
        }


        @Override
        public PriceType[] newArray(int size) {
            return new PriceType[size];
        }
    };


}
