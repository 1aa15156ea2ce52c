/*
 * Pairs a meeting string with an int position as an immutable value that is compared, hashed and
 * printed by both fields. The Builder allows a null meeting but refuses to build until position
 * has been set.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_ResultsPagerModel extends ResultsPagerModel {

  private final String meeting;

  private final int position;

  $AutoValue_ResultsPagerModel(
      String meeting,
      int position) {
    this.meeting = meeting;
    this.position = position;
  }

  @Override
  public String meeting() {
    return meeting;
  }

  @Override
  public int position() {
    return position;
  }

  @Override
  public String toString() {
    return "ResultsPagerModel{"
        + "meeting=" + meeting + ", "
        + "position=" + position
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any ResultsPagerModel with the same position and a null-safe equal meeting.
    if (o instanceof ResultsPagerModel) {
      ResultsPagerModel that = (ResultsPagerModel) o;
      return ((this.meeting == null) ? (that.meeting() == null) : this.meeting.equals(that.meeting()))
          && (this.position == that.position());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked example: with meeting null and position 2, h stays 1000003 after the XOR, wraps to
    // -721379959 after the multiply, and XOR 2 gives -721379957.
    int h = 1000003;
    h ^= (meeting == null) ? 0 : this.meeting.hashCode();
    h *= 1000003;
    h ^= position;
    return h;
  }

  static final class Builder extends ResultsPagerModel.Builder {
    private String meeting;
    private Integer position;
    @Override
    public ResultsPagerModel.Builder meeting(String meeting) {
      this.meeting = meeting;
      return this;
    }
    @Override
    public ResultsPagerModel.Builder position(int position) {
      this.position = position;
      return this;
    }
    @Override
    public ResultsPagerModel build() {
      String missing = "";
      // Position is held as an Integer in the builder, so null here means position(int) was never
      // called.
      if (this.position == null) {
        missing += " position";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ResultsPagerModel(
          this.meeting,
          this.position);
    }
  }

}
