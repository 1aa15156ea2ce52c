package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the validate and place bet requests.
 */
public class CoralBetslip {

    @Expose
    @SerializedName("bet")
    private List<Bet> bet;

    public List<Bet> getBet() {
        return bet;
    }

    public void setBet(List<Bet> bet) {
        this.bet = bet;
    }
}
