/*
 * Gson wrapper that binds the JSON key "LLSNIPPET" to one LLSNIPPET object, left null when the key
 * is absent or null.
 */
package watch.horseraces.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnippetData {

    @SerializedName("LLSNIPPET")
    @Expose
    private LLSNIPPET lLLSNIPPET;

    public LLSNIPPET getLLSNIPPET() {
        return lLLSNIPPET;
    }

    public void setLLSNIPPET(LLSNIPPET lLLSNIPPET) {
        this.lLLSNIPPET = lLLSNIPPET;
    }

}
