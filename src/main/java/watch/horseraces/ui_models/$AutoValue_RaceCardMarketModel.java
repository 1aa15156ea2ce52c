/*
 * Immutable record of a race id, a race card time, a course name and a course abbreviation, with
 * value-based equality and a fluent builder. Setters store values into the builder and return it
 * for chaining. build() copies the four values, any of which may be null, into a new
 * AutoValue_RaceCardMarketModel. equals, hashCode and toString all read the same four fields in
 * the same order.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_RaceCardMarketModel extends RaceCardMarketModel {

  private final String raceId;

  private final String raceCardTime;

  private final String raceCourceName;

  private final String raceCourceAbbr;

  $AutoValue_RaceCardMarketModel(
      String raceId,
      String raceCardTime,
      String raceCourceName,
      String raceCourceAbbr) {
    this.raceId = raceId;
    this.raceCardTime = raceCardTime;
    this.raceCourceName = raceCourceName;
    this.raceCourceAbbr = raceCourceAbbr;
  }

  @Override
  public String raceId() {
    return raceId;
  }

  @Override
  public String raceCardTime() {
    return raceCardTime;
  }

  @Override
  public String raceCourceName() {
    return raceCourceName;
  }

  @Override
  public String raceCourceAbbr() {
    return raceCourceAbbr;
  }

  @Override
  public String toString() {
    // Prints every field in declaration order, and null values appear as "null".
    return "RaceCardMarketModel{"
        + "raceId=" + raceId + ", "
        + "raceCardTime=" + raceCardTime + ", "
        + "raceCourceName=" + raceCourceName + ", "
        + "raceCourceAbbr=" + raceCourceAbbr
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any RaceCardMarketModel through its accessors, so two instances of
    // different subclasses with equal fields are equal.
    if (o instanceof RaceCardMarketModel) {
      RaceCardMarketModel that = (RaceCardMarketModel) o;
      return (this.raceId == null ? that.raceId() == null : this.raceId.equals(that.raceId()))
          && (this.raceCardTime == null ? that.raceCardTime() == null : this.raceCardTime.equals(that.raceCardTime()))
          && (this.raceCourceName == null ? that.raceCourceName() == null : this.raceCourceName.equals(that.raceCourceName()))
          && (this.raceCourceAbbr == null ? that.raceCourceAbbr() == null : this.raceCourceAbbr.equals(that.raceCourceAbbr()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in that field's hash,
    // or 0 for null; int overflow wraps silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (raceId == null) ? 0 : raceId.hashCode();
    h$ *= 1000003;
    h$ ^= (raceCardTime == null) ? 0 : raceCardTime.hashCode();
    h$ *= 1000003;
    h$ ^= (raceCourceName == null) ? 0 : raceCourceName.hashCode();
    h$ *= 1000003;
    h$ ^= (raceCourceAbbr == null) ? 0 : raceCourceAbbr.hashCode();
    return h$;
  }

  static final class Builder extends RaceCardMarketModel.Builder {
    private String raceId;
    private String raceCardTime;
    private String raceCourceName;
    private String raceCourceAbbr;
    /**
     * Fields start null and stay null unless their setter is called.
     */
    Builder() {
    }
    @Override
    public RaceCardMarketModel.Builder raceId(String raceId) {
      this.raceId = raceId;
      return this;
    }
    @Override
    public RaceCardMarketModel.Builder raceCardTime(String raceCardTime) {
      this.raceCardTime = raceCardTime;
      return this;
    }
    @Override
    public RaceCardMarketModel.Builder raceCourceName(String raceCourceName) {
      this.raceCourceName = raceCourceName;
      return this;
    }
    @Override
    public RaceCardMarketModel.Builder raceCourceAbbr(String raceCourceAbbr) {
      this.raceCourceAbbr = raceCourceAbbr;
      return this;
    }
    @Override
    public RaceCardMarketModel build() {
      // No property is checked before construction, so a partly filled builder still yields an
      // instance.
      return new AutoValue_RaceCardMarketModel(
          this.raceId,
          this.raceCardTime,
          this.raceCourceName,
          this.raceCourceAbbr);
    }
  }

}
