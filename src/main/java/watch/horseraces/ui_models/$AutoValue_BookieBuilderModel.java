/*
 * Holds one immutable set of bet details: a bookie from BetBookieNameEnum, eight strings for
 * horse, betslip, race, market name, racecard id, other-market bookie id and odds price, and a
 * betOtherMarket flag. The nested Builder collects values through chained setters, and build()
 * passes them in constructor order to AutoValue_BookieBuilderModel. equals and hashCode cover all
 * nine values, so two models with the same values match in sets and maps. Only betOtherMarket must
 * be set before build(); every other value may stay null.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_BookieBuilderModel extends BookieBuilderModel {

  private final BetBookieNameEnum bookieName;
  private final String horse;
  private final String betslip;
  private final String race;
  private final String betMarketName;
  private final String betRacecardId;
  private final String betOtherMarketBookieId;
  private final String betOtherMarketOddsPrice;
  /**
   * This is a primitive, unlike the Builder's Boolean, so a built model always has a definite true
   * or false here.
   */
  private final boolean betOtherMarket;

  $AutoValue_BookieBuilderModel(
      BetBookieNameEnum bookieName,
      String horse,
      String betslip,
      String race,
      String betMarketName,
      String betRacecardId,
      String betOtherMarketBookieId,
      String betOtherMarketOddsPrice,
      boolean betOtherMarket) {
    this.bookieName = bookieName;
    this.horse = horse;
    this.betslip = betslip;
    this.race = race;
    this.betMarketName = betMarketName;
    this.betRacecardId = betRacecardId;
    this.betOtherMarketBookieId = betOtherMarketBookieId;
    this.betOtherMarketOddsPrice = betOtherMarketOddsPrice;
    this.betOtherMarket = betOtherMarket;
  }

  @Override
  public BetBookieNameEnum bookieName() {
    return bookieName;
  }

  @Override
  public String horse() {
    return horse;
  }

  @Override
  public String betslip() {
    return betslip;
  }

  @Override
  public String race() {
    return race;
  }

  @Override
  public String betMarketName() {
    return betMarketName;
  }

  @Override
  public String betRacecardId() {
    return betRacecardId;
  }

  @Override
  public String betOtherMarketBookieId() {
    return betOtherMarketBookieId;
  }

  @Override
  public String betOtherMarketOddsPrice() {
    return betOtherMarketOddsPrice;
  }

  @Override
  public boolean betOtherMarket() {
    return betOtherMarket;
  }

  @Override
  public String toString() {
    // Null strings and a null bookieName print as the text "null", because string concatenation
    // converts null that way.
    return "BookieBuilderModel{"
        + "bookieName=" + bookieName
        + ", horse=" + horse
        + ", betslip=" + betslip
        + ", race=" + race
        + ", betMarketName=" + betMarketName
        + ", betRacecardId=" + betRacecardId
        + ", betOtherMarketBookieId=" + betOtherMarketBookieId
        + ", betOtherMarketOddsPrice=" + betOtherMarketOddsPrice
        + ", betOtherMarket=" + betOtherMarket
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any BookieBuilderModel can be equal to this one, not just this class, because the other side
    // is read through its accessors. A null field matches only a null field.
    if (o instanceof BookieBuilderModel) {
      BookieBuilderModel that = (BookieBuilderModel) o;
      return ((this.bookieName == null) ? (that.bookieName() == null) : this.bookieName.equals(that.bookieName()))
           && ((this.horse == null) ? (that.horse() == null) : this.horse.equals(that.horse()))
           && ((this.betslip == null) ? (that.betslip() == null) : this.betslip.equals(that.betslip()))
           && ((this.race == null) ? (that.race() == null) : this.race.equals(that.race()))
           && ((this.betMarketName == null) ? (that.betMarketName() == null) : this.betMarketName.equals(that.betMarketName()))
           && ((this.betRacecardId == null) ? (that.betRacecardId() == null) : this.betRacecardId.equals(that.betRacecardId()))
           && ((this.betOtherMarketBookieId == null) ? (that.betOtherMarketBookieId() == null) : this.betOtherMarketBookieId.equals(that.betOtherMarketBookieId()))
           && ((this.betOtherMarketOddsPrice == null) ? (that.betOtherMarketOddsPrice() == null) : this.betOtherMarketOddsPrice.equals(that.betOtherMarketOddsPrice()))
           && (this.betOtherMarket == that.betOtherMarket());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running hash by 1000003 and then XORs in the next field's hash,
    // with null counting as 0. The int is allowed to overflow and wrap. For example, the first
    // step gives 1 × 1000003 = 1000003, and a null bookieName leaves it at 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (bookieName == null) ? 0 : bookieName.hashCode();
    h$ *= 1000003;
    h$ ^= (horse == null) ? 0 : horse.hashCode();
    h$ *= 1000003;
    h$ ^= (betslip == null) ? 0 : betslip.hashCode();
    h$ *= 1000003;
    h$ ^= (race == null) ? 0 : race.hashCode();
    h$ *= 1000003;
    h$ ^= (betMarketName == null) ? 0 : betMarketName.hashCode();
    h$ *= 1000003;
    h$ ^= (betRacecardId == null) ? 0 : betRacecardId.hashCode();
    h$ *= 1000003;
    h$ ^= (betOtherMarketBookieId == null) ? 0 : betOtherMarketBookieId.hashCode();
    h$ *= 1000003;
    h$ ^= (betOtherMarketOddsPrice == null) ? 0 : betOtherMarketOddsPrice.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the same values Boolean.hashCode uses for true and false.
    h$ ^= betOtherMarket ? 1231 : 1237;
    return h$;
  }

  static final class Builder extends BookieBuilderModel.Builder {
    private BetBookieNameEnum bookieName;
    private String horse;
    private String betslip;
    private String race;
    private String betMarketName;
    private String betRacecardId;
    private String betOtherMarketBookieId;
    private String betOtherMarketOddsPrice;
    /**
     * This is boxed so that null can mean "never set", which build() checks for.
     */
    private Boolean betOtherMarket;
    Builder() {
    }
    @Override
    public BookieBuilderModel.Builder bookieName(BetBookieNameEnum bookieName) {
      this.bookieName = bookieName;
      return this;
    }
    @Override
    public BookieBuilderModel.Builder horse(String horse) {
      this.horse = horse;
      return this;
    }
    @Override
    public BookieBuilderModel.Builder betslip(String betslip) {
      this.betslip = betslip;
      return this;
    }
    @Override
    public BookieBuilderModel.Builder race(String race) {
      this.race = race;
      return this;
    }
    @Override
    public BookieBuilderModel.Builder betMarketName(String betMarketName) {
      this.betMarketName = betMarketName;
      return this;
    }
    @Override
    public BookieBuilderModel.Builder betRacecardId(String betRacecardId) {
      this.betRacecardId = betRacecardId;
      return this;
    }
    @Override
    public BookieBuilderModel.Builder betOtherMarketBookieId(String betOtherMarketBookieId) {
      this.betOtherMarketBookieId = betOtherMarketBookieId;
      return this;
    }
    @Override
    public BookieBuilderModel.Builder betOtherMarketOddsPrice(String betOtherMarketOddsPrice) {
      this.betOtherMarketOddsPrice = betOtherMarketOddsPrice;
      return this;
    }
    @Override
    public BookieBuilderModel.Builder betOtherMarket(boolean betOtherMarket) {
      // The primitive argument is autoboxed here, so once this setter is called the value is no
      // longer null.
      this.betOtherMarket = betOtherMarket;
      return this;
    }
    @Override
    public BookieBuilderModel build() {
      // Names of unset required values are added to this string, each with a leading space. With
      // betOtherMarket never set, the exception message is "Missing required properties:
      // betOtherMarket".
      String missing = "";
      if (this.betOtherMarket == null) {
        missing += " betOtherMarket";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The arguments must stay in the same order as the constructor's parameters. Since most of
      // them are Strings, swapping two would still compile but would store values in the wrong
      // fields. betOtherMarket is unboxed here, which the check above makes safe from a null
      // value.
      return new AutoValue_BookieBuilderModel(
          this.bookieName,
          this.horse,
          this.betslip,
          this.race,
          this.betMarketName,
          this.betRacecardId,
          this.betOtherMarketBookieId,
          this.betOtherMarketOddsPrice,
          this.betOtherMarket);
    }
  }

}
