/*
 * Holds string keys grouped per bookmaker under one preference name, plus a small bookmaker enum,
 * with no logic of its own. Because the keys are plain string values, renaming a value breaks the
 * lookup of anything already saved under the old string.
 */
package watch.horseraces.helper;

public class Constants {

	/**
	 * Name of the preference store that the bookmaker keys below belong to.
	 */
	public static final String SP_PREFERENCE_NAME = "fixldb.xml";
	
	/**
	 * BET365
	 */
	public static final String SP_BET365_KEY = "bet365";
	public static final String SP_BET365_ACCESS_KEY = "bet365_access";
	public static final String SP_BET365_EXPIRES_KEY = "bet365_expires";
	public static final String SP_BET365_REFRESH_KEY = "bet365_refresh";
	public static final String SP_BET365_USER_KEY = "bet365_user";
	
	/**
	 * WILLIAM HILL
	 */
	public static final String SP_WILLIAM_HILL_KEY = "williamhill";
	public static final String SP_WH_USER_KEY = "wh_user";
	public static final String SP_WH_TICKET_KEY = "wh_ticket";
	public static final String SP_WH_LOCATION_KEY = "wh_location";

	
	/**
	 * LADBROKES
	 */
	public static final String SP_LADBROKES_KEY = "ladbrokes";
	public static final String SP_LADBROKES_USER_KEY = SP_LADBROKES_KEY + "_user";

    /**
     * PADDY POWER
     */
    public static final String SP_PADDY_POWER_KEY = "paddy_power";
    public static final String SP_PADDY_POWER_USER_KEY = "SP_PADDY_POWER_USER_KEY";

	/**
	 * CORAL
	 */
	public static final String SP_CORAL_KEY = "coral";
	public static final String SP_CORAL_USER_KEY = SP_CORAL_KEY + "_user";

    public static final String SP_BETFAIR_KEY = "betfair";
    public static final String SP_BETFAIR_USER_KEY = "SP_BETFAIR_USER_KEY";

	/**
	 * OTHERS
	 */
	public static enum BookmakerNameEnum {
		UNKNOWN,
		LADBROKES,
		CORAL
	};
}
