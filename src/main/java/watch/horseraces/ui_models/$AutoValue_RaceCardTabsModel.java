/*
 * Immutable tab descriptor that holds a meeting id, a race id, a source, an int position and a
 * formatted fixture date string, with value-based equality and a fluent builder. Builder setters
 * fill mutable fields. build() insists only on position and leaves the four strings optional, then
 * passes all five values to the AutoValue_RaceCardTabsModel constructor. equals and hashCode cover
 * the same five fields, so instances behave consistently as keys.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_RaceCardTabsModel extends RaceCardTabsModel {

  private final String meetingId;

  private final String raceId;

  private final String source;

  private final int position;

  private final String formattedFixtureDate;

  $AutoValue_RaceCardTabsModel(
      String meetingId,
      String raceId,
      String source,
      int position,
      String formattedFixtureDate) {
    this.meetingId = meetingId;
    this.raceId = raceId;
    this.source = source;
    this.position = position;
    this.formattedFixtureDate = formattedFixtureDate;
  }

  @Override
  public String meetingId() {
    return meetingId;
  }

  @Override
  public String raceId() {
    return raceId;
  }

  @Override
  public String source() {
    return source;
  }

  @Override
  public int position() {
    return position;
  }

  @Override
  public String formattedFixtureDate() {
    return formattedFixtureDate;
  }

  @Override
  public String toString() {
    return "RaceCardTabsModel{"
        + "meetingId=" + meetingId + ", "
        + "raceId=" + raceId + ", "
        + "source=" + source + ", "
        + "position=" + position + ", "
        + "formattedFixtureDate=" + formattedFixtureDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any RaceCardTabsModel; the four strings compare null-safely and position with ==, so
    // all five fields must match.
    if (o instanceof RaceCardTabsModel) {
      RaceCardTabsModel that = (RaceCardTabsModel) o;
      return (this.meetingId == null ? that.meetingId() == null : this.meetingId.equals(that.meetingId()))
          && (this.raceId == null ? that.raceId() == null : this.raceId.equals(that.raceId()))
          && (this.source == null ? that.source() == null : this.source.equals(that.source()))
          && this.position == that.position()
          && (this.formattedFixtureDate == null ? that.formattedFixtureDate() == null : this.formattedFixtureDate.equals(that.formattedFixtureDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Runs five rounds of multiplying by 1000003 and then XORing, one round per field in
    // declaration order; position is XORed as a raw int and null strings add 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (meetingId == null) ? 0 : meetingId.hashCode();
    h$ *= 1000003;
    h$ ^= (raceId == null) ? 0 : raceId.hashCode();
    h$ *= 1000003;
    h$ ^= (source == null) ? 0 : source.hashCode();
    h$ *= 1000003;
    h$ ^= position;
    h$ *= 1000003;
    h$ ^= (formattedFixtureDate == null) ? 0 : formattedFixtureDate.hashCode();
    return h$;
  }

  static final class Builder extends RaceCardTabsModel.Builder {
    private String meetingId;
    private String raceId;
    private String source;
    /**
     * Boxed Integer lets build() detect an unset position, which a primitive would hide behind its
     * default of 0.
     */
    private Integer position;
    private String formattedFixtureDate;
    Builder() {
    }
    @Override
    public RaceCardTabsModel.Builder meetingId(String meetingId) {
      this.meetingId = meetingId;
      return this;
    }
    @Override
    public RaceCardTabsModel.Builder raceId(String raceId) {
      this.raceId = raceId;
      return this;
    }
    @Override
    public RaceCardTabsModel.Builder source(String source) {
      this.source = source;
      return this;
    }
    @Override
    public RaceCardTabsModel.Builder position(int position) {
      this.position = position;
      return this;
    }
    @Override
    public RaceCardTabsModel.Builder formattedFixtureDate(String formattedFixtureDate) {
      this.formattedFixtureDate = formattedFixtureDate;
      return this;
    }
    @Override
    public RaceCardTabsModel build() {
      // Only position is checked; if it was never set, build() throws
      // IllegalStateException("Missing required properties: position") and creates no instance.
      String missing = "";
      if (this.position == null) {
        missing += " position";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // position is unboxed here, and the check above has already ruled out null, so this cannot
      // throw NullPointerException.
      return new AutoValue_RaceCardTabsModel(
          this.meetingId,
          this.raceId,
          this.source,
          this.position,
          this.formattedFixtureDate);
    }
  }

}
