/*
 * Wraps a Horses object read from the JSON key HORSES.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Predictor {
    @SerializedName("HORSES")
    public Horses mHorses;
}
