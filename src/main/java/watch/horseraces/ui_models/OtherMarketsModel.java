/*
 * Immutable parcelable value of the courseAbbr, raceId and racecardTime strings, with fields,
 * equality and parceling generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class OtherMarketsModel implements Parcelable{
    /**
     * All three setters must be called with non-null strings before build(), or it throws.
     */
    public static Builder builder(){
        return new AutoValue_OtherMarketsModel.Builder();
    }

    public abstract String courseAbbr();
    public abstract String raceId();
    public abstract String racecardTime();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder courseAbbr(String courseAbbr);
        public abstract Builder raceId(String raceId);
        public abstract Builder racecardTime(String racecardTime);
        public abstract OtherMarketsModel build();
    }
}
