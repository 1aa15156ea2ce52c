/*
 * Pairs a fixtureXml string with an article id as an immutable value whose equality, hash and text
 * form use both fields. Its Builder has no required properties, so either field may be null in the
 * built AutoValue_TipsterArticleDetailsModel.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_TipsterArticleDetailsModel extends TipsterArticleDetailsModel {

  private final String fixtureXml;

  private final String articleId;

  $AutoValue_TipsterArticleDetailsModel(
      String fixtureXml,
      String articleId) {
    this.fixtureXml = fixtureXml;
    this.articleId = articleId;
  }

  @Override
  public String fixtureXml() {
    return fixtureXml;
  }

  @Override
  public String articleId() {
    return articleId;
  }

  @Override
  public String toString() {
    // The whole fixtureXml string is embedded, so the printed text grows with its length.
    return "TipsterArticleDetailsModel{"
        + "fixtureXml=" + fixtureXml + ", "
        + "articleId=" + articleId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares the full fixtureXml content as well as the id, so two models with the same
    // articleId but different XML text are not equal.
    if (o instanceof TipsterArticleDetailsModel) {
      TipsterArticleDetailsModel that = (TipsterArticleDetailsModel) o;
      return ((this.fixtureXml == null) ? (that.fixtureXml() == null) : this.fixtureXml.equals(that.fixtureXml()))
          && ((this.articleId == null) ? (that.articleId() == null) : this.articleId.equals(that.articleId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashing calls fixtureXml.hashCode(), which String caches after its first computation, so
    // repeated calls on a large XML string cost less than the first.
    int h = 1000003;
    h ^= (fixtureXml == null) ? 0 : this.fixtureXml.hashCode();
    h *= 1000003;
    h ^= (articleId == null) ? 0 : this.articleId.hashCode();
    return h;
  }

  static final class Builder extends TipsterArticleDetailsModel.Builder {
    private String fixtureXml;
    private String articleId;
    @Override
    public TipsterArticleDetailsModel.Builder fixtureXml(String fixtureXml) {
      this.fixtureXml = fixtureXml;
      return this;
    }
    @Override
    public TipsterArticleDetailsModel.Builder articleId(String articleId) {
      this.articleId = articleId;
      return this;
    }
    @Override
    public TipsterArticleDetailsModel build() {
      return new AutoValue_TipsterArticleDetailsModel(
          this.fixtureXml,
          this.articleId);
    }
  }

}
