package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the PUT /v1/sessions that keeps the session alive. The flag is a string ("true").
 */
public class CoralKeepAlive {

    @Expose
    @SerializedName("keepAlive")
    private String keepAlive;

    public void setKeepAlive(String keepAlive) {
        this.keepAlive = keepAlive;
    }
}
