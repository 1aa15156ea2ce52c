package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to GET /v1/bets/freebets. CoralClient reads freebetToken as a list whether the JSON holds
 * one object or an array.
 */
public class FreebetsResponse {

    @Expose
    @SerializedName("freebetToken")
    private List<FreebetToken> freebetToken;

    public List<FreebetToken> getFreebetToken() {
        return freebetToken;
    }
}
