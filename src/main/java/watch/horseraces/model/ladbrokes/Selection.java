/*
 * Selection reply: a runner's key, name, number, status and display order, with its current
 * prices, each holding a price type, a decimal value, and a numerator and denominator kept as
 * text.
 */
package watch.horseraces.model.ladbrokes;

import java.math.BigDecimal;
import java.util.List;

public class Selection {

    public class CurrentPrice {
        public String selectionPriceType;
        public BigDecimal decimalPrice;
        public String numPrice;
        public String denPrice;
    }


    public class Prices {
        public List<CurrentPrice> price = null;
    }

    public class SelectionDetails {
        public String selectionStatus;
        public int selectionKey;
        public String selectionName;
        public String displayStatus;
        public int runnerNumber;
        public int displayOrder;
        public Prices prices;
    }


    public SelectionDetails selection;

}
