/*
 * Parcels a five-value record: meetingId, raceId, source, an int position, and
 * formattedFixtureDate. Here the int sits between strings, so the reader must interleave
 * flag/string pairs with the plain int in exactly the order writeToParcel uses. Moving the
 * position write would shift every field after it.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RaceCardTabsModel extends $AutoValue_RaceCardTabsModel {
  public static final Parcelable.Creator<AutoValue_RaceCardTabsModel> CREATOR = new Parcelable.Creator<AutoValue_RaceCardTabsModel>() {
    @Override
    public AutoValue_RaceCardTabsModel createFromParcel(Parcel in) {
      // The fourth read is the bare position int, with no flag. For a null source and position 2,
      // the stream around that point is 1, 2, then the flag for formattedFixtureDate.
      return new AutoValue_RaceCardTabsModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt(),
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_RaceCardTabsModel[] newArray(int size) {
      return new AutoValue_RaceCardTabsModel[size];
    }
  };

  AutoValue_RaceCardTabsModel(
      String meetingId,
      String raceId,
      String source,
      int position,
      String formattedFixtureDate) {
    super(meetingId, raceId, source, position, formattedFixtureDate);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (meetingId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(meetingId());
    }
    if (raceId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceId());
    }
    if (source() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(source());
    }
    // Written without a flag because an int can't be null. It must stay between source and
    // formattedFixtureDate to match createFromParcel.
    dest.writeInt(position());
    if (formattedFixtureDate() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(formattedFixtureDate());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }
}
