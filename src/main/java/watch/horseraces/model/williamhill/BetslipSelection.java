/*
 * Holds the legs chosen for a betslip, starting as an empty list.
 */
package watch.horseraces.model.williamhill;

import java.util.ArrayList;

public class BetslipSelection {
	public ArrayList<Leg> legs = new ArrayList<Leg>();	

}
