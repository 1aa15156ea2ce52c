/*
 * Parcels three nullable strings: raceId, racecardTime and courseAbbr. writeToParcel and
 * CREATOR.createFromParcel must keep the same order and the same null-flag scheme, because values
 * are matched only by their position in the Parcel.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_OtherMarketsModel extends $AutoValue_OtherMarketsModel {
  public static final Parcelable.Creator<AutoValue_OtherMarketsModel> CREATOR = new Parcelable.Creator<AutoValue_OtherMarketsModel>() {
    @Override
    public AutoValue_OtherMarketsModel createFromParcel(Parcel in) {
      // Reads three flag/string pairs in write order. If all three fields were null, the stream is
      // just the ints 1, 1, 1 and no strings are read.
      return new AutoValue_OtherMarketsModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_OtherMarketsModel[] newArray(int size) {
      // Lets Parcel code allocate a typed array of this record. Every slot starts as null.
      return new AutoValue_OtherMarketsModel[size];
    }
  };

  AutoValue_OtherMarketsModel(
      String raceId,
      String racecardTime,
      String courseAbbr) {
    super(raceId, racecardTime, courseAbbr);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Flag 0 plus the string for a present value, flag 1 alone for null. This is repeated for each
    // field in turn.
    if (raceId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceId());
    }
    if (racecardTime() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(racecardTime());
    }
    if (courseAbbr() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(courseAbbr());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
