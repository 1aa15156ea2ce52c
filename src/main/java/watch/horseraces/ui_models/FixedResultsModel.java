/*
 * Immutable parcelable value of two strings, an int datePosition and a long eventDate, with
 * fields, equality and parceling generated by AutoValue.
 */
package watch.horseraces.ui_models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class FixedResultsModel implements Parcelable{
    /**
     * build() throws unless all four setters were called, the primitive ones included, and the
     * string setters reject null.
     */
    public static Builder builder(){
        return new AutoValue_FixedResultsModel.Builder();
    }

    public abstract String source();
    public abstract int datePosition();
    public abstract String meetingId();
    public abstract long eventDate();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder source(String source);
        public abstract Builder datePosition(int datePosition);
        public abstract Builder meetingId(String meetingId);
        public abstract Builder eventDate(long eventDate);
        public abstract FixedResultsModel build();
    }
}
