/*
 * Parcels four nullable strings (raceId, raceTitle, raceCourseName, raceDate) and a final int
 * position. The Parcel keeps only order, so writeToParcel and CREATOR.createFromParcel form one
 * contract that must be edited together.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RaceItemModel extends $AutoValue_RaceItemModel {
  public static final Parcelable.Creator<AutoValue_RaceItemModel> CREATOR = new Parcelable.Creator<AutoValue_RaceItemModel>() {
    @Override
    public AutoValue_RaceItemModel createFromParcel(Parcel in) {
      // Four flag/string pairs are read, then the position int. A flag of 0 means a string
      // follows, and anything else gives null. For example, raceTitle "Derby", all other strings
      // null and position 0 reads as 1, 0, "Derby", 1, 1, 0.
      return new AutoValue_RaceItemModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt()
      );
    }

    @Override
    public AutoValue_RaceItemModel[] newArray(int size) {
      return new AutoValue_RaceItemModel[size];
    }
  };

  AutoValue_RaceItemModel(
      String raceId,
      String raceTitle,
      String raceCourseName,
      String raceDate,
      int position) {
    super(raceId, raceTitle, raceCourseName, raceDate, position);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (raceId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceId());
    }
    if (raceTitle() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceTitle());
    }
    if (raceCourseName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceCourseName());
    }
    // raceDate is kept as a string, so it takes a presence flag like the other three strings.
    if (raceDate() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceDate());
    }
    // Written last with no flag, matching the final in.readInt() in createFromParcel.
    dest.writeInt(position());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
