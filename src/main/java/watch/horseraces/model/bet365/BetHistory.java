/*
 * Maps a bet history reply: a bet count, then bets with placement time, stake, returns, reference
 * and settled flag, each holding selections with market, odds, runner, each-way flag, event date
 * and result. Bets compare by the event date of their first selection.
 */
package watch.horseraces.model.bet365;

import java.util.Date;
import java.util.List;

import util.android.util.DateUtils;

public class BetHistory {

	public List<Bet> Bets;
	public int BetCount = 0;
	// {"BetCount":1,"Bets":[{
	// "BetPlacedDateTime":"2015-02-25T10:29:42.523Z",
	// "Selections":[{
	//.    "Market":"Aus- Hcap Chase (3m1f)",
	//	"Odds":"9/1",
	//	"Participant":"Scotchwoodreturns.",
	//	"EachWay":true,
	//	"EventDate":"2015-02-25T00:00:00Z",
	//.    "Result":null}],
	// "TotalStake":10.00,
	// "Returns":0.00,
	// "BetReference":"AT-HTT-66-15665177",
	// "Settled":false

	public class Bet implements Comparable<Bet> {

		public String BetPlacedDateTime;
		public List<BetSelection> Selections;
		public double TotalStake;
		public double Returns;
		public String BetReference;
		public boolean Settled = false;

		@Override
		public int compareTo(Bet another) {
			// Only the first selection is read, so each Bet needs at least one selection.
			// Comparing a to s reverses the order, so a bet on the 26th sorts before a bet on the
			// 25th.
			Date s = DateUtils.parseAtomDate(Selections.get(0).EventDate);
			Date a = DateUtils.parseAtomDate(another.Selections.get(0).EventDate);
			return a.compareTo(s);
		}
	}

	public class BetSelection {
		public String Market;
		public String Odds;
		public String Participant;
		public boolean EachWay = false;
		public String EventDate;
		public String Result;
	}
}
