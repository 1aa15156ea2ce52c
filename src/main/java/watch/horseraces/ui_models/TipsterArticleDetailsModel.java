/*
 * Immutable parcelable pair of the fixtureXml and articleId strings, generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TipsterArticleDetailsModel implements Parcelable{
    /**
     * Both setters must be called with non-null strings before build(), or it throws.
     */
    public static Builder builder(){
        return new AutoValue_TipsterArticleDetailsModel.Builder();
    }

    public abstract String fixtureXml();
    public abstract String articleId();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder fixtureXml(String fixtureXml);
        public abstract Builder articleId(String articleId);
        public abstract TipsterArticleDetailsModel build();
    }
}
