/*
 * Holds one selection in a leg: its price as numerator and denominator strings, price type,
 * selection id and result code.
 */
package watch.horseraces.model.williamhill;

public class Part{
	public String priceNum, priceDen;
	public String priceType;
	public String selectionId;
	public String result;
	public Boolean includeInMultiple = false;

	/**
	 * Maps W, P or L in any case to Win, Placed or Lost. A null or any other code gives "-".
	 */
	public String getResultText(){
		String resultText = "-";
		if (result != null){
			
			if (result.equalsIgnoreCase("W"))
				resultText = "Win";
			else if (result.equalsIgnoreCase("P"))
				resultText = "Placed";
			else if (result.equalsIgnoreCase("L"))
				resultText = "Lost";

		}
		return resultText;

	}
}
