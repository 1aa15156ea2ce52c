/*
 * Immutable parcelable value of source, meetingId, an int postition and countryGroup, generated by
 * AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ResultsFixturePagerModel implements Parcelable{
    /**
     * AutoValue pairs accessor and setter by name, so the postition spelling must match in both.
     * build() throws if any of the four is unset.
     */
    public static Builder builder(){
        return new AutoValue_ResultsFixturePagerModel.Builder();
    }

    public abstract String source();
    public abstract String meetingId();
    public abstract int postition();
    public abstract String countryGroup();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder source(String source);
        public abstract Builder meetingId(String meetingId);
        public abstract Builder postition(int postition);
        public abstract Builder countryGroup(String countryGroup);
        public abstract ResultsFixturePagerModel build();
    }
}
