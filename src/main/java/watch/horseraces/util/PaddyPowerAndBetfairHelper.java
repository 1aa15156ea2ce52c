/*
 * Builds the Gson request bodies for placing a single bet and for asking which bets a selection
 * implies. getPlaceBetJsonObj nests placeBetsRequestParams, betDefinitions, one betDefinition and
 * betLegs, and fills the one leg through getBetLegsJsonObject. getImplyBetsJsonBody builds the
 * same leg shape inline under implyBetsRequestParams. Each call builds fresh objects, so no two
 * requests share any state.
 */
package watch.horseraces.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

public class PaddyPowerAndBetfairHelper {

	public static JsonObject getPlaceBetJsonObj (String marketId, String selectionId, boolean takeEachWay, boolean bsp, double stakePerLine) {
		JsonObject mainJsonObject = new JsonObject();
		JsonArray betDefinitions = new JsonArray();
		JsonObject placeBetsParameters = new JsonObject();
		JsonObject betDefinition = new JsonObject();
		JsonArray betLegs = new JsonArray();

		// Create the primary object.
		placeBetsParameters.add("betDefinitions", betDefinitions);
		// Empty containers are attached first and filled afterwards. This works because Gson keeps
		// the child element itself, not a copy, so later additions appear in the returned tree.
		mainJsonObject.add("placeBetsRequestParams", placeBetsParameters);

		// Add a betDefinition.
		betDefinitions.add(betDefinition);

		// Create the betDefinition
		betDefinition.addProperty("betNumber", 1);
		betDefinition.addProperty("betType", "SINGLE");
		betDefinition.addProperty("takeEachway", takeEachWay);
		// The stake is sent as a string with exactly two decimals, so 5 becomes "5.00" and 2.5
		// becomes "2.50". Locale.UK forces a dot, where a device locale could otherwise produce
		// "5,00".
		betDefinition.addProperty("stakePerLine", String.format(Locale.UK, "%.2f", stakePerLine));
		betDefinition.add("betLegs", betLegs);

		// Add betLeg to the betDefinition.
		betLegs.add(getBetLegsJsonObject(marketId, selectionId, bsp));

		return mainJsonObject;
	}

	/**
	 * Builds the single leg that getPlaceBetJsonObj adds: a SIMPLE_SELECTION leg with one runner,
	 * identified by marketId and selectionId, plus the bsp flag on the leg.
	 */
	private static JsonObject getBetLegsJsonObject(String marketId, String selectionId, boolean bsp) {
		JsonObject betLeg = new JsonObject();
		JsonArray betRunners = new JsonArray();
		JsonObject betRunner = new JsonObject();
		JsonObject runner = new JsonObject();
		
		// Create the betLeg.
		betLeg.addProperty("legType", "SIMPLE_SELECTION");
		betLeg.add("betRunners", betRunners);
		betLeg.addProperty("bsp", bsp);

		// Create the betRunners.
		betRunners.add(betRunner);
		betRunner.add("runner", runner);

		// Create the runner
		runner.addProperty("marketId", marketId);
		runner.addProperty("selectionId", selectionId);

		return betLeg;
	}
	
	/**
	 * Uses the same leg and runner nesting as getBetLegsJsonObject but has no bsp field. The leg
	 * sits under implyBetsRequestParams with no stake, bet type or bet number.
	 */
	public static JsonObject getImplyBetsJsonBody(String marketId, String selectionId)
	{
	    JsonObject implyBets = new JsonObject();
	    JsonObject implyBetsParams = new JsonObject();
	    JsonArray implyBetsLegs = new JsonArray();
	    JsonArray implyBetsRunners = new JsonArray();
	    JsonObject singleSelection = new JsonObject();
	    JsonObject singleSelectionRunner = new JsonObject();
	    JsonObject selectionIdJsonObject = new JsonObject();

	    implyBets.add("implyBetsRequestParams", implyBetsParams);
	    implyBetsParams.add("betLegs", implyBetsLegs);
	    implyBetsLegs.add(singleSelection);
	    singleSelection.addProperty("legType", "SIMPLE_SELECTION");
	    singleSelection.add("betRunners", implyBetsRunners);
	    implyBetsRunners.add(singleSelectionRunner);
	    singleSelectionRunner.add("runner", selectionIdJsonObject);
	    selectionIdJsonObject.addProperty("marketId", marketId);
	    selectionIdJsonObject.addProperty("selectionId", selectionId);

	    return implyBets;
	}
}
