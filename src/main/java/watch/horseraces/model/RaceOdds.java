/*
 * Holds the horses of an odds response and looks one up by id.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RaceOdds {
    @SerializedName("HORSE")
    public List<Horse> horses;

    /**
     * Linear, case-insensitive id search; horses without an id are skipped, and no match gives
     * null.
     */
    public Horse getHorseID(String id) {
        for (Horse horse : horses) {
            if (horse.id != null && horse.id.equalsIgnoreCase(id))
                return horse;
        }
        return null;
    }
}
