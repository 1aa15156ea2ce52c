/*
 * Immutable parcelable value of a news item's four strings, generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class NewsItemModel implements Parcelable{
    public static Builder builder(){
        return new AutoValue_NewsItemModel.Builder();
    }

    public abstract String title();
    @Nullable public abstract String imageUrl();
    public abstract String snipet();
    public abstract String articleId();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder title(String title);
        public abstract Builder imageUrl(String imageUrl);
        public abstract Builder snipet(String snipet);
        public abstract Builder articleId(String articleId);
        public abstract NewsItemModel build();
    }
}
