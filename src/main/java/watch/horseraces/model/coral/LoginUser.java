/*
 * Username and password that Gson serializes as the login body. Both fields are public and are set
 * directly by the caller.
 */
package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the POST /v1/sessions login.
 */
public class LoginUser {

    @Expose
    @SerializedName("username")
    public String username;
    @Expose
    @SerializedName("password")
    public String password;
}
