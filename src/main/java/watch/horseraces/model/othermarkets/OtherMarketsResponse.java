/*
 * Root Gson model for the market-tab listing: the JSON key markettabs becomes a list of Markettab,
 * which stays null when the key is absent.
 */
package watch.horseraces.model.othermarkets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherMarketsResponse {

    @SerializedName("markettabs")
    @Expose
    private List<Markettab> markettabs = null;

    public List<Markettab> getMarkettabs() {
        return markettabs;
    }

    public void setMarkettabs(List<Markettab> markettabs) {
        this.markettabs = markettabs;
    }

}
