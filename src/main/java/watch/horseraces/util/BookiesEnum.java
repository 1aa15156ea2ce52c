package watch.horseraces.util;

/**
 * The bookmakers the app can bet with. The fid is the bookmaker's FID in the odds feed
 * (Selection "@FID", Horse "@BestFID"); the name is the display name the offers compare
 * case-insensitively.
 */
public enum BookiesEnum {
	bet365("1", "bet365"),
	coral("2", "Coral"),
	ladbrokes("3", "Ladbrokes"),
	william("4", "William Hill"),
	paddy_power("5", "Paddy Power"),
	betfair("30", "Betfair");

	private final String fid;
	private final String name;

	private BookiesEnum(String fid, String name) {
		this.fid = fid;
		this.name = name;
	}

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}
}
