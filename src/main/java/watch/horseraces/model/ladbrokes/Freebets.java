/*
 * List of free bets, wrapped under a freebets data object.
 */
package watch.horseraces.model.ladbrokes;

import java.util.List;

public class Freebets {


    public Data freebets;

    public class Data {

        public List<Freebet> freebet = null;

    }

}
