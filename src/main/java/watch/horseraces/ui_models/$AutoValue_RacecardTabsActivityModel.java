/*
 * Carries a race id and a date string as an immutable value that is compared, hashed and printed
 * by those two fields. Its Builder requires nothing, so any field left unset is null in the built
 * AutoValue_RacecardTabsActivityModel.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_RacecardTabsActivityModel extends RacecardTabsActivityModel {

  private final String raceId;

  private final String date;

  $AutoValue_RacecardTabsActivityModel(
      String raceId,
      String date) {
    this.raceId = raceId;
    this.date = date;
  }

  @Override
  public String raceId() {
    return raceId;
  }

  @Override
  public String date() {
    return date;
  }

  @Override
  public String toString() {
    return "RacecardTabsActivityModel{"
        + "raceId=" + raceId + ", "
        + "date=" + date
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any RacecardTabsActivityModel with matching raceId and date, read through its
    // accessors; null matches only null.
    if (o instanceof RacecardTabsActivityModel) {
      RacecardTabsActivityModel that = (RacecardTabsActivityModel) o;
      return ((this.raceId == null) ? (that.raceId() == null) : this.raceId.equals(that.raceId()))
          && ((this.date == null) ? (that.date() == null) : this.date.equals(that.date()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same mixing as the other models: with raceId and date both null the hash is -721379959, the
    // wrapped value of 1000003 squared.
    int h = 1000003;
    h ^= (raceId == null) ? 0 : this.raceId.hashCode();
    h *= 1000003;
    h ^= (date == null) ? 0 : this.date.hashCode();
    return h;
  }

  static final class Builder extends RacecardTabsActivityModel.Builder {
    private String raceId;
    private String date;
    @Override
    public RacecardTabsActivityModel.Builder raceId(String raceId) {
      this.raceId = raceId;
      return this;
    }
    @Override
    public RacecardTabsActivityModel.Builder date(String date) {
      this.date = date;
      return this;
    }
    @Override
    public RacecardTabsActivityModel build() {
      return new AutoValue_RacecardTabsActivityModel(
          this.raceId,
          this.date);
    }
  }

}
