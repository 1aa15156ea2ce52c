/*
 * Immutable pair of two nullable strings, param1 and param2, with equality, hash and text form
 * taken from both values. Its Builder builds from any mix of set and unset fields, with unset ones
 * null.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_VideoItemModel extends VideoItemModel {

  private final String param1;

  private final String param2;

  $AutoValue_VideoItemModel(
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
    return "VideoItemModel{"
        + "param1=" + param1 + ", "
        + "param2=" + param2
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any VideoItemModel through its accessors, treating two nulls as equal.
    if (o instanceof VideoItemModel) {
      VideoItemModel that = (VideoItemModel) o;
      return ((this.param1 == null) ? (that.param1() == null) : this.param1.equals(that.param1()))
          && ((this.param2 == null) ? (that.param2() == null) : this.param2.equals(that.param2()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // param1 is multiplied once more than param2, so swapping the two values usually changes the
    // hash even though equality would also differ.
    int h = 1000003;
    h ^= (param1 == null) ? 0 : this.param1.hashCode();
    h *= 1000003;
    h ^= (param2 == null) ? 0 : this.param2.hashCode();
    return h;
  }

  static final class Builder extends VideoItemModel.Builder {
    private String param1;
    private String param2;
    @Override
    public VideoItemModel.Builder param1(String param1) {
      this.param1 = param1;
      return this;
    }
    @Override
    public VideoItemModel.Builder param2(String param2) {
      this.param2 = param2;
      return this;
    }
    @Override
    public VideoItemModel build() {
      return new AutoValue_VideoItemModel(
          this.param1,
          this.param2);
    }
  }

}
