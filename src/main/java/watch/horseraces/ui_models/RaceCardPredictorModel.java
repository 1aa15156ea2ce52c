/*
 * Immutable parcelable value of the source, raceId and courseName strings, generated by AutoValue
 * with value-based equals and hashCode.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RaceCardPredictorModel implements Parcelable{
    /**
     * build() throws if any of the three setters was skipped, and each setter rejects null.
     */
    public static Builder builder(){
        return new AutoValue_RaceCardPredictorModel.Builder();
    }

    public abstract String source();
    public abstract String raceId();
    public abstract String courseName();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder source(String source);
        public abstract Builder raceId(String raceId);
        public abstract Builder courseName(String courseName);
        public abstract RaceCardPredictorModel build();
    }
}
