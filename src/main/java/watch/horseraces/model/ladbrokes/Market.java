/*
 * Market reply with keys and status, flags for which price kinds, forecast and each way are
 * offered, and each-way places plus a factor held as a numerator and a denominator.
 */
package watch.horseraces.model.ladbrokes;

public class Market {

    public MarketDetails market;

    public class MarketDetails {
        public String marketKey;
        public String marketStatus;
        public String eventKey;
        public boolean isForecastAvailable;
        public boolean isForecastMarket;
        public boolean isSpAvailable;
        public boolean isGpAvailable;
        public boolean isLpAvailable;
        public boolean isEachWayAvailable;
        public int eachWayPlaces;
        public int eachWayFactorNum;
        public int eachWayFactorDen;
    }

}
