/*
 * Holds one price record that Gson reads from a bet history response, and lets that record pass
 * between Android components as a Parcelable. Gson fills the six private fields from the JSON keys
 * named in the SerializedName annotations, and the getters and setters expose them. writeToParcel
 * and CREATOR copy the fields in one fixed order. Every amount stays as the raw string from the
 * JSON, and nothing here parses or checks it. The nested PriceType is Parcelable too, so it
 * travels inside the same parcel.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price implements Parcelable {

    /**
     * Each field may be null when its key is absent from the JSON; the Parcel round trip keeps
     * that null.
     */
    @SerializedName("priceStartingNum")
    @Expose
    private String priceStartingNum;
    @SerializedName("priceNum")
    @Expose
    private String priceNum;
    @SerializedName("priceType")
    @Expose
    private PriceType priceType;
    @SerializedName("priceDecimal")
    @Expose
    private String priceDecimal;
    @SerializedName("priceStartingDen")
    @Expose
    private String priceStartingDen;
    @SerializedName("priceDen")
    @Expose
    private String priceDen;

    /**
     * 
     * @return
     *     The priceStartingNum
     */
    public String getPriceStartingNum() {
        return priceStartingNum;
    }

    /**
     * 
     * @param priceStartingNum
     *     The priceStartingNum
     */
    public void setPriceStartingNum(String priceStartingNum) {
        this.priceStartingNum = priceStartingNum;
    }

    /**
     * 
     * @return
     *     The priceNum
     */
    public String getPriceNum() {
        return priceNum;
    }

    /**
     * 
     * @param priceNum
     *     The priceNum
     */
    public void setPriceNum(String priceNum) {
        this.priceNum = priceNum;
    }

    /**
     * 
     * @return
     *     The priceType
     */
    public PriceType getPriceType() {
        return priceType;
    }

    /**
     * 
     * @param priceType
     *     The priceType
     */
    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    /**
     * 
     * @return
     *     The priceDecimal
     */
    public String getPriceDecimal() {
        return priceDecimal;
    }

    /**
     * 
     * @param priceDecimal
     *     The priceDecimal
     */
    public void setPriceDecimal(String priceDecimal) {
        this.priceDecimal = priceDecimal;
    }

    /**
     * 
     * @return
     *     The priceStartingDen
     */
    public String getPriceStartingDen() {
        return priceStartingDen;
    }

    /**
     * 
     * @param priceStartingDen
     *     The priceStartingDen
     */
    public void setPriceStartingDen(String priceStartingDen) {
        this.priceStartingDen = priceStartingDen;
    }

    /**
     * 
     * @return
     *     The priceDen
     */
    public String getPriceDen() {
        return priceDen;
    }

    /**
     * 
     * @param priceDen
     *     The priceDen
     */
    public void setPriceDen(String priceDen) {
        this.priceDen = priceDen;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel field for field; swapping
        // two writes would silently put, say, priceNum into priceStartingNum. writeValue tags each
        // value with its type, so null strings survive the round trip.
        dest.writeValue(priceStartingNum);
        dest.writeValue(priceNum);
        // For a Parcelable value writeValue also records its class name, which is why the read
        // side passes PriceType's class loader to rebuild it.
        dest.writeValue(priceType);
        dest.writeValue(priceDecimal);
        dest.writeValue(priceStartingDen);
        dest.writeValue(priceDen);
    }

    /**
     * Rebuilds a Price by reading the six values back in the order writeToParcel wrote them,
     * casting each to its field's type.
     */
    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            Price p = new Price();
            p.priceStartingNum = (String) in.readValue(String.class.getClassLoader());
            p.priceNum = (String) in.readValue(String.class.getClassLoader());
            p.priceType = (PriceType) in.readValue(PriceType.class.getClassLoader());
            p.priceDecimal = (String) in.readValue(String.class.getClassLoader());
            p.priceStartingDen = (String) in.readValue(String.class.getClassLoader());
            p.priceDen = (String) in.readValue(String.class.getClassLoader());
            return p;
        }


        @Override
        public Price[] newArray(int size) {
            // Only allocates an array of nulls of the requested size, as the Parcelable contract
            // expects.
            return new Price[size];
        }
    };

}
