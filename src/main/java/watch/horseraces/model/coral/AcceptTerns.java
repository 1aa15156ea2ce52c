package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the PUT /v1/sessions that accepts the terms. The same PUT keeps a session alive, so this
 * field is what tells the two apart.
 */
public class AcceptTerns {

    @Expose
    @SerializedName("acceptTerms")
    private String acceptTerms;

    public void setAcceptTerms(String acceptTerms) {
        this.acceptTerms = acceptTerms;
    }
}
