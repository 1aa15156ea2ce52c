/*
 * Holds one race row's id, title, course name, date and int position as immutable fields, with
 * equals, hashCode and toString all driven by those five values. A nested Builder collects the
 * values through chained setters and then constructs the concrete AutoValue_RaceItemModel. The
 * four strings may be left null, but position must be set before build, or building fails.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_RaceItemModel extends RaceItemModel {

  private final String raceId;

  private final String raceTitle;

  private final String raceCourseName;

  private final String raceDate;

  /**
   * Primitive, so it can never be null here; the Builder keeps it boxed so that a position that
   * was never set can be told apart from zero.
   */
  private final int position;

  $AutoValue_RaceItemModel(
      String raceId,
      String raceTitle,
      String raceCourseName,
      String raceDate,
      int position) {
    this.raceId = raceId;
    this.raceTitle = raceTitle;
    this.raceCourseName = raceCourseName;
    this.raceDate = raceDate;
    this.position = position;
  }

  @Override
  public String raceId() {
    return raceId;
  }

  @Override
  public String raceTitle() {
    return raceTitle;
  }

  @Override
  public String raceCourseName() {
    return raceCourseName;
  }

  @Override
  public String raceDate() {
    return raceDate;
  }

  @Override
  public int position() {
    return position;
  }

  @Override
  public String toString() {
    return "RaceItemModel{"
        + "raceId=" + raceId + ", "
        + "raceTitle=" + raceTitle + ", "
        + "raceCourseName=" + raceCourseName + ", "
        + "raceDate=" + raceDate + ", "
        + "position=" + position
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Tests against the abstract RaceItemModel and reads the other side through its accessors, so
    // any implementation holding the same five values is equal; a null field matches only a null
    // field.
    if (o instanceof RaceItemModel) {
      RaceItemModel that = (RaceItemModel) o;
      return ((this.raceId == null) ? (that.raceId() == null) : this.raceId.equals(that.raceId()))
          && ((this.raceTitle == null) ? (that.raceTitle() == null) : this.raceTitle.equals(that.raceTitle()))
          && ((this.raceCourseName == null) ? (that.raceCourseName() == null) : this.raceCourseName.equals(that.raceCourseName()))
          && ((this.raceDate == null) ? (that.raceDate() == null) : this.raceDate.equals(that.raceDate()))
          && (this.position == that.position());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1000003 and, for each field in declaration order, XORs in its hash (0 for null),
    // then multiplies by 1000003, except after the last field; int multiplication wraps on
    // overflow, and swapping two field values usually changes the result.
    int h = 1000003;
    h ^= (raceId == null) ? 0 : this.raceId.hashCode();
    h *= 1000003;
    h ^= (raceTitle == null) ? 0 : this.raceTitle.hashCode();
    h *= 1000003;
    h ^= (raceCourseName == null) ? 0 : this.raceCourseName.hashCode();
    h *= 1000003;
    h ^= (raceDate == null) ? 0 : this.raceDate.hashCode();
    h *= 1000003;
    h ^= position;
    return h;
  }

  static final class Builder extends RaceItemModel.Builder {
    private String raceId;
    private String raceTitle;
    private String raceCourseName;
    private String raceDate;
    /**
     * Boxed so that null marks an unset position; the strings need no such marker because null is
     * an accepted value for them.
     */
    private Integer position;
    @Override
    public RaceItemModel.Builder raceId(String raceId) {
      this.raceId = raceId;
      return this;
    }
    @Override
    public RaceItemModel.Builder raceTitle(String raceTitle) {
      this.raceTitle = raceTitle;
      return this;
    }
    @Override
    public RaceItemModel.Builder raceCourseName(String raceCourseName) {
      this.raceCourseName = raceCourseName;
      return this;
    }
    @Override
    public RaceItemModel.Builder raceDate(String raceDate) {
      this.raceDate = raceDate;
      return this;
    }
    @Override
    public RaceItemModel.Builder position(int position) {
      this.position = position;
      return this;
    }
    @Override
    public RaceItemModel build() {
      // Collects the names of unset required properties, and only position is checked, so a
      // builder given just position(3) builds a model whose four strings are null; with nothing
      // set, the exception message reads "Missing required properties: position".
      String missing = "";
      if (this.position == null) {
        missing += " position";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RaceItemModel(
          this.raceId,
          this.raceTitle,
          this.raceCourseName,
          this.raceDate,
          this.position);
    }
  }

}
