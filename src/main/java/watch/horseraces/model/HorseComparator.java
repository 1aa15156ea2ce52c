/*
 * Orders horses by result: numeric placings by their number, and anything else by the rank its
 * status code holds in resultsOrder. Before comparing, compare rewrites each horse's
 * finishPosition in place through updateFinishPosition, so sorting with this comparator changes
 * the horses themselves. Normalisation tries finishPosition, then didNotFinishReason, then status,
 * turning long status words into the short codes. A value that cannot be resolved becomes
 * HORSE_STATUS_UNKNOWN, which has the largest rank.
 */
package watch.horseraces.model;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import util.android.commons.StringUtils;

public class HorseComparator implements Comparator<Horse> {
	public static String HORSE_STATUS_UNKNOWN = " ";
	public static String HORSE_STATUS_UNSEATED_RIDER = "U";
	public static String HORSE_STATUS_FELL = "F";
	public static String HORSE_STATUS_SLIPPED_UP = "S";
	public static String HORSE_STATUS_REFUSED = "R";
	public static String HORSE_STATUS_PULLED_UP = "P";
	public static String HORSE_STATUS_REFUSED_RACE = "RR";
	public static String HORSE_STATUS_BROUGHT_DOWN = "B";
	public static String HORSE_STATUS_CARRIED_OUT = "C";
	public static String HORSE_STATUS_RAN_OUT = "RO";
	public static String HORSE_STATUS_NON_RUNNER = "NR";
	public static String HORSE_STATUS_HIT_RAILS = "HR";
	public static String HORSE_STATUS_LEFT_INSTALLS = "L";
	public static String HORSE_STATUS_DISQUALIFIED = "D";
	public static String HORSE_STATUS_DID_NOT_FINISH = "DNF";
	public static String HORSE_STATUS_WITHDRAWN = "WD";

	/**
	 * A lower rank sorts earlier among non-numeric results, and UNKNOWN at 1000 sorts after every
	 * listed status.
	 */
	private static Map<String, Integer> resultsOrder = new HashMap<String, Integer>() {
		{
			put(HORSE_STATUS_REFUSED_RACE, 1);
			put(HORSE_STATUS_FELL, 2);
			put(HORSE_STATUS_REFUSED, 3);
			put(HORSE_STATUS_SLIPPED_UP, 4);
			put(HORSE_STATUS_UNSEATED_RIDER, 5);
			put(HORSE_STATUS_PULLED_UP, 6);
			put(HORSE_STATUS_DID_NOT_FINISH, 7);
			put(HORSE_STATUS_DISQUALIFIED, 8);
			put(HORSE_STATUS_LEFT_INSTALLS, 9);
			put(HORSE_STATUS_WITHDRAWN, 10);
			put(HORSE_STATUS_HIT_RAILS, 11);
			put(HORSE_STATUS_NON_RUNNER, 12);
			put(HORSE_STATUS_RAN_OUT, 13);
			put(HORSE_STATUS_CARRIED_OUT, 14);
			put(HORSE_STATUS_BROUGHT_DOWN, 15);
			put(HORSE_STATUS_UNKNOWN, 1000);
		}
	};

	/**
	 * Numeric strings and exact known codes are returned unchanged. Long status words are matched
	 * case-insensitively, and anything else, or null, becomes " ". For example, "PulledUp" becomes
	 * "P" and "3" stays "3". The code check is case-sensitive, so "f" matches neither and gives "
	 * ".
	 */
	private String getFinishPosition(String finishPosition) {
		String strFinishPos = HORSE_STATUS_UNKNOWN;
		if (finishPosition == null)
			return strFinishPos;
		if (!StringUtils.isNumeric(finishPosition) && !resultsOrder.containsKey(finishPosition)) {
			if (finishPosition.equalsIgnoreCase("Fell"))
				finishPosition = HORSE_STATUS_FELL;
			else if (finishPosition.equalsIgnoreCase("UnseatedRider"))
				finishPosition = HORSE_STATUS_UNSEATED_RIDER;
			else if (finishPosition.equalsIgnoreCase("SlippedUp"))
				finishPosition = HORSE_STATUS_SLIPPED_UP;
			else if (finishPosition.equalsIgnoreCase("Refused"))
				finishPosition = HORSE_STATUS_REFUSED;
			else if (finishPosition.equalsIgnoreCase("PulledUp"))
				finishPosition = HORSE_STATUS_PULLED_UP;
			else if (finishPosition.equalsIgnoreCase("RefusedToRace"))
				finishPosition = HORSE_STATUS_REFUSED_RACE;
			else if (finishPosition.equalsIgnoreCase("BroughtDown"))
				finishPosition = HORSE_STATUS_BROUGHT_DOWN;
			else if (finishPosition.equalsIgnoreCase("CarriedOut"))
				finishPosition = HORSE_STATUS_CARRIED_OUT;
			else if (finishPosition.equalsIgnoreCase("RanOut"))
				finishPosition = HORSE_STATUS_RAN_OUT;
			else if (finishPosition.equalsIgnoreCase("Non-runner") || finishPosition.equalsIgnoreCase("NonRunner"))
				finishPosition = HORSE_STATUS_NON_RUNNER;
			else if (finishPosition.equalsIgnoreCase("HitRails"))
				finishPosition = HORSE_STATUS_HIT_RAILS;
			else if (finishPosition.equalsIgnoreCase("LeftInstalls"))
				finishPosition = HORSE_STATUS_LEFT_INSTALLS;
			else if (finishPosition.equalsIgnoreCase("Disqualified"))
				finishPosition = HORSE_STATUS_DISQUALIFIED;
			else if (finishPosition.equalsIgnoreCase("DidNotFinish"))
				finishPosition = HORSE_STATUS_DID_NOT_FINISH;
			else if (finishPosition.equalsIgnoreCase("Withdrawn"))
				finishPosition = HORSE_STATUS_WITHDRAWN;
			else
				return strFinishPos;
			strFinishPos = finishPosition;
		} else
			strFinishPos = finishPosition;
		return strFinishPos;
	}

	/**
	 * Normalises the finish position of the horse object based on available values.
	 * 
	 * @param horse the horse to update
	 */
	private void updateFinishPosition(Horse horse) {
		if (horse == null)
			return;
		String orig = horse.finishPosition;
		horse.finishPosition = getFinishPosition(horse.finishPosition);
		// Each fallback source is tried only while the previous one left the value unknown.
		if (horse.finishPosition.equalsIgnoreCase(HORSE_STATUS_UNKNOWN))
			horse.finishPosition = getFinishPosition(horse.didNotFinishReason);
		if (horse.finishPosition.equalsIgnoreCase(HORSE_STATUS_UNKNOWN))
			horse.finishPosition = getFinishPosition(horse.status);
		// The original "-1" default is read as fell only after all three sources fail to resolve.
		if (horse.finishPosition.equalsIgnoreCase(HORSE_STATUS_UNKNOWN) && "-1".equalsIgnoreCase(orig))
			horse.finishPosition = HORSE_STATUS_FELL;
	}

	@Override
	public int compare(Horse h1, Horse h2) {
		updateFinishPosition(h1);
		updateFinishPosition(h2);
		// Stays -1 if a numeric-looking value fails to parse as an int.
		int retVal = -1;
		try {
			// Numeric comparison puts "2" before "10", which plain string order would not.
			if ((StringUtils.isNumeric(h1.finishPosition)) && (StringUtils.isNumeric(h2.finishPosition)))
				retVal = Double.compare(Integer.parseInt(h1.finishPosition), Integer.parseInt(h2.finishPosition));
			else
				retVal = compareResults(h1.finishPosition, h2.finishPosition);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * A known code against an unknown value (such as a placing) returns 1, so status codes sort
	 * after placings. For example, "F" against "3" gives 1, and "3" against "F" gives -1.
	 */
	private int compareResults(String h1, String h2) {
		int retValue = -1;
		if (resultsOrder.containsKey(h1) && (resultsOrder.containsKey(h2)))
			retValue = resultsOrder.get(h1).compareTo(resultsOrder.get(h2));
		else if (resultsOrder.containsKey(h1) && (!resultsOrder.containsKey(h2)))
			retValue = 1;
		else if (!resultsOrder.containsKey(h1) && (resultsOrder.containsKey(h2)))
			retValue = -1;
		else {
			// a positive numeric position on either side makes the result 1
			try {
				int i1 = Integer.parseInt(h1);
				if (i1 > 0)
					return 1;
			} catch (NumberFormatException ex) {
			}
			try {
				int i2 = Integer.parseInt(h2);
				if (i2 > 0)
					return 1;
			} catch (NumberFormatException ex) {
				// Falls back to a case-insensitive text comparison when h2 is not a number.
				return h1.compareToIgnoreCase(h2);
			}
			return h1.compareToIgnoreCase(h2);
		}
		return retValue;
	}
}
