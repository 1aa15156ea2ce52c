/*
 * Wraps one non-null string in an immutable parcelable value generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class StringModel implements Parcelable{
    /**
     * build() throws if value was never set.
     */
    public static Builder builder(){
        return new AutoValue_StringModel.Builder();
    }

    public abstract String value();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder value(String value);

        public abstract StringModel build();
    }
}
