/*
 * Immutable value holder for a meeting id, a source, an event date and a date position, with
 * value-based equality and a fluent builder. The builder collects values in mutable fields.
 * build() checks that the two primitive properties were set, then passes all four values to the
 * AutoValue_FixedResultsModel constructor; the string fields may stay null. equals and hashCode
 * read the same four fields, so equal instances always hash alike.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_FixedResultsModel extends FixedResultsModel {

  private final String meetingId;

  private final String source;

  private final long eventDate;

  private final int datePosition;

  $AutoValue_FixedResultsModel(
      String meetingId,
      String source,
      long eventDate,
      int datePosition) {
    this.meetingId = meetingId;
    this.source = source;
    this.eventDate = eventDate;
    this.datePosition = datePosition;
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
  public long eventDate() {
    return eventDate;
  }

  @Override
  public int datePosition() {
    return datePosition;
  }

  @Override
  public String toString() {
    return "FixedResultsModel{"
        + "meetingId=" + meetingId + ", "
        + "source=" + source + ", "
        + "eventDate=" + eventDate + ", "
        + "datePosition=" + datePosition
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any FixedResultsModel qualifies, not only this class, because the other object is read
    // through its accessors; strings compare null-safely and primitives with ==.
    if (o instanceof FixedResultsModel) {
      FixedResultsModel that = (FixedResultsModel) o;
      return (this.meetingId == null ? that.meetingId() == null : this.meetingId.equals(that.meetingId()))
          && (this.source == null ? that.source() == null : this.source.equals(that.source()))
          && this.eventDate == that.eventDate()
          && this.datePosition == that.datePosition();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field, so field order shapes the result
    // and int overflow simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (meetingId == null) ? 0 : meetingId.hashCode();
    h$ *= 1000003;
    h$ ^= (source == null) ? 0 : source.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit date into 32 bits by XORing its high and low halves; for 2^32 + 5 this
    // gives 1 ^ 5 = 4.
    h$ ^= (int) ((eventDate >>> 32) ^ eventDate);
    h$ *= 1000003;
    h$ ^= datePosition;
    return h$;
  }

  static final class Builder extends FixedResultsModel.Builder {
    private String meetingId;
    private String source;
    /**
     * Boxed so that null can mean "never set", which a primitive long or int could not show.
     */
    private Long eventDate;
    private Integer datePosition;
    Builder() {
    }
    @Override
    public FixedResultsModel.Builder meetingId(String meetingId) {
      this.meetingId = meetingId;
      return this;
    }
    @Override
    public FixedResultsModel.Builder source(String source) {
      this.source = source;
      return this;
    }
    @Override
    public FixedResultsModel.Builder eventDate(long eventDate) {
      this.eventDate = eventDate;
      return this;
    }
    @Override
    public FixedResultsModel.Builder datePosition(int datePosition) {
      this.datePosition = datePosition;
      return this;
    }
    @Override
    public FixedResultsModel build() {
      // Names of unset required properties are appended one by one; with neither set, the message
      // reads "Missing required properties: eventDate datePosition".
      String missing = "";
      if (this.eventDate == null) {
        missing += " eventDate";
      }
      if (this.datePosition == null) {
        missing += " datePosition";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed values are unboxed here, and the checks above have already ruled out null for
      // both.
      return new AutoValue_FixedResultsModel(
          this.meetingId,
          this.source,
          this.eventDate,
          this.datePosition);
    }
  }

}
