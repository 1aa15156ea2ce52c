/*
 * Immutable holder of a race id, a course name and a source string, compared by value and
 * constructed through a fluent builder. None of the properties is required, so build() never
 * throws and passes unset ones on as null to the AutoValue_RaceCardPredictorModel constructor.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_RaceCardPredictorModel extends RaceCardPredictorModel {

  private final String raceId;

  private final String courseName;

  private final String source;

  $AutoValue_RaceCardPredictorModel(
      String raceId,
      String courseName,
      String source) {
    this.raceId = raceId;
    this.courseName = courseName;
    this.source = source;
  }

  @Override
  public String raceId() {
    return raceId;
  }

  @Override
  public String courseName() {
    return courseName;
  }

  @Override
  public String source() {
    return source;
  }

  @Override
  public String toString() {
    return "RaceCardPredictorModel{"
        + "raceId=" + raceId + ", "
        + "courseName=" + courseName + ", "
        + "source=" + source
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any RaceCardPredictorModel matches when all three strings are equal, with null equal only to
    // null.
    if (o instanceof RaceCardPredictorModel) {
      RaceCardPredictorModel that = (RaceCardPredictorModel) o;
      return (this.raceId == null ? that.raceId() == null : this.raceId.equals(that.raceId()))
          && (this.courseName == null ? that.courseName() == null : this.courseName.equals(that.courseName()))
          && (this.source == null ? that.source() == null : this.source.equals(that.source()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the same three fields that equals compares, so equal instances always share a hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (raceId == null) ? 0 : raceId.hashCode();
    h$ *= 1000003;
    h$ ^= (courseName == null) ? 0 : courseName.hashCode();
    h$ *= 1000003;
    h$ ^= (source == null) ? 0 : source.hashCode();
    return h$;
  }

  static final class Builder extends RaceCardPredictorModel.Builder {
    private String raceId;
    private String courseName;
    private String source;
    /**
     * Each setter overwrites the previous value and returns this builder, so calls can be chained
     * in any order.
     */
    Builder() {
    }
    @Override
    public RaceCardPredictorModel.Builder raceId(String raceId) {
      this.raceId = raceId;
      return this;
    }
    @Override
    public RaceCardPredictorModel.Builder courseName(String courseName) {
      this.courseName = courseName;
      return this;
    }
    @Override
    public RaceCardPredictorModel.Builder source(String source) {
      this.source = source;
      return this;
    }
    @Override
    public RaceCardPredictorModel build() {
      // Built values are not checked; a builder used without any setters yields an instance whose
      // fields are all null.
      return new AutoValue_RaceCardPredictorModel(
          this.raceId,
          this.courseName,
          this.source);
    }
  }

}
