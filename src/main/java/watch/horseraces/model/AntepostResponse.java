/*
 * Gson model for the antepost feed: a list of race cards plus a modification date.
 * getRacesGroupedByDayAndPlace first keeps cards that have mobile odds and at least one horse. It
 * then builds AntepostRaceGroup instances in order of first appearance.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AntepostResponse {

    @SerializedName("race")
    private List<AntepostRacecard> antepostRacecards = new ArrayList<>();

    @SerializedName("modificationdate")
    private String modificationdate;

    public List<AntepostRacecard> getAntepostRacecards() {
        return antepostRacecards;
    }

    public void setAntepostRacecards(List<AntepostRacecard> antepostRacecards) {
        this.antepostRacecards = antepostRacecards;
    }

    public String getModificationdate() {
        return modificationdate;
    }

    public void setModificationdate(String modificationdate) {
        this.modificationdate = modificationdate;
    }

    /**
     * For cards A (York, Sat), B (York, Sat) and C (Ascot, Sat), all qualifying, the result is two
     * groups: [A, B] and then [C]. A null or empty list gives an empty result.
     */
    public List<AntepostRaceGroup> getRacesGroupedByDayAndPlace(){

        List<AntepostRaceGroup> resultList = new ArrayList<>();
        List<AntepostRacecard> rawListWithMobileOnlyValues = new ArrayList<>();

        if( antepostRacecards!=null && antepostRacecards.size()>0 ){
            for( AntepostRacecard racecard: antepostRacecards ){
                if( racecard.isMobileOddsAvailable() && racecard.getHorseCount()>0 ){
                    rawListWithMobileOnlyValues.add(racecard);
                }
            }

            for( AntepostRacecard rawRaceCard: rawListWithMobileOnlyValues ){
                // The check has a side effect: when a group matches, it adds the card there
                // itself, so only unmatched cards start new groups here.
                if( thereIsNoGroupForThisRace(rawRaceCard, resultList) ){
                    AntepostRaceGroup newGroup = new AntepostRaceGroup();
                    newGroup.addRace(rawRaceCard);
                    resultList.add(newGroup);
                }
            }
        }
        return resultList;
    }

    /**
     * A linear scan, so the first matching group gets the card; grouping n cards costs up to n
     * times the group count in comparisons.
     */
    private boolean thereIsNoGroupForThisRace( AntepostRacecard anotherRaceCard, List<AntepostRaceGroup> resultList ){
        for( AntepostRaceGroup raceGroup: resultList ){
            if( raceGroup.thisRaceMatchesMe(anotherRaceCard) ){
                raceGroup.addRace(anotherRaceCard);
                return false;
             }
        }
        return true;
    }

}
