/*
 * Gson model of one verdict: its type, the picked selection, two more selections, a danger pick
 * and the text, each null when its key is absent.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

public class Verdict {

	@SerializedName("@TYPE")
	public String type = null;

	@SerializedName("@PICKSELECTION")
	public String pickSelection = null;

	@SerializedName("@SELECTION1")
	public String selection1 = null;

	@SerializedName("@SELECTION2")
	public String selection2 = null;

	@SerializedName("@PICKDANGER")
	public String pickDanger = null;


	@SerializedName("@TEXT")
	public String text = null;
}
