/*
 * Lets the bookmaker selector model travel in a Parcel: writeToParcel writes six nullable strings,
 * each behind a 0/1 presence flag, followed by the nested HorseForOdds as a Parcelable. CREATOR
 * reads the same sequence back and passes the values to the constructor in the same order, so any
 * change to one side must be mirrored on the other.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

import watch.horseraces.model.othermarkets.HorseForOdds;

final class AutoValue_BookmakerSelectorModel extends $AutoValue_BookmakerSelectorModel {

  public static final Parcelable.Creator<AutoValue_BookmakerSelectorModel> CREATOR = new Parcelable.Creator<AutoValue_BookmakerSelectorModel>() {
    @Override
    public AutoValue_BookmakerSelectorModel createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, so each readInt flag is consumed just before its
      // string; the last argument reads the HorseForOdds using the class loader of
      // BookmakerSelectorModel to find its type.
      return new AutoValue_BookmakerSelectorModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readParcelable(BookmakerSelectorModel.class.getClassLoader())
      );
    }

    @Override
    public AutoValue_BookmakerSelectorModel[] newArray(int size) {
      return new AutoValue_BookmakerSelectorModel[size];
    }
  };

  AutoValue_BookmakerSelectorModel(
      String raceNumber,
      String raceId,
      String raceUpdated,
      String raceTime,
      String courseAbbr,
      String otherMarketsFileName,
      HorseForOdds horseForOdds) {
    super(raceNumber, raceId, raceUpdated, raceTime, courseAbbr, otherMarketsFileName, horseForOdds);
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Write order defines the layout CREATOR expects: a flag of 0 followed by the string when
    // present, or only a 1 when null, for race, raceId, updated, raceTime, courseAbbr and
    // otherMarketsFileName in that order.
    if (race() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(race());
    }
    if (raceId() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(raceId());
    }
    if (updated() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(updated());
    }
    if (raceTime() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(raceTime());
    }
    if (courseAbbr() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(courseAbbr());
    }
    if (otherMarketsFileName() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(otherMarketsFileName());
    }
    // Written through writeParcelable, which records the object's class name ahead of its contents
    // so readParcelable can find the type; the flags argument i is passed on to the nested object.
    parcel.writeParcelable(horseForOdds(), i);
  }

  @Override
  public int describeContents() {
    // No file descriptors or other special contents are reported for this Parcelable.
    return 0;
  }
}
