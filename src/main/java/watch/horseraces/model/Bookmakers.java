package watch.horseraces.model;

/**
 * One bookmaker from startup.json: its FID in the odds feed (matched against the "FID:" token of
 * an offer's trailing note), its display name and the URL of its square logo.
 */
public class Bookmakers {

	public String fID;
	private String name;
	private String squareLogo;

	public String getName() {
		return name;
	}

	public String getSquareLogo() {
		return squareLogo;
	}
}
