/*
 * Immutable parcelable pair of the param1 and param2 strings, generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class VideoItemModel implements Parcelable{
    /**
     * build() fails unless both strings were set, and null is rejected.
     */
    public static Builder builder(){
        return new AutoValue_VideoItemModel.Builder();
    }

    public abstract String param1();
    public abstract String param2();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder param1(String param1);
        public abstract Builder param2(String param2);
        public abstract VideoItemModel build();
    }
}
