/*
 * Holds one bookmaker selection read from "@"-prefixed JSON keys and pulls a market id from its
 * betting-slip URL according to fid: a "leg=" segment for "5", the bsmId query parameter for "30",
 * otherwise an empty string.
 */
package watch.horseraces.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

public class Selection {
	@SerializedName("@FID")
	public String fid;

	@SerializedName("@bookieId")
	public String bookieId;

	@SerializedName("@name")
	public String name;

	@SerializedName("@pd")
	public String pd;

	@SerializedName("@pf")
	public String pf;

	@SerializedName("@eventId")
	public String eventId;

	@SerializedName("@BettingSlipUrl")
	public String bettingSlipUrl;

	public String getMarketIdForPaddyPower() {
		if (bettingSlipUrl != null && !bettingSlipUrl.isEmpty() && fid.equals("5") ) {
			// For "x?leg=123|4", the text after the first "leg=" is "123|4", and cutting at the
			// first pipe leaves "123".
			return bettingSlipUrl.split("leg=", 3)[1].split("\\|")[0];
		}
		return "";
	}

	public String getMarketIdForBetfair() {
		if (bettingSlipUrl != null && !bettingSlipUrl.isEmpty() && fid.equals("30")) {
			// Unescapes "&amp;" first, or "bsmId" would not be parsed as its own query parameter.
			Uri parse = Uri.parse(bettingSlipUrl.replace("&amp;", "&"));
			return parse.getQueryParameter("bsmId");
		}
		return "";
	}

}
