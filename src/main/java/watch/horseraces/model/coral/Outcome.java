package watch.horseraces.model.coral;

import org.simpleframework.xml.Root;

/**
 * The "oxip" document the getOutcomeDetails template returns: the same layout as the event feed,
 * with the outcome inside its event and market (response, event, market, outcome).
 */
@Root(name = "oxip")
public class Outcome extends Oxip {

    public Outcome() {
    }
}
