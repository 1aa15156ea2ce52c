/*
 * Immutable parcelable value of four strings, raceCardTime, raceCourceAbbr, raceCourceName and
 * raceId, generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RaceCardMarketModel implements Parcelable{
    /**
     * AutoValue pairs each setter with its accessor by name, so the raceCource spelling must match
     * in both. build() needs all four set to non-null values.
     */
    public static Builder builder(){
        return new AutoValue_RaceCardMarketModel.Builder();
    }

    public abstract String raceCardTime();
    public abstract String raceCourceAbbr();
    public abstract String raceCourceName();
    public abstract String raceId();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder raceCardTime(String raceCardTime);
        public abstract Builder raceCourceAbbr(String raceCourceAbbr);
        public abstract Builder raceCourceName(String raceCourceName);
        public abstract Builder raceId(String raceId);
        public abstract RaceCardMarketModel build();
    }
}
