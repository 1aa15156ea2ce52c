/*
 * Immutable parcelable value of three strings, raceCard, source and raceId, generated by AutoValue
 * with value-based equality.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class FullResultsModel implements Parcelable{
    public static Builder builder(){
        return new AutoValue_FullResultsModel.Builder();
    }

    public abstract String raceCard();
    public abstract String source();
    public abstract String raceId();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder raceCard(String raceCard);
        public abstract Builder source(String source);
        public abstract Builder raceId(String raceId);
        public abstract FullResultsModel build();
    }
}
