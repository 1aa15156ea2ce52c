/*
 * Parcels a nullable raceCard string and an int position, with writeToParcel and CREATOR sharing
 * one two-field layout.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_HorseFormModel extends $AutoValue_HorseFormModel {
  public static final Parcelable.Creator<AutoValue_HorseFormModel> CREATOR = new Parcelable.Creator<AutoValue_HorseFormModel>() {
    @Override
    public AutoValue_HorseFormModel createFromParcel(Parcel in) {
      // The flag decides whether raceCard is read (0) or left null. Position is always read next,
      // so a null raceCard gives the stream 1 followed by the position.
      return new AutoValue_HorseFormModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt()
      );
    }

    @Override
    public AutoValue_HorseFormModel[] newArray(int size) {
      return new AutoValue_HorseFormModel[size];
    }
  };

  AutoValue_HorseFormModel(
      String raceCard,
      int position) {
    super(raceCard, position);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (raceCard() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceCard());
    }
    // An int can't be null, so no presence flag is written before it.
    dest.writeInt(position());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
