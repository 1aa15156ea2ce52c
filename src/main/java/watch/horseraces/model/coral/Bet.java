package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bet of a betslip. Amounts stay strings; legType is "W" (win) or "E" (each way), and an each
 * way bet takes stakePerLine twice. clientUserAgentID is set only when the bet is placed.
 */
public class Bet {

    @Expose
    @SerializedName("betNo")
    private String betNo;
    @Expose
    @SerializedName("betType")
    private String betType;
    @Expose
    @SerializedName("stakePerLine")
    private String stakePerLine;
    @Expose
    @SerializedName("legType")
    private String legType;
    @Expose
    @SerializedName("leg")
    private Leg leg;
    @Expose
    @SerializedName("clientUserAgentID")
    public String clientUserAgentID;

    public void setBetNo(String betNo) {
        this.betNo = betNo;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setStakePerLine(String stakePerLine) {
        this.stakePerLine = stakePerLine;
    }

    public void setLegType(String legType) {
        this.legType = legType;
    }

    public void setLeg(Leg leg) {
        this.leg = leg;
    }
}
