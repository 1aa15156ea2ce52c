/*
 * Immutable news item made of four strings (title, snipet, image URL and article id), with
 * value-based equals, hashCode and toString and a fluent builder. All four properties are
 * optional: build() passes whatever was set, and null otherwise, to the AutoValue_NewsItemModel
 * constructor. Setters return the same builder, so calls can be chained, and a later call to the
 * same setter overwrites the earlier value.
 */
package watch.horseraces.ui_models;

abstract class $AutoValue_NewsItemModel extends NewsItemModel {

  private final String title;

  private final String snipet;

  private final String imageUrl;

  private final String articleId;

  $AutoValue_NewsItemModel(
      String title,
      String snipet,
      String imageUrl,
      String articleId) {
    this.title = title;
    this.snipet = snipet;
    this.imageUrl = imageUrl;
    this.articleId = articleId;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String snipet() {
    return snipet;
  }

  @Override
  public String imageUrl() {
    return imageUrl;
  }

  @Override
  public String articleId() {
    return articleId;
  }

  @Override
  public String toString() {
    // String concatenation prints null fields as the text "null", so this method does not throw on
    // unset properties.
    return "NewsItemModel{"
        + "title=" + title + ", "
        + "snipet=" + snipet + ", "
        + "imageUrl=" + imageUrl + ", "
        + "articleId=" + articleId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any NewsItemModel counts, because the other object is read through its accessors; each of
    // the four strings must match, and null matches only null.
    if (o instanceof NewsItemModel) {
      NewsItemModel that = (NewsItemModel) o;
      return (this.title == null ? that.title() == null : this.title.equals(that.title()))
          && (this.snipet == null ? that.snipet() == null : this.snipet.equals(that.snipet()))
          && (this.imageUrl == null ? that.imageUrl() == null : this.imageUrl.equals(that.imageUrl()))
          && (this.articleId == null ? that.articleId() == null : this.articleId.equals(that.articleId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, in the same order, multiplying by 1000003 between them, so
    // equal items give equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (snipet == null) ? 0 : snipet.hashCode();
    h$ *= 1000003;
    h$ ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (articleId == null) ? 0 : articleId.hashCode();
    return h$;
  }

  static final class Builder extends NewsItemModel.Builder {
    private String title;
    private String snipet;
    private String imageUrl;
    private String articleId;
    Builder() {
    }
    @Override
    public NewsItemModel.Builder title(String title) {
      this.title = title;
      return this;
    }
    @Override
    public NewsItemModel.Builder snipet(String snipet) {
      this.snipet = snipet;
      return this;
    }
    @Override
    public NewsItemModel.Builder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }
    @Override
    public NewsItemModel.Builder articleId(String articleId) {
      this.articleId = articleId;
      return this;
    }
    @Override
    public NewsItemModel build() {
      // There is no validation: an item built without any setter calls has all four fields null.
      return new AutoValue_NewsItemModel(
          this.title,
          this.snipet,
          this.imageUrl,
          this.articleId);
    }
  }

}
