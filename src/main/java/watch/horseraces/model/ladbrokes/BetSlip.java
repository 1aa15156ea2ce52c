/*
 * Bet slip request holding one bet, with key 1 by default; its selection keys are null until set.
 */
package watch.horseraces.model.ladbrokes;

import java.util.Collections;
import java.util.List;

public class BetSlip {
    public Bets bets = new Bets();

    public class Bets {
        public List<Bet> bet = Collections.singletonList(new Bet());
    }

    public class Bet {
        public int betKey = 1;
        public List<String> selectionKey = null;
    }
}
