/*
 * Carries two nullable strings, a long date value and an int position across an Android Parcel.
 * writeToParcel sets the field order and CREATOR.createFromParcel reads in that same order, so the
 * two must change together. A Parcel stores no field names, only position in the stream.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_FixedResultsModel extends $AutoValue_FixedResultsModel {
  public static final Parcelable.Creator<AutoValue_FixedResultsModel> CREATOR = new Parcelable.Creator<AutoValue_FixedResultsModel>() {
    @Override
    public AutoValue_FixedResultsModel createFromParcel(Parcel in) {
      // Each string arrives behind an int flag: 0 means a string follows, any other value gives
      // null. For meetingId "M1" and a null source, the stream is 0, "M1", 1, then eventDate and
      // datePosition.
      return new AutoValue_FixedResultsModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readLong(),
          in.readInt()
      );
    }

    @Override
    public AutoValue_FixedResultsModel[] newArray(int size) {
      return new AutoValue_FixedResultsModel[size];
    }
  };

  AutoValue_FixedResultsModel(
      String meetingId,
      String source,
      long eventDate,
      int datePosition) {
    super(meetingId, source, eventDate, datePosition);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // For null, only the flag 1 is written and no string follows. The reader then moves straight
    // on to the next field.
    if (meetingId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(meetingId());
    }
    if (source() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(source());
    }
    dest.writeLong(eventDate());
    dest.writeInt(datePosition());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
