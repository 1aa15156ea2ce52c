/*
 * Holds a meeting id, a source, a country group and an int postition as an immutable value with
 * field-based equality, hashing and text form. Its Builder accepts the three strings as null, but
 * postition must be set before build or an IllegalStateException names it as missing.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_ResultsFixturePagerModel extends ResultsFixturePagerModel {

  private final String meetingId;

  private final String source;

  private final String countryGroup;

  /**
   * The name postition is used identically in the accessor, the builder setter, the toString label
   * and the missing-property message, so a rename has to change all of them together.
   */
  private final int postition;

  $AutoValue_ResultsFixturePagerModel(
      String meetingId,
      String source,
      String countryGroup,
      int postition) {
    this.meetingId = meetingId;
    this.source = source;
    this.countryGroup = countryGroup;
    this.postition = postition;
  }

  @Override
  public String meetingId() {
    return meetingId;
  }

  @Override
  public String source() {
    return source;
  }

  @Override
  public String countryGroup() {
    return countryGroup;
  }

  @Override
  public int postition() {
    return postition;
  }

  @Override
  public String toString() {
    return "ResultsFixturePagerModel{"
        + "meetingId=" + meetingId + ", "
        + "source=" + source + ", "
        + "countryGroup=" + countryGroup + ", "
        + "postition=" + postition
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ResultsFixturePagerModel and compares the three strings null-safely and
    // postition by value.
    if (o instanceof ResultsFixturePagerModel) {
      ResultsFixturePagerModel that = (ResultsFixturePagerModel) o;
      return ((this.meetingId == null) ? (that.meetingId() == null) : this.meetingId.equals(that.meetingId()))
          && ((this.source == null) ? (that.source() == null) : this.source.equals(that.source()))
          && ((this.countryGroup == null) ? (that.countryGroup() == null) : this.countryGroup.equals(that.countryGroup()))
          && (this.postition == that.postition());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds meetingId, source and countryGroup, then XORs in postition last with no final
    // multiply, so with all strings null and postition 0 the hash is the wrapped value of 1000003
    // cubed.
    int h = 1000003;
    h ^= (meetingId == null) ? 0 : this.meetingId.hashCode();
    h *= 1000003;
    h ^= (source == null) ? 0 : this.source.hashCode();
    h *= 1000003;
    h ^= (countryGroup == null) ? 0 : this.countryGroup.hashCode();
    h *= 1000003;
    h ^= postition;
    return h;
  }

  static final class Builder extends ResultsFixturePagerModel.Builder {
    private String meetingId;
    private String source;
    private String countryGroup;
    /**
     * Boxed so that null can mean the position was never given.
     */
    private Integer postition;
    @Override
    public ResultsFixturePagerModel.Builder meetingId(String meetingId) {
      this.meetingId = meetingId;
      return this;
    }
    @Override
    public ResultsFixturePagerModel.Builder source(String source) {
      this.source = source;
      return this;
    }
    @Override
    public ResultsFixturePagerModel.Builder countryGroup(String countryGroup) {
      this.countryGroup = countryGroup;
      return this;
    }
    @Override
    public ResultsFixturePagerModel.Builder postition(int postition) {
      this.postition = postition;
      return this;
    }
    @Override
    public ResultsFixturePagerModel build() {
      // Only postition is checked; the message is built by appending " postition", giving "Missing
      // required properties: postition".
      String missing = "";
      if (this.postition == null) {
        missing += " postition";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ResultsFixturePagerModel(
          this.meetingId,
          this.source,
          this.countryGroup,
          this.postition);
    }
  }

}
