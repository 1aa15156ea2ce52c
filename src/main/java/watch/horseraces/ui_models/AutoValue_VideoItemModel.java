/*
 * Parcels param1 and param2, both nullable strings. writeToParcel writes them in that order, each
 * behind an int flag, and CREATOR reads them back the same way.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_VideoItemModel extends $AutoValue_VideoItemModel {
  public static final Parcelable.Creator<AutoValue_VideoItemModel> CREATOR = new Parcelable.Creator<AutoValue_VideoItemModel>() {
    @Override
    public AutoValue_VideoItemModel createFromParcel(Parcel in) {
      // A flag of 0 reads the string that follows, and any other flag gives null.
      return new AutoValue_VideoItemModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_VideoItemModel[] newArray(int size) {
      return new AutoValue_VideoItemModel[size];
    }
  };

  AutoValue_VideoItemModel(
      String param1,
      String param2) {
    super(param1, param2);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Both fields are strings, so the only thing matching them up on read is their order.
    // Reordering only one side would swap them silently.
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
    // Returns 0 because the Parcel contains no file descriptors.
    return 0;
  }
}
