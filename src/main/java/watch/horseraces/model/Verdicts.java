/*
 * Wraps the VERDICT list and starts it empty, so the list is not null when the key is missing.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Verdicts {

	@SerializedName("VERDICT")
	public List<Verdict> verdictList = null;

	public Verdicts () {
		this.verdictList = new ArrayList<>();
	}

}
