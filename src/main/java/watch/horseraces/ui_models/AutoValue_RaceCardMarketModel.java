/*
 * Parcels a four-string market record: race id, race card time, and the course name and
 * abbreviation, each of which may be null. CREATOR reads in exactly the order writeToParcel
 * writes. Two fields of the same type next to each other, like the course name and abbreviation,
 * would swap silently if only one side were reordered.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RaceCardMarketModel extends $AutoValue_RaceCardMarketModel {
  public static final Parcelable.Creator<AutoValue_RaceCardMarketModel> CREATOR = new Parcelable.Creator<AutoValue_RaceCardMarketModel>() {
    @Override
    public AutoValue_RaceCardMarketModel createFromParcel(Parcel in) {
      // Four flag/string pairs: raceId, raceCardTime, raceCourceName, raceCourceAbbr. For example,
      // a record with only raceId "R7" set parcels as 0, "R7", 1, 1, 1.
      return new AutoValue_RaceCardMarketModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_RaceCardMarketModel[] newArray(int size) {
      return new AutoValue_RaceCardMarketModel[size];
    }
  };

  AutoValue_RaceCardMarketModel(
      String raceId,
      String raceCardTime,
      String raceCourceName,
      String raceCourceAbbr) {
    super(raceId, raceCardTime, raceCourceName, raceCourceAbbr);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each field writes its flag first. The string follows only when the flag is 0, which
    // createFromParcel relies on.
    if (raceId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceId());
    }
    if (raceCardTime() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceCardTime());
    }
    if (raceCourceName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceCourceName());
    }
    if (raceCourceAbbr() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceCourceAbbr());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because the Parcel holds no file descriptors.
    return 0;
  }
}
