/*
 * Models a William Hill betslip bet with its legs and free bets, and turns its decimal multiplier
 * into fractional odds text.
 */
package watch.horseraces.model.williamhill;

import android.util.Log;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

public class Bet{
	public class Freebet{
		public String expiryDateTime;
		public String id;
		public String offerName;
		public String value;
	}
	
	public String number;
	public String typeCode;
	public String typeName;
	public String betMultiplier;
	public String numLines;
	public String minStake;
	public String maxStake;
	public ArrayList<Freebet> freeBets;
	public ArrayList<Leg> legs = new ArrayList<Leg>();

	/**
	 * Subtracts 1 from the decimal multiplier, then tries denominators 1, 2, 3 and upward until
	 * multiplier times d has no fractional part. For 3.5, 2.5×1 is 2.5 and 2.5×2 is 5.0, giving
	 * "5/2". Products use DECIMAL32, seven significant digits, so that rounding decides when a
	 * repeating value counts as whole. betMultiplier must be a decimal string, or the BigDecimal
	 * constructor throws.
	 */
	public String getOddsFraction() {
		BigDecimal betMul = new BigDecimal(betMultiplier);
		BigDecimal q, d;
		betMul = betMul.subtract(new BigDecimal("1.0"));
		d = new BigDecimal("0.0");
		// Find the smallest whole denominator that turns the decimal odds into a whole numerator
		do {
			d = d.add(new BigDecimal("1.0"));
			d.setScale(2, RoundingMode.HALF_UP);
			q = betMul.multiply(d, MathContext.DECIMAL32);
			q.setScale(2, RoundingMode.HALF_UP);
			Log.i("PROCESS", "q="+q+ " ::: "+d + " ::: "+q.remainder(new BigDecimal("1.0"))+" ::: "+q.remainder(new BigDecimal("1.0")).compareTo(new BigDecimal("0.0")));
		} while (q.remainder(new BigDecimal("1.0")).compareTo(new BigDecimal("0.0")) != 0);

		return q.intValue()+"/"+d.intValue();
	}
}
