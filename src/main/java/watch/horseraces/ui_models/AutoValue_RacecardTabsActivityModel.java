/*
 * Parcels a nullable raceId and a nullable date string through Android Parcel. writeToParcel and
 * CREATOR share one order: raceId first, then date.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RacecardTabsActivityModel extends $AutoValue_RacecardTabsActivityModel {
  public static final Parcelable.Creator<AutoValue_RacecardTabsActivityModel> CREATOR = new Parcelable.Creator<AutoValue_RacecardTabsActivityModel>() {
    @Override
    public AutoValue_RacecardTabsActivityModel createFromParcel(Parcel in) {
      // Two flag/string pairs. A null raceId with date "2024-01-01" would appear as 1, 0,
      // "2024-01-01".
      return new AutoValue_RacecardTabsActivityModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_RacecardTabsActivityModel[] newArray(int size) {
      return new AutoValue_RacecardTabsActivityModel[size];
    }
  };

  AutoValue_RacecardTabsActivityModel(
      String raceId,
      String date) {
    super(raceId, date);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Flag 1 means null with nothing else written. Flag 0 is followed by the string itself.
    if (raceId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceId());
    }
    if (date() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(date());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because the written content includes no file descriptors.
    return 0;
  }
}
