/*
 * Holds one bet result: ids, line count, stake totals, runners, legs, wallets, placement time,
 * report code and stake limits, read through getters only. Nothing in the class assigns its
 * fields, so they keep Java defaults unless filled reflectively.
 */
package watch.horseraces.model.pp_betfair;

import java.util.List;

public class Result {

    private Integer betNumber;
    private Integer betId;
    private String betReceiptId;
    private Integer numLines;
    private Double totalStake;
    /**
     * The three list fields start null rather than empty, so callers must null-check before
     * iterating.
     */
    private List<Runner> runners = null;
    private List<Leg> legs = null;
    private Double totalPotentialWin;
    private String betPlacedTime;
    private List<Wallet> wallets = null;
    private String reportCode;
    private Double betMinStake;
    private Double betMaxStake;


    public Integer getBetNumber() {
        return betNumber;
    }

    public Integer getBetId() {
        return betId;
    }

    /**
     * Returns an empty string instead of null when no receipt id is set, so callers can show it
     * directly; every other getter passes null through.
     */
    public String getBetReceiptId() {
        if(this.betReceiptId==null)
            return "";
        else
            return this.betReceiptId;
    }

    public Integer getNumLines() {
        return numLines;
    }

    public Double getTotalStake() {
        return totalStake;
    }

    public List<Runner> getRunners() {
        return runners;
    }

    public List<Leg> getLegs() {
        return legs;
    }

    public Double getTotalPotentialWin() {
        return totalPotentialWin;
    }

    public String getBetPlacedTime() {
        return betPlacedTime;
    }

    public List<Wallet> getWallets() {
        return wallets;
    }

    public String getReportCode() {
        return reportCode;
    }

    public Double getBetMinStake() {
        return betMinStake;
    }

    public Double getBetMaxStake() {
        return betMaxStake;
    }
}
