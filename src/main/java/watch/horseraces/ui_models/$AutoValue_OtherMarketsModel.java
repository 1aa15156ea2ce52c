/*
 * Immutable holder of a race id, a race card time string and a course abbreviation, compared by
 * value and built with a fluent, chainable builder. All three properties are optional, so build()
 * never throws and unset ones stay null. equals and hashCode read the same three fields, which
 * keeps them consistent when instances are used as map keys or in sets.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_OtherMarketsModel extends OtherMarketsModel {

  private final String raceId;

  private final String racecardTime;

  private final String courseAbbr;

  $AutoValue_OtherMarketsModel(
      String raceId,
      String racecardTime,
      String courseAbbr) {
    this.raceId = raceId;
    this.racecardTime = racecardTime;
    this.courseAbbr = courseAbbr;
  }

  @Override
  public String raceId() {
    return raceId;
  }

  @Override
  public String racecardTime() {
    return racecardTime;
  }

  @Override
  public String courseAbbr() {
    return courseAbbr;
  }

  @Override
  public String toString() {
    return "OtherMarketsModel{"
        + "raceId=" + raceId + ", "
        + "racecardTime=" + racecardTime + ", "
        + "courseAbbr=" + courseAbbr
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any OtherMarketsModel and compares each field null-safely through the other object's
    // accessors.
    if (o instanceof OtherMarketsModel) {
      OtherMarketsModel that = (OtherMarketsModel) o;
      return (this.raceId == null ? that.raceId() == null : this.raceId.equals(that.raceId()))
          && (this.racecardTime == null ? that.racecardTime() == null : this.racecardTime.equals(that.racecardTime()))
          && (this.courseAbbr == null ? that.courseAbbr() == null : this.courseAbbr.equals(that.courseAbbr()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Field order matters: because of the multiply step before each XOR, swapping the raceId and
    // courseAbbr values between two instances generally changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (raceId == null) ? 0 : raceId.hashCode();
    h$ *= 1000003;
    h$ ^= (racecardTime == null) ? 0 : racecardTime.hashCode();
    h$ *= 1000003;
    h$ ^= (courseAbbr == null) ? 0 : courseAbbr.hashCode();
    return h$;
  }

  static final class Builder extends OtherMarketsModel.Builder {
    private String raceId;
    private String racecardTime;
    private String courseAbbr;
    /**
     * Fields start null, and each setter overwrites the previous value and returns this builder.
     */
    Builder() {
    }
    @Override
    public OtherMarketsModel.Builder raceId(String raceId) {
      this.raceId = raceId;
      return this;
    }
    @Override
    public OtherMarketsModel.Builder racecardTime(String racecardTime) {
      this.racecardTime = racecardTime;
      return this;
    }
    @Override
    public OtherMarketsModel.Builder courseAbbr(String courseAbbr) {
      this.courseAbbr = courseAbbr;
      return this;
    }
    @Override
    public OtherMarketsModel build() {
      // No required-field check is done, since every property is a reference type that may be
      // null.
      return new AutoValue_OtherMarketsModel(
          this.raceId,
          this.racecardTime,
          this.courseAbbr);
    }
  }

}
