/*
 * Holds the stake part of a bet history record. Gson binds the five JSON keys named in the
 * annotations to private string fields, and the class copies them through an Android Parcel so the
 * record can move between components. Values stay exactly as received: currency, per-line stake
 * and token value are never parsed into numbers here.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stake implements Parcelable {

    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("tokenValue")
    @Expose
    private String tokenValue;
    @SerializedName("stakePerLine")
    @Expose
    private String stakePerLine;
    @SerializedName("content")
    @Expose
    private String content;

    /**
     * 
     * @return
     *     The currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * 
     * @param currency
     *     The currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The tokenValue
     */
    public String getTokenValue() {
        return tokenValue;
    }

    /**
     * 
     * @param tokenValue
     *     The tokenValue
     */
    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    /**
     * 
     * @return
     *     The stakePerLine
     */
    public String getStakePerLine() {
        return stakePerLine;
    }

    /**
     * 
     * @param stakePerLine
     *     The stakePerLine
     */
    public void setStakePerLine(String stakePerLine) {
        this.stakePerLine = stakePerLine;
    }

    /**
     * 
     * @return
     *     The content
     */
    public String getContent() {
        return content;
    }

    /**
     * 
     * @param content
     *     The content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 0 since the object carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order currency, type, tokenValue, stakePerLine, content; createFromParcel
        // must read in this same order, or values land in the wrong fields.
        dest.writeValue(currency);
        dest.writeValue(type);
        dest.writeValue(tokenValue);
        dest.writeValue(stakePerLine);
        dest.writeValue(content);

    }

    /**
     * Creates an empty Stake and assigns each field straight from the parcel. A null written by
     * writeValue reads back as null, so values absent from the JSON stay absent.
     */
    public static final Parcelable.Creator<Stake> CREATOR = new Parcelable.Creator<Stake>() {
        @Override
        public Stake createFromParcel(Parcel in) {
            Stake s = new Stake();
            s.currency = (String) in.readValue(String.class.getClassLoader());
            s.type = (String) in.readValue(String.class.getClassLoader());
            s.tokenValue = (String) in.readValue(String.class.getClassLoader());
            s.stakePerLine = (String) in.readValue(String.class.getClassLoader());
            s.content = (String) in.readValue(String.class.getClassLoader());
            return s;
        }

        @Override
        public Stake[] newArray(int size) {
            // Only allocates an empty array of the given size for the Parcelable framework.
            return new Stake[size];
        }
    };

}
