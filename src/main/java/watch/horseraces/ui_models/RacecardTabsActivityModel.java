/*
 * Immutable parcelable pair of the raceId and date strings, generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RacecardTabsActivityModel implements Parcelable{
    /**
     * build() throws unless both setters were called, and neither accepts null.
     */
    public static Builder builder(){
        return new AutoValue_RacecardTabsActivityModel.Builder();
    }

    public abstract String raceId();
    public abstract String date();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder raceId(String raceId);
        public abstract Builder date(String date);
        public abstract RacecardTabsActivityModel build();
    }
}
