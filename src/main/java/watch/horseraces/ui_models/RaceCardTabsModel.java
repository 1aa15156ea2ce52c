/*
 * Immutable parcelable value of raceId, an int position, source, meetingId and
 * formattedFixtureDate, built through the nested builder. AutoValue generates the fields, equality
 * and parceling.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RaceCardTabsModel implements Parcelable{
    /**
     * All five properties are required, so build() throws if one is missing, position included,
     * and the string setters reject null.
     */
    public static Builder builder(){
        return new AutoValue_RaceCardTabsModel.Builder();
    }

    public abstract String raceId();
    public abstract int position();
    public abstract String source();
    public abstract String meetingId();
    public abstract String formattedFixtureDate();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder raceId(String raceId);
        public abstract Builder position(int position);
        public abstract Builder source(String source);
        public abstract Builder meetingId(String meetingId);
        public abstract Builder formattedFixtureDate(String formattedFixtureDate);
        public abstract RaceCardTabsModel build();
    }
}
