/*
 * Immutable value holding seven properties, six strings plus a HorseForOdds, built through the
 * nested builder and parcelable so it can be passed between Android components. The
 * AutoValue-generated subclass supplies the fields, value-based equals and hashCode, and the
 * Parcelable code.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

import watch.horseraces.model.othermarkets.HorseForOdds;

@AutoValue
public abstract class BookmakerSelectorModel implements Parcelable{
    public static Builder builder(){
        return new AutoValue_BookmakerSelectorModel.Builder();
    }

    public abstract String otherMarketsFileName();
    public abstract String courseAbbr();
    public abstract String raceId();
    public abstract String race();
    public abstract String updated();
    public abstract String raceTime();
    public abstract HorseForOdds horseForOdds();


    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder otherMarketsFileName(String otherMarketsFileName);
        public abstract Builder courseAbbr(String courseAbbr);
        public abstract Builder raceId(String raceId);
        public abstract Builder race(String race);
        public abstract Builder updated(String updated);
        public abstract Builder raceTime(String raceTime);
        public abstract Builder horseForOdds(HorseForOdds horseForOdds);
        public abstract BookmakerSelectorModel build();
    }
}
