/*
 * Holds one immutable record of race details for choosing a bookmaker: race, raceId, updated,
 * raceTime, courseAbbr and otherMarketsFileName as strings, plus one HorseForOdds. The nested
 * Builder fills these values through chained setters, and build() passes them straight to
 * AutoValue_BookmakerSelectorModel. There is no required-value check, so any value never set stays
 * null and build() does not throw. equals and hashCode compare and mix all seven values, so models
 * with the same values act as one key.
 */
package watch.horseraces.ui_models;

import watch.horseraces.model.othermarkets.HorseForOdds;

abstract class $AutoValue_BookmakerSelectorModel extends BookmakerSelectorModel {

  private final String race;
  private final String raceId;
  private final String updated;
  private final String raceTime;
  private final String courseAbbr;
  private final String otherMarketsFileName;
  /**
   * This is compared and hashed through HorseForOdds' own equals and hashCode, so whether two
   * models match depends on how that type defines equality.
   */
  private final HorseForOdds horseForOdds;

  $AutoValue_BookmakerSelectorModel(
      String race,
      String raceId,
      String updated,
      String raceTime,
      String courseAbbr,
      String otherMarketsFileName,
      HorseForOdds horseForOdds) {
    this.race = race;
    this.raceId = raceId;
    this.updated = updated;
    this.raceTime = raceTime;
    this.courseAbbr = courseAbbr;
    this.otherMarketsFileName = otherMarketsFileName;
    this.horseForOdds = horseForOdds;
  }

  @Override
  public String race() {
    return race;
  }

  @Override
  public String raceId() {
    return raceId;
  }

  @Override
  public String updated() {
    return updated;
  }

  @Override
  public String raceTime() {
    return raceTime;
  }

  @Override
  public String courseAbbr() {
    return courseAbbr;
  }

  @Override
  public String otherMarketsFileName() {
    return otherMarketsFileName;
  }

  @Override
  public HorseForOdds horseForOdds() {
    return horseForOdds;
  }

  @Override
  public String toString() {
    // Null values print as "null"; horseForOdds appears as whatever its toString returns.
    return "BookmakerSelectorModel{"
        + "race=" + race
        + ", raceId=" + raceId
        + ", updated=" + updated
        + ", raceTime=" + raceTime
        + ", courseAbbr=" + courseAbbr
        + ", otherMarketsFileName=" + otherMarketsFileName
        + ", horseForOdds=" + horseForOdds
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object is read through its accessors, so any BookmakerSelectorModel with equal
    // values is equal to this one. A null value matches only a null value.
    if (o instanceof BookmakerSelectorModel) {
      BookmakerSelectorModel that = (BookmakerSelectorModel) o;
      return ((this.race == null) ? (that.race() == null) : this.race.equals(that.race()))
           && ((this.raceId == null) ? (that.raceId() == null) : this.raceId.equals(that.raceId()))
           && ((this.updated == null) ? (that.updated() == null) : this.updated.equals(that.updated()))
           && ((this.raceTime == null) ? (that.raceTime() == null) : this.raceTime.equals(that.raceTime()))
           && ((this.courseAbbr == null) ? (that.courseAbbr() == null) : this.courseAbbr.equals(that.courseAbbr()))
           && ((this.otherMarketsFileName == null) ? (that.otherMarketsFileName() == null) : this.otherMarketsFileName.equals(that.otherMarketsFileName()))
           && ((this.horseForOdds == null) ? (that.horseForOdds() == null) : this.horseForOdds.equals(that.horseForOdds()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1. For each value it multiplies by 1000003 and then XORs in that value's
    // hash, with null counting as 0 and int overflow wrapping. After the first step a null race
    // gives 1000003. Changing a single field almost always changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (race == null) ? 0 : race.hashCode();
    h$ *= 1000003;
    h$ ^= (raceId == null) ? 0 : raceId.hashCode();
    h$ *= 1000003;
    h$ ^= (updated == null) ? 0 : updated.hashCode();
    h$ *= 1000003;
    h$ ^= (raceTime == null) ? 0 : raceTime.hashCode();
    h$ *= 1000003;
    h$ ^= (courseAbbr == null) ? 0 : courseAbbr.hashCode();
    h$ *= 1000003;
    h$ ^= (otherMarketsFileName == null) ? 0 : otherMarketsFileName.hashCode();
    h$ *= 1000003;
    h$ ^= (horseForOdds == null) ? 0 : horseForOdds.hashCode();
    return h$;
  }

  static final class Builder extends BookmakerSelectorModel.Builder {
    private String race;
    private String raceId;
    private String updated;
    private String raceTime;
    private String courseAbbr;
    private String otherMarketsFileName;
    private HorseForOdds horseForOdds;
    Builder() {
    }
    @Override
    public BookmakerSelectorModel.Builder race(String race) {
      this.race = race;
      return this;
    }
    @Override
    public BookmakerSelectorModel.Builder raceId(String raceId) {
      this.raceId = raceId;
      return this;
    }
    @Override
    public BookmakerSelectorModel.Builder updated(String updated) {
      this.updated = updated;
      return this;
    }
    @Override
    public BookmakerSelectorModel.Builder raceTime(String raceTime) {
      this.raceTime = raceTime;
      return this;
    }
    @Override
    public BookmakerSelectorModel.Builder courseAbbr(String courseAbbr) {
      this.courseAbbr = courseAbbr;
      return this;
    }
    @Override
    public BookmakerSelectorModel.Builder otherMarketsFileName(String otherMarketsFileName) {
      this.otherMarketsFileName = otherMarketsFileName;
      return this;
    }
    @Override
    public BookmakerSelectorModel.Builder horseForOdds(HorseForOdds horseForOdds) {
      this.horseForOdds = horseForOdds;
      return this;
    }
    @Override
    public BookmakerSelectorModel build() {
      // Arguments follow the constructor's parameter order. The first six are all Strings, so
      // reordering them would still compile but would put values in the wrong fields.
      return new AutoValue_BookmakerSelectorModel(
          this.race,
          this.raceId,
          this.updated,
          this.raceTime,
          this.courseAbbr,
          this.otherMarketsFileName,
          this.horseForOdds);
    }
  }

}
