/*
 * Parcels raceId, courseName and source, each a nullable string. Both directions use the same
 * order and the same int-flag-then-string encoding, so adding a field means editing the
 * constructor call, the reader and writeToParcel together.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RaceCardPredictorModel extends $AutoValue_RaceCardPredictorModel {
  public static final Parcelable.Creator<AutoValue_RaceCardPredictorModel> CREATOR = new Parcelable.Creator<AutoValue_RaceCardPredictorModel>() {
    @Override
    public AutoValue_RaceCardPredictorModel createFromParcel(Parcel in) {
      // Reads three pairs. A flag of 0 reads the string, any other value yields null, and the
      // reader then moves on without reading a string.
      return new AutoValue_RaceCardPredictorModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_RaceCardPredictorModel[] newArray(int size) {
      return new AutoValue_RaceCardPredictorModel[size];
    }
  };

  AutoValue_RaceCardPredictorModel(
      String raceId,
      String courseName,
      String source) {
    super(raceId, courseName, source);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Null writes only the flag 1. Otherwise the flag 0 is written, then the string.
    if (raceId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceId());
    }
    if (courseName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(courseName());
    }
    if (source() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(source());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because no special objects such as file descriptors are parceled.
    return 0;
  }
}
