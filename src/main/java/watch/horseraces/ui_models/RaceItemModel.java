/*
 * Immutable parcelable value of four strings and an int position, generated by AutoValue. Two
 * instances with equal properties compare equal.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RaceItemModel implements Parcelable{
    /**
     * build() needs every setter called, position included, and no string property accepts null.
     */
    public static Builder builder(){
        return new AutoValue_RaceItemModel.Builder();
    }

    public abstract String raceCourseName();
    public abstract String raceTitle();
    public abstract String raceDate();
    public abstract int position();
    public abstract String raceId();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder raceCourseName(String raceCourseName);
        public abstract Builder raceTitle(String raceTitle);
        public abstract Builder raceDate(String raceDate);
        public abstract Builder position(int position);
        public abstract Builder raceId(String raceId);
        public abstract RaceItemModel build();
    }
}
