/*
 * Wraps one nullable string so it can be passed through an Android Parcel. The string is written
 * behind an int flag that records whether it was null.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_StringModel extends $AutoValue_StringModel {
  public static final Parcelable.Creator<AutoValue_StringModel> CREATOR = new Parcelable.Creator<AutoValue_StringModel>() {
    @Override
    public AutoValue_StringModel createFromParcel(Parcel in) {
      // A flag of 0 reads the string, and any other flag produces a model whose value is null.
      return new AutoValue_StringModel(
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_StringModel[] newArray(int size) {
      return new AutoValue_StringModel[size];
    }
  };

  AutoValue_StringModel(
      String value) {
    super(value);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null value is encoded as the single int 1 with no string after it.
    if (value() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(value());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
