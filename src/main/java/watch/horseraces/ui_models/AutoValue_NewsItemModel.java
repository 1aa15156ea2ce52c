package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is four flagged strings in the order title, snipet, imageUrl, articleId. Each flag
 * is an int: 0 is followed by the string, 1 means null.
 */
final class AutoValue_NewsItemModel extends $AutoValue_NewsItemModel {
  public static final Parcelable.Creator<AutoValue_NewsItemModel> CREATOR = new Parcelable.Creator<AutoValue_NewsItemModel>() {
    @Override
    public AutoValue_NewsItemModel createFromParcel(Parcel in) {
      // Arguments are read by position, so this order must match writeToParcel.
      return new AutoValue_NewsItemModel(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_NewsItemModel[] newArray(int size) {
      return new AutoValue_NewsItemModel[size];
    }
  };

  AutoValue_NewsItemModel(
      String title,
      String snipet,
      String imageUrl,
      String articleId) {
    super(title, snipet, imageUrl, articleId);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (title() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(title());
    }
    if (snipet() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(snipet());
    }
    if (imageUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(imageUrl());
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
    return 0;
  }
}
