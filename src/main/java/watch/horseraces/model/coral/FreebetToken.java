/*
 * Gson-bound view of a single free bet: an id, a value and an expiry date, all strings, plus a
 * nested TokenPossibleBet. It has only getters, so its values come from deserialization.
 */
package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One free bet of the account. Value and expiry stay the strings the JSON holds.
 */
public class FreebetToken {

    @Expose
    @SerializedName("freebetTokenId")
    private String freebetTokenId;
    @Expose
    @SerializedName("freebetTokenValue")
    private String freebetTokenValue;
    @Expose
    @SerializedName("freebetTokenExpiryDate")
    private String freebetTokenExpiryDate;
    /**
     * Nested object bound by TokenPossibleBet. It is null when the JSON has no tokenPossibleBet
     * key.
     */
    @Expose
    @SerializedName("tokenPossibleBet")
    private TokenPossibleBet tokenPossibleBet;

    public String getFreebetTokenId() {
        return freebetTokenId;
    }

    public String getFreebetTokenValue() {
        return freebetTokenValue;
    }

    public String getFreebetTokenExpiryDate() {
        return freebetTokenExpiryDate;
    }

    public TokenPossibleBet getTokenPossibleBet() {
        return tokenPossibleBet;
    }
}
