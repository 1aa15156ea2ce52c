/*
 * Models one bet from bet history with stake, winnings and legs. Bets are ordered by the start
 * time of their first leg's first part, latest first.
 */
package watch.horseraces.model.williamhill;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import util.android.util.DateUtils;

public class ResultBet implements Comparable<ResultBet>{
	public String id;
	/**
	 * Stake and winnings default to the string "0.0" when not filled in.
	 */
	public String stake="0.0";
	public String winnings="0.0";
	public String receipt;
	public String freeBetValue;
	public Boolean settled;
	public List<ResultLeg> legs;
	public String typeCode;
	public String typeName;
	
    /**
     * Returns 0 whenever either side lacks a first leg, a first part or a start time, so such a
     * bet ranks equal to any other. Both start times are parsed in the Europe/London time zone.
     */
    @Override
    public int compareTo (ResultBet compare) {
        if (legs == null || legs.isEmpty() || legs.get(0).parts == null || legs.get(0).parts.isEmpty()
                || legs.get(0).parts.get(0).startDateTime == null
                || compare == null || compare.legs == null || compare.legs.isEmpty()
                || compare.legs.get(0).parts == null || compare.legs.get(0).parts.isEmpty()
                || compare.legs.get(0).parts.get(0).startDateTime == null) {
            return 0;
        }

        Date d1 = DateUtils.parseAtomDate(
				legs.get(0).parts.get(0).startDateTime,
                TimeZone.getTimeZone("Europe/London"));

        Date d2 = DateUtils.parseAtomDate(
				compare.legs.get(0).parts.get(0).startDateTime,
                TimeZone.getTimeZone("Europe/London"));
        // Newest start time first
        return d2.compareTo(d1);
    }
}
