/*
 * Gson wrapper that binds the JSON key "HLTEXT" to one HLTEXT object, null when that key is
 * absent.
 */
package watch.horseraces.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleData {

    @SerializedName("HLTEXT")
    @Expose
    private HLTEXT hLTEXT;

    public HLTEXT getHLTEXT() {
        return hLTEXT;
    }

    public void setHLTEXT(HLTEXT hLTEXT) {
        this.hLTEXT = hLTEXT;
    }

}
