/*
 * Immutable pair of two nullable strings, param1 and param2, whose equality, hash and text form
 * depend on both values. Its Builder's build accepts any mix of set and unset values, leaving
 * unset ones null.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_RaceVideoItemModel extends RaceVideoItemModel {

  private final String param1;

  private final String param2;

  $AutoValue_RaceVideoItemModel(
      String param1,
      String param2) {
    this.param1 = param1;
    this.param2 = param2;
  }

  @Override
  public String param1() {
    return param1;
  }

  @Override
  public String param2() {
    return param2;
  }

  @Override
  public String toString() {
    return "RaceVideoItemModel{"
        + "param1=" + param1 + ", "
        + "param2=" + param2
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any RaceVideoItemModel through its accessors, field by field, treating two
    // nulls as equal.
    if (o instanceof RaceVideoItemModel) {
      RaceVideoItemModel that = (RaceVideoItemModel) o;
      return ((this.param1 == null) ? (that.param1() == null) : this.param1.equals(that.param1()))
          && ((this.param2 == null) ? (that.param2() == null) : this.param2.equals(that.param2()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes param1 then param2 with the 1000003 seed and multiplier; with both null the result is
    // 1000003 squared wrapped to int, which is -721379959.
    int h = 1000003;
    h ^= (param1 == null) ? 0 : this.param1.hashCode();
    h *= 1000003;
    h ^= (param2 == null) ? 0 : this.param2.hashCode();
    return h;
  }

  static final class Builder extends RaceVideoItemModel.Builder {
    private String param1;
    private String param2;
    @Override
    public RaceVideoItemModel.Builder param1(String param1) {
      this.param1 = param1;
      return this;
    }
    @Override
    public RaceVideoItemModel.Builder param2(String param2) {
      this.param2 = param2;
      return this;
    }
    @Override
    public RaceVideoItemModel build() {
      return new AutoValue_RaceVideoItemModel(
          this.param1,
          this.param2);
    }
  }

}
