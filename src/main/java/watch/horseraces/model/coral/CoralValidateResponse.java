package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to POST /v1/bets/validate. Its response holds a betFailure when the bet cannot be placed
 * as sent.
 */
public class CoralValidateResponse {

    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }
}
