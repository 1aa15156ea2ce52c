package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The selection a Coral betslip is built for, passed to the bet builder as JSON. odds is
 * fractional ("5/2") and oddsDecimal includes the stake ("3.5"); horseId is the outcome id sent
 * with the bet, and gpAvailable tells whether the guaranteed price applies.
 */
public class BetslipDetails {

    @Expose
    @SerializedName("odds")
    public String odds;
    @Expose
    @SerializedName("oddsDecimal")
    public String oddsDecimal;
    @Expose
    @SerializedName("horseId")
    public String horseId;
    @Expose
    @SerializedName("horseName")
    public String horseName;
    @Expose
    @SerializedName("gpAvailable")
    public boolean gpAvailable;
}
