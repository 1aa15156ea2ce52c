/*
 * Details of one free bet: key, name, description, type, integer amount and expiry text.
 */
package watch.horseraces.model.ladbrokes;

public class FreebetDetails {

    public Data freebet;

    public class Data {

        public int key;
        public String name;
        public String description;

        public String type;
        public int amount;
        public String expiry;

    }

}
