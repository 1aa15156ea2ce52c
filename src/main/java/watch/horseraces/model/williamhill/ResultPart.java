/*
 * Describes one history selection: event and market text, price, each-way terms, start time as a
 * string and a result code.
 */
package watch.horseraces.model.williamhill;

public class ResultPart {
	public String eventDescription;
	public String eventMarketDescription;
	public String description;
	public Integer number;
	public String result;
	public String priceNum;
	public String priceDen;
	public String priceType;
	public String handicap;
	public String startDateTime;
	public String eachWayNum;
	public String eachWayDen;
	public String eachWayPlaces;
	public String selectionId;
	public String eventId;
	public String eventTypeDescription;

	/**
	 * Turns W, P or L, ignoring case, into Win, Placed or Lost. A null or any other code yields
	 * "-".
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
