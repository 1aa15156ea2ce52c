/*
 * Moves three nullable strings (source, raceCard, raceId) through an Android Parcel. writeToParcel
 * writes them in a fixed order and CREATOR rebuilds the record by reading that order back.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_FullResultsModel extends $AutoValue_FullResultsModel {
  public static final Parcelable.Creator<AutoValue_FullResultsModel> CREATOR = new Parcelable.Creator<AutoValue_FullResultsModel>() {
    @Override
    public AutoValue_FullResultsModel createFromParcel(Parcel in) {
      // Consumes three flag/string pairs in the order source, raceCard, raceId. Flag 0 reads the
      // string and any other flag yields null. A change here must match writeToParcel exactly.
      return new AutoValue_FullResultsModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_FullResultsModel[] newArray(int size) {
      return new AutoValue_FullResultsModel[size];
    }
  };

  AutoValue_FullResultsModel(
      String source,
      String raceCard,
      String raceId) {
    super(source, raceCard, raceId);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Reordering these blocks without also changing createFromParcel would quietly put each string
    // into the wrong field. The types all match, so nothing fails.
    if (source() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(source());
    }
    if (raceCard() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceCard());
    }
    if (raceId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(raceId());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because only ints and strings are written and no file descriptors.
    return 0;
  }
}
