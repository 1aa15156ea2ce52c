/*
 * Lets the bookie model travel in a Parcel: writeToParcel flattens the enum, seven strings and a
 * boolean, and CREATOR builds a new instance by reading them back in the same order. Each nullable
 * value is preceded by an int flag, 0 meaning a value follows and 1 meaning null, so the reader
 * knows whether to call readString. The read order in createFromParcel must match the write order
 * exactly, or values land in the wrong fields.
 */
package watch.horseraces.ui_models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_BookieBuilderModel extends $AutoValue_BookieBuilderModel {

  public static final Parcelable.Creator<AutoValue_BookieBuilderModel> CREATOR = new Parcelable.Creator<AutoValue_BookieBuilderModel>() {
    @Override
    public AutoValue_BookieBuilderModel createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, so each readInt flag is consumed just before its
      // own value; the enum is restored from its name with Enum.valueOf, which throws
      // IllegalArgumentException if no constant has that name, and the final boolean is true only
      // when the stored int is exactly 1.
      return new AutoValue_BookieBuilderModel(
          in.readInt() == 0 ? Enum.valueOf(BookieBuilderModel.BetBookieNameEnum.class, in.readString()) : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 1
      );
    }

    @Override
    public AutoValue_BookieBuilderModel[] newArray(int size) {
      return new AutoValue_BookieBuilderModel[size];
    }
  };

  AutoValue_BookieBuilderModel(
      BookieBuilderModel.BetBookieNameEnum betBookieName,
      String horseName,
      String horseBetslipId,
      String raceName,
      String betMarketName,
      String betRacecardId,
      String betOtherMarketBookieId,
      String betOtherMarketOddsPrice,
      boolean betOtherMarket) {
    super(betBookieName, horseName, horseBetslipId, raceName, betMarketName, betRacecardId, betOtherMarketBookieId, betOtherMarketOddsPrice, betOtherMarket);
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // A null field writes just the int 1 and no string, so for example a model with only
    // bookieName set writes the flag 0 and the name, seven 1 flags, and the boolean.
    if (bookieName() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      // Stored by constant name rather than ordinal, so reordering the enum's constants does not
      // change what is read back, but renaming one does.
      parcel.writeString(bookieName().name());
    }
    if (horse() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(horse());
    }
    if (betslip() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(betslip());
    }
    if (race() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(race());
    }
    if (betMarketName() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(betMarketName());
    }
    if (betRacecardId() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(betRacecardId());
    }
    if (betOtherMarketBookieId() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(betOtherMarketBookieId());
    }
    if (betOtherMarketOddsPrice() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(betOtherMarketOddsPrice());
    }
    // Written as 1 or 0 with no null flag, since a primitive cannot be null.
    parcel.writeInt(betOtherMarket() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    // No file descriptors or other special contents are reported for this Parcelable.
    return 0;
  }
}
