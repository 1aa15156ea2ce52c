/*
 * Holds a stake as five strings (content, currency, stakePerLine, tokenValue and type), each
 * mapped by Gson from the JSON key beside it and copied through a Parcel. Every value stays a
 * string, so a caller that needs a numeric amount must parse it.
 */
package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stake implements Parcelable {

  @Expose
  @SerializedName("content")
  private String content;

  @Expose
  @SerializedName("currency")
  private String currency;

  @Expose
  @SerializedName("stakePerLine")
  private String stakePerLine;

  @Expose
  @SerializedName("tokenValue")
  private String tokenValue;

  @Expose
  @SerializedName("type")
  private String type;

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public String getStakePerLine() {
    return stakePerLine;
  }

  public void setStakePerLine(String stakePerLine) {
    this.stakePerLine = stakePerLine;
  }

  public String getTokenValue() {
    return tokenValue;
  }

  public void setTokenValue(String tokenValue) {
    this.tokenValue = tokenValue;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags each entry with its type, so a null field is stored as a null marker and
    // read back as null instead of shifting the fields after it.
    dest.writeValue(this.content);
    dest.writeValue(this.currency);
    dest.writeValue(this.stakePerLine);
    dest.writeValue(this.tokenValue);
    dest.writeValue(this.type);
  }

  public static final Parcelable.Creator<Stake> CREATOR = new Parcelable.Creator<Stake>() {
    @Override
    public Stake createFromParcel(Parcel source) {
      // Fields are read back in the exact order writeToParcel wrote them: content, currency,
      // stakePerLine, tokenValue, type. A new field must be added at the same position in both
      // methods.
      Stake stake = new Stake();
      stake.content = (String) source.readValue(String.class.getClassLoader());
      stake.currency = (String) source.readValue(String.class.getClassLoader());
      stake.stakePerLine = (String) source.readValue(String.class.getClassLoader());
      stake.tokenValue = (String) source.readValue(String.class.getClassLoader());
      stake.type = (String) source.readValue(String.class.getClassLoader());
      return stake;
    }

    @Override
    public Stake[] newArray(int size) {
      return new Stake[size];
    }
  };
}
