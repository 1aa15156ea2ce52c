/*
 * Holds a runner list read from the JSON key HORSE and lets callers reorder it or look up one
 * runner. Each ordering method sorts the one shared list in place and returns that same list, not
 * a copy, so the order from the last call stays for every holder of the list. Lookups scan in list
 * order and return the first match.
 */
package watch.horseraces.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class Horses {
    @SerializedName("HORSE")
    public List<Horse> horseList = new ArrayList<>();

    public Horses() {
        horseList = new ArrayList<>();
    }

    /**
     * Uses Horse's natural ordering, so Horse must be Comparable or the sort throws
     * ClassCastException.
     */
    public List<Horse> getOrderedHorses() {
        Log.i("COMPARATOR", "Racecard Ordered List");
        Collections.sort(this.horseList);
        return this.horseList;
    }

    public List<Horse> getOddsOrderedHorses() {
        Log.i("COMPARATOR", "Odds Ordered List");
        Collections.sort(this.horseList, new Horse.DecimalPriceComparator());
        return this.horseList;
    }
    public List<Horse> getClothOrderedHorses() {
        Log.i("COMPARATOR", "Cloth Ordered List");
        Collections.sort(this.horseList, new Horse.ClothNumberComparator());
        return this.horseList;
    }
    public List<Horse> getHorseNameOrderedHorses() {
        Log.i("COMPARATOR", "Horse Name Ordered List");
        Collections.sort(this.horseList, new Horse.HorseNameComparator());
        return this.horseList;
    }


    /**
     * Matches case-insensitively and returns null when no runner matches. Every runner's
     * pressAssociationId must be non-null, since equalsIgnoreCase is called on it.
     */
    public Horse getHorseByPAID(String paid) {
        for (Horse horse : horseList) {
            if (horse.pressAssociationId.equalsIgnoreCase(paid)) {
                return horse;
            }
        }
        return null;
    }

    /**
     * Same linear scan as getHorseByPAID but on horseId, which must likewise be non-null on every
     * runner.
     */
    public Horse getHorseById(String id) {
        for (Horse horse : horseList) {
            if (horse.horseId.equalsIgnoreCase(id)) {
                return horse;
            }
        }
        return null;
    }
}
