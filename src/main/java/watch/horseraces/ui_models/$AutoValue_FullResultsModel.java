/*
 * Immutable holder of three strings (source, race card and race id) that compares by value and is
 * built through a fluent builder whose setters return the builder itself. No property is required,
 * so build() accepts any of them left null and hands all three to the AutoValue_FullResultsModel
 * constructor.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_FullResultsModel extends FullResultsModel {

  private final String source;

  private final String raceCard;

  private final String raceId;

  $AutoValue_FullResultsModel(
      String source,
      String raceCard,
      String raceId) {
    this.source = source;
    this.raceCard = raceCard;
    this.raceId = raceId;
  }

  @Override
  public String source() {
    return source;
  }

  @Override
  public String raceCard() {
    return raceCard;
  }

  @Override
  public String raceId() {
    return raceId;
  }

  @Override
  public String toString() {
    return "FullResultsModel{"
        + "source=" + source + ", "
        + "raceCard=" + raceCard + ", "
        + "raceId=" + raceId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any FullResultsModel by reading its accessors; two null fields count as equal.
    if (o instanceof FullResultsModel) {
      FullResultsModel that = (FullResultsModel) o;
      return (this.source == null ? that.source() == null : this.source.equals(that.source()))
          && (this.raceCard == null ? that.raceCard() == null : this.raceCard.equals(that.raceCard()))
          && (this.raceId == null ? that.raceId() == null : this.raceId.equals(that.raceId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null field contributes 0, so even an instance with all three fields null hashes to one
    // fixed value.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (source == null) ? 0 : source.hashCode();
    h$ *= 1000003;
    h$ ^= (raceCard == null) ? 0 : raceCard.hashCode();
    h$ *= 1000003;
    h$ ^= (raceId == null) ? 0 : raceId.hashCode();
    return h$;
  }

  static final class Builder extends FullResultsModel.Builder {
    private String source;
    private String raceCard;
    private String raceId;
    /**
     * Every field starts null and stays null unless its setter is called.
     */
    Builder() {
    }
    @Override
    public FullResultsModel.Builder source(String source) {
      this.source = source;
      return this;
    }
    @Override
    public FullResultsModel.Builder raceCard(String raceCard) {
      this.raceCard = raceCard;
      return this;
    }
    @Override
    public FullResultsModel.Builder raceId(String raceId) {
      this.raceId = raceId;
      return this;
    }
    @Override
    public FullResultsModel build() {
      // No required-field check is done here, because every property is a reference type and an
      // unset string simply stays null.
      return new AutoValue_FullResultsModel(
          this.source,
          this.raceCard,
          this.raceId);
    }
  }

}
