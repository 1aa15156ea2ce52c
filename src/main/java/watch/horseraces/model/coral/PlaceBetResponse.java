/*
 * Wraps a single BetResponse under the JSON key "response" and makes it Parcelable by writing and
 * reading that one value.
 */
package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceBetResponse implements Parcelable
{

  @Expose
  @SerializedName("response")
  private BetResponse response;

  public BetResponse getResponse()
  {
    return response;
  }

  public void setResponse(BetResponse response)
  {
    this.response = response;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Parcel.writeValue only accepts types that Parcel supports, such as Parcelable or
    // Serializable, so BetResponse must be one of them.
    dest.writeValue(response);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public static final Parcelable.Creator<PlaceBetResponse> CREATOR = new Parcelable.Creator<PlaceBetResponse>()
  {

    @SuppressWarnings({"unchecked"})
    @Override
    public PlaceBetResponse createFromParcel(Parcel in)
    {

      PlaceBetResponse instance = new PlaceBetResponse();
      // Uses BetResponse's class loader so that readValue can rebuild that class.
      instance.response = ((BetResponse) in.readValue((BetResponse.class.getClassLoader())));
      return instance;
    }

    @Override
    public PlaceBetResponse[] newArray(int size)
    {
      return new PlaceBetResponse[size];
    }

  };

}
