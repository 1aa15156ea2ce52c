/*
 * Holds one bet selection as an immutable value built through AutoValue: the bookmaker, the race
 * card, horse and race, the market, and other-market details with a betslip string. Callers get a
 * Builder from builder(), set properties and call build(). The class also implements Parcelable so
 * the value can be passed through a Parcel.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BookieBuilderModel implements Parcelable {
  /**
   * Fixed set of bookmaker names. Reordering or inserting constants changes their ordinal()
   * values.
   */
  public enum BetBookieNameEnum {
    UNKNOWN,
    LADBROKES,
    CORAL,
    WILLIAM_HILL,
    BET365
  }

  public abstract BetBookieNameEnum bookieName();
  public abstract String betRacecardId();
  public abstract String horse();
  public abstract String race();
  public abstract String betMarketName();
  /**
   * A primitive boolean, so it always has a value and can't be null, unlike the String properties.
   */
  public abstract boolean betOtherMarket();
  public abstract String betOtherMarketBookieId();
  public abstract String betOtherMarketOddsPrice();
  public abstract String betslip();

  public static Builder builder() {
    return new $AutoValue_BookieBuilderModel.Builder();
  }

  /**
   * Each setter returns the same builder so calls can be chained. build() checks that every
   * property was set and then creates the value.
   */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder bookieName(BookieBuilderModel.BetBookieNameEnum bookieName);
    public abstract Builder betRacecardId(String betRacecardId);
    public abstract Builder horse(String horse);
    public abstract Builder race(String race);
    public abstract Builder betMarketName(String betMarketName);
    public abstract Builder betOtherMarket(boolean betOtherMarket);
    public abstract Builder betOtherMarketBookieId(String betOtherMarketBookieId);
    public abstract Builder betOtherMarketOddsPrice(String betOtherMarketOddsPrice);
    public abstract Builder betslip(String betslip);
    public abstract BookieBuilderModel build();
  }
}
