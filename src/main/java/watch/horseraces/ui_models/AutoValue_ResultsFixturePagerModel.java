/*
 * Parcels meetingId, source and countryGroup as nullable strings, followed by the int postition.
 * CREATOR.createFromParcel reads them in the same order writeToParcel writes them, so the two must
 * change together.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ResultsFixturePagerModel extends $AutoValue_ResultsFixturePagerModel {
  public static final Parcelable.Creator<AutoValue_ResultsFixturePagerModel> CREATOR = new Parcelable.Creator<AutoValue_ResultsFixturePagerModel>() {
    @Override
    public AutoValue_ResultsFixturePagerModel createFromParcel(Parcel in) {
      // Three flag/string pairs, then the bare int. For example, countryGroup "UK" with meetingId
      // and source null and postition 3 gives 1, 1, 0, "UK", 3.
      return new AutoValue_ResultsFixturePagerModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt()
      );
    }

    @Override
    public AutoValue_ResultsFixturePagerModel[] newArray(int size) {
      return new AutoValue_ResultsFixturePagerModel[size];
    }
  };

  AutoValue_ResultsFixturePagerModel(
      String meetingId,
      String source,
      String countryGroup,
      int postition) {
    super(meetingId, source, countryGroup, postition);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each string field writes its presence flag first. This keeps the reader aligned even when
    // earlier fields are null.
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
    if (countryGroup() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(countryGroup());
    }
    // Written last and without a flag, since an int can't be null.
    dest.writeInt(postition());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
