package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the POST /v1/sessions login: the session token, its signature and the user name, which
 * CoralClient sends back as X-Token, X-Token-Signature and X-Username once stored under "coral",
 * "coral_signature" and "coral_user".
 */
public class CoralLoginResponse {

    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("tokenSignature")
    private String tokenSignature;
    @Expose
    @SerializedName("username")
    private String username;

    public String getToken() {
        return token;
    }

    public String getTokenSignature() {
        return tokenSignature;
    }

    public String getUsername() {
        return username;
    }
}
