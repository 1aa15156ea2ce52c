/*
 * Holds the partNo, outcome, priceType, priceNum and priceDen strings, filled from JSON by Gson
 * and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the five fields in the same order, since a parcel carries
 * no field names.
 */
package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Part implements Parcelable {

  @Expose
  @SerializedName("partNo")
  private String partNo;
  @Expose
  @SerializedName("outcome")
  private String outcome;
  @Expose
  @SerializedName("priceType")
  private String priceType;
  @Expose
  @SerializedName("priceNum")
  private String priceNum;
  @Expose
  @SerializedName("priceDen")
  private String priceDen;

  public String getPartNo() {
    return partNo;
  }

  public void setPartNo(String partNo) {
    this.partNo = partNo;
  }

  public String getOutcome() {
    return outcome;
  }

  public void setOutcome(String outcome) {
    this.outcome = outcome;
  }

  public String getPriceType() {
    return priceType;
  }

  public void setPriceType(String priceType) {
    this.priceType = priceType;
  }

  public String getPriceNum() {
    return priceNum;
  }

  public void setPriceNum(String priceNum) {
    this.priceNum = priceNum;
  }

  public String getPriceDen() {
    return priceDen;
  }

  public void setPriceDen(String priceDen) {
    this.priceDen = priceDen;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags each value with its type, so null fields come back as null.
    dest.writeValue(partNo);
    dest.writeValue(outcome);
    dest.writeValue(priceType);
    dest.writeValue(priceNum);
    dest.writeValue(priceDen);
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }

  public static final Parcelable.Creator<Part> CREATOR = new Parcelable.Creator<Part>() {
    @SuppressWarnings({
      "unchecked"
    })
    @Override
    public Part createFromParcel(Parcel in) {

      Part instance = new Part();
      // Reads in exactly the order writeToParcel wrote; swapping any two lines would put values
      // into the wrong fields.
      instance.partNo = ((String) in.readValue((String.class.getClassLoader())));
      instance.outcome = ((String) in.readValue((String.class.getClassLoader())));
      instance.priceType = ((String) in.readValue((String.class.getClassLoader())));
      instance.priceNum = ((String) in.readValue((String.class.getClassLoader())));
      instance.priceDen = ((String) in.readValue((String.class.getClassLoader())));
      return instance;
    }

    @Override
    public Part[] newArray(int size) {
      return new Part[size];
    }
  };
}
