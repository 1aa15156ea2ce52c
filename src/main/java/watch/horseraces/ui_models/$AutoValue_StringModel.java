/*
 * Wraps one nullable string as an immutable value that is compared, hashed and printed by that
 * string, with a Builder that accepts an unset value as null.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_StringModel extends StringModel {

  private final String value;

  $AutoValue_StringModel(
      String value) {
    this.value = value;
  }

  @Override
  public String value() {
    return value;
  }

  @Override
  public String toString() {
    // A null value prints as StringModel{value=null}.
    return "StringModel{"
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StringModel) {
      StringModel that = (StringModel) o;
      return (this.value == null) ? (that.value() == null) : this.value.equals(that.value());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With a single field there is no multiply step: a null value hashes to 1000003, and a
    // non-null one to 1000003 XOR value.hashCode().
    int h = 1000003;
    h ^= (value == null) ? 0 : this.value.hashCode();
    return h;
  }

  static final class Builder extends StringModel.Builder {
    private String value;
    @Override
    public StringModel.Builder value(String value) {
      this.value = value;
      return this;
    }
    @Override
    public StringModel build() {
      return new AutoValue_StringModel(
          this.value);
    }
  }

}
