/*
 * Models a bet-history reply: a count, a total and a list of past bets, each with stake, payout,
 * status and legs built from parts that name market, event, selection and a fractional price. The
 * two deserializers let the bet and leg fields arrive either as one JSON object or as an array,
 * and both return a list either way. They only take effect once registered with Gson for
 * List<OldBet> and List<Leg>.
 */
package watch.horseraces.model.ladbrokes;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BetHistory {
    public class Bets {
        public List<OldBet> bet;
        public int num;
        public int totalBets;

    }

    /** Accepts either a single bet object or an array of bets. */
    public static class OldBetTypeAdapter implements  JsonDeserializer<List<OldBet>> {

        @Override
        public List<OldBet> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<OldBet> preList = new ArrayList<>();
            // An array gives one element per entry, and an empty array gives an empty list.
            if (json.isJsonArray()) {
                for(JsonElement e : json.getAsJsonArray()) {
                    preList.add(context.deserialize(e, OldBet.class));
                }
            } else if (json.isJsonObject()) {
                // A lone object is wrapped in a one-item list, so callers always see a list.
                preList.add(context.deserialize(json, OldBet.class));
            } else {
                // A primitive, such as a string or a number, lands here, and the message names the
                // element class rather than the field.
                throw new RuntimeException("Unexpected JSON type: " + json.getClass());
            }
            return preList;
        }
    }


    public class OldBet implements Comparable<OldBet>  {
        public String betKey;
        public String betTypeCode;
        public String betReceipt;
        public String betPlacedTime;
        public String legType;
        public String betStatus;
        public float stake;
        public float potentialPayout;
        public float stakePerLine;
        /**
         * Boxed, unlike the other amounts, so it can hold null while the float fields default to
         * zero.
         */
        public Float winningAmount;

        public List<Leg> leg;

        @Override
        public int compareTo(OldBet another) {
            // Compares receipts as text, so for example 10 sorts before 9; equal receipts compare
            // as 0.
            return this.betReceipt.compareTo(another.betReceipt);
        }
    }


    /** Accepts either a single leg object or an array of legs. */
    public static class LegTypeAdapter implements JsonDeserializer<List<Leg>> {

        @Override
        public List<Leg> deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            List<Leg> preList = new ArrayList<>();
            if (json.isJsonArray()) {
                for(JsonElement e : json.getAsJsonArray()) {
                    preList.add(context.deserialize(e, Leg.class));
                }
            } else if (json.isJsonObject()) {
                preList.add(context.deserialize(json, Leg.class));
            } else {
                throw new RuntimeException("Unexpected JSON type: " + json.getClass());
            }
            return preList;
        }
    }

    public class Leg {

        public float legNo;
        public List<Part> part = null;

    }

    public class Part {

        public float partNo;
        public String marketName;
        public String eventName;
        public String selectionName;
        public float selectionKey;
        public BetPrice betPrice;
        public String eventDateTime;
        public String typeName;

    }

    public class BetPrice {

        /**
         * Price as a fraction, numerator over denominator.
         */
        public int num;
        public int den;

    }

    public Bets bets;


}
