/*
 * Gson wrapper that binds the JSON key "HLHEAD" to a plain string, left null when the key is
 * missing.
 */
package watch.horseraces.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeadlineData {

    @SerializedName("HLHEAD")
    @Expose
    private String hLHEAD;

    public String getHLHEAD() {
        return hLHEAD;
    }

    public void setHLHEAD(String hLHEAD) {
        this.hLHEAD = hLHEAD;
    }

}
