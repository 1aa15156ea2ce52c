/*
 * Wraps a single Runner, which stays null unless filled reflectively.
 */
package watch.horseraces.model.pp_betfair;

public class BetRunner {

    private Runner runner;

    public BetRunner() {
    }

    public Runner getRunner() {
        return runner;
    }
}
