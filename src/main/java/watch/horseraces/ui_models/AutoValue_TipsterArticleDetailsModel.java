/*
 * Parcels two nullable strings, fixtureXml then articleId. writeToParcel and
 * CREATOR.createFromParcel share that order and the same int-flag encoding for null.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_TipsterArticleDetailsModel extends $AutoValue_TipsterArticleDetailsModel {
  public static final Parcelable.Creator<AutoValue_TipsterArticleDetailsModel> CREATOR = new Parcelable.Creator<AutoValue_TipsterArticleDetailsModel>() {
    @Override
    public AutoValue_TipsterArticleDetailsModel createFromParcel(Parcel in) {
      // Reads fixtureXml then articleId. A flag of 0 means a string follows, and anything else
      // yields null.
      return new AutoValue_TipsterArticleDetailsModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_TipsterArticleDetailsModel[] newArray(int size) {
      return new AutoValue_TipsterArticleDetailsModel[size];
    }
  };

  AutoValue_TipsterArticleDetailsModel(
      String fixtureXml,
      String articleId) {
    super(fixtureXml, articleId);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // fixtureXml is written in full as a single Parcel string. Its size adds directly to the size
    // of the Parcel.
    if (fixtureXml() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(fixtureXml());
    }
    if (articleId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(articleId());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }
}
