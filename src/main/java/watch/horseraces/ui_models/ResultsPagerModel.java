/*
 * Immutable parcelable pair of a meeting string and an int position, generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ResultsPagerModel implements Parcelable{
    /**
     * build() throws unless both are set, and meeting rejects null.
     */
    public static Builder builder(){
        return new AutoValue_ResultsPagerModel.Builder();
    }

    public abstract String meeting();
    public abstract int position();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder meeting(String meeting);
        public abstract Builder position(int position);
        public abstract ResultsPagerModel build();
    }
}
