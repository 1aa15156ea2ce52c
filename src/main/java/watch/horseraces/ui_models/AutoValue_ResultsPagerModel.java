/*
 * Parcels a nullable meeting string and an int position. CREATOR reads the same flag, optional
 * string, int layout that writeToParcel writes.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ResultsPagerModel extends $AutoValue_ResultsPagerModel {
  public static final Parcelable.Creator<AutoValue_ResultsPagerModel> CREATOR = new Parcelable.Creator<AutoValue_ResultsPagerModel>() {
    @Override
    public AutoValue_ResultsPagerModel createFromParcel(Parcel in) {
      // Reads the flag and reads meeting only when the flag is 0. The position is always read
      // after that, so a null meeting yields 1 then the position.
      return new AutoValue_ResultsPagerModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt()
      );
    }

    @Override
    public AutoValue_ResultsPagerModel[] newArray(int size) {
      return new AutoValue_ResultsPagerModel[size];
    }
  };

  AutoValue_ResultsPagerModel(
      String meeting,
      int position) {
    super(meeting, position);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Null writes only the flag 1, so no empty string is ever stored in its place.
    if (meeting() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(meeting());
    }
    dest.writeInt(position());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
