/*
 * Immutable parcelable pair of the strings param1 and param2, generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RaceVideoItemModel implements Parcelable{
    /**
     * Both strings must be set to non-null values before build().
     */
    public static Builder builder(){
        return new AutoValue_RaceVideoItemModel.Builder();
    }

    public abstract String param1();
    public abstract String param2();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder param1(String param1);
        public abstract Builder param2(String param2);
        public abstract RaceVideoItemModel build();
    }
}
