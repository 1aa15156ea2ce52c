/*
 * Immutable parcelable pair of a raceCard string and an int position, generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class HorseFormModel implements Parcelable{
    /**
     * build() throws unless both setters were called, because position gets no default of zero.
     */
    public static Builder builder(){
        return new AutoValue_HorseFormModel.Builder();
    }

    public abstract String raceCard();
    public abstract int position();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder raceCard(String raceCard);
        public abstract Builder position(int position);
        public abstract HorseFormModel build();
    }
}
