/*
 * Tally of starts, first three placings and win prize for one race type, all starting at zero.
 */
package watch.horseraces.model;

public class RaceType {
    public String typeName;

    public int starts = 0;
    public int wins = 0;
    public int second = 0;
    public int thirds = 0;
    public double winPrize = 0.0;

    public RaceType() {
    }
}
