package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the bookmakers' account services (not rebuilt): sign-in, balance, bet history, deposit, withdraw and log-out.
 */
final class Bookies {

    /**
     * The bets placed through the bet slips (Betting), per bookmaker ("bet365", "coral", "ladbrokes",
     * "william", "paddy_power", "betfair"), oldest first, each as the fields the histories show.
     */
    static final Map<String, List<Map<String, String>>> PLACED = new ConcurrentHashMap<>();

    static List<Map<String, String>> placed(String bookie) {
        return PLACED.computeIfAbsent(bookie, k -> new CopyOnWriteArrayList<>());
    }

    private Bookies() {
    }

    static void register() {
    }
}
