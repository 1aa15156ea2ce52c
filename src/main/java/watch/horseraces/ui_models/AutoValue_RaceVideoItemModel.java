/*
 * Parcels two nullable strings, param1 then param2. Each is written as an int flag followed by the
 * string only when it is present, and CREATOR reads them back in that order.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RaceVideoItemModel extends $AutoValue_RaceVideoItemModel {
  public static final Parcelable.Creator<AutoValue_RaceVideoItemModel> CREATOR = new Parcelable.Creator<AutoValue_RaceVideoItemModel>() {
    @Override
    public AutoValue_RaceVideoItemModel createFromParcel(Parcel in) {
      // Reads param1 then param2. A flag of 0 reads a string, any other flag leaves the value
      // null.
      return new AutoValue_RaceVideoItemModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_RaceVideoItemModel[] newArray(int size) {
      return new AutoValue_RaceVideoItemModel[size];
    }
  };

  AutoValue_RaceVideoItemModel(
      String param1,
      String param2) {
    super(param1, param2);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Swapping these two blocks would swap param1 and param2 on read, since both are strings and
    // the Parcel has no field names.
    if (param1() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(param1());
    }
    if (param2() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(param2());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }
}
