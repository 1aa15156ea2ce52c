/*
 * Tally of starts and wins for one race type, zero initially.
 */
package watch.horseraces.model;

public class HorseHistory {
    public String raceType;
    public int starts = 0;
    public int wins = 0;
}
