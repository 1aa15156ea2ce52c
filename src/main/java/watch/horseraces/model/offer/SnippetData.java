package watch.horseraces.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnippetData {

    /**
     * The key must stay "LLSNIPPET". Gson binds by field and annotation, not by getter names.
     */
    @SerializedName("LLSNIPPET")
    @Expose
    private LLSNIPPET lLLSNIPPET;

    public LLSNIPPET getlLLSNIPPET() {
        return lLLSNIPPET;
    }

    public void setlLLSNIPPET(LLSNIPPET lLLSNIPPET) {
        this.lLLSNIPPET = lLLSNIPPET;
    }

}
