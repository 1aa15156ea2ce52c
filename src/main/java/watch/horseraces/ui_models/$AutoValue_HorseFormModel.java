/*
 * Immutable pairing of a race card string with an int position, compared by value and built
 * through a fluent builder. build() requires that position was set and leaves raceCard optional.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_HorseFormModel extends HorseFormModel {

  private final String raceCard;

  private final int position;

  $AutoValue_HorseFormModel(
      String raceCard,
      int position) {
    this.raceCard = raceCard;
    this.position = position;
  }

  @Override
  public String raceCard() {
    return raceCard;
  }

  @Override
  public int position() {
    return position;
  }

  @Override
  public String toString() {
    return "HorseFormModel{"
        + "raceCard=" + raceCard + ", "
        + "position=" + position
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HorseFormModel) {
      HorseFormModel that = (HorseFormModel) o;
      // raceCard compares null-safely, and position uses plain int equality.
      return (this.raceCard == null ? that.raceCard() == null : this.raceCard.equals(that.raceCard()))
          && this.position == that.position();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (raceCard == null) ? 0 : raceCard.hashCode();
    h$ *= 1000003;
    // The int position is XORed in directly and needs no folding, because it already fits the hash
    // width.
    h$ ^= position;
    return h$;
  }

  static final class Builder extends HorseFormModel.Builder {
    private String raceCard;
    /**
     * Boxed Integer so that build() can tell "never set" (null) apart from a real position of 0.
     */
    private Integer position;
    Builder() {
    }
    @Override
    public HorseFormModel.Builder raceCard(String raceCard) {
      this.raceCard = raceCard;
      return this;
    }
    @Override
    public HorseFormModel.Builder position(int position) {
      this.position = position;
      return this;
    }
    @Override
    public HorseFormModel build() {
      // With position unset, this throws IllegalStateException("Missing required properties:
      // position").
      String missing = "";
      if (this.position == null) {
        missing += " position";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_HorseFormModel(
          this.raceCard,
          this.position);
    }
  }

}
