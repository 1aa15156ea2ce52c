// Stand-in for the bookmakers' betting services (not rebuilt): bet slips, validation, prices, placing bets.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the bookmakers' betting services (not rebuilt): bet slips, validation, prices and placing bets.
 *
 * <p>A selection is a bookmaker's id for a runner in the served odds feeds (stubs/data/feeds/odds,
 * "bookieId" of the bookmaker's FID); its price, horse and race come from there and from the race's
 * racecard. Every answer is worked out from the stake and price sent: returns = stake x decimal
 * price (each way: the win part, plus the place part at a quarter of the odds); a stake is taken
 * from MIN_STAKE up to the stake that would win MAX_WIN. A call without a sign-in token is refused
 * (bet365 answers with an error); accounts, sessions and balances are the bookies' (Bookies). Each
 * placed bet is added to its account's Bookies.PLACED with the fields the histories show, and its
 * total stake is taken from the account's balance.
 */
final class Betting {

    static final BigDecimal MIN_STAKE = new BigDecimal("0.10");
    static final BigDecimal MAX_WIN = new BigDecimal("1000");
    private static final String BET365 = "1", CORAL = "2", LADBROKES = "3";
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final AtomicInteger RECEIPTS = new AtomicInteger(1000);

    private Betting() {
    }

    static void register() {
        // bet365: validate and place take the same slip; the answer carries the price and the stake range.
        StandIn.on("gateway.bet365.com", "/v1/sports/bet/(validate|place)", r -> StandIn.json(bet365(r).toString()));

        // Coral: the outcome feed (XML), validate and place.
        StandIn.on("xmlfeeds.coral.co.uk", "/oxi/pub", r -> coralOutcome(r.query.get("outcome")));
        StandIn.on("api.coral.co.uk", "/v1/bets(/validate)?", r -> "POST".equals(r.method) ? coral(r) : null);

        // Ladbrokes: the slip's stake range, the selection's price, check and place.
        String api = "/v2/betting-api/sportsbook/betslips";
        StandIn.on("api.ladbrokes.com", api + "/build", r -> ladbrokesSlip(r));
        StandIn.on("api.ladbrokes.com", "/v2/sportsbook-api/.*/selections/([^/]+)", r -> ladbrokesSelection(r.group(1)));
        StandIn.on("api.ladbrokes.com", api + "(/check)?", r -> ladbrokes(r, r.group(1) == null));
    }

    // ---- bet365 ----

    private static JsonObject bet365(StandIn.Request r) throws IOException {
        boolean place = r.path.endsWith("/place");
        JsonObject sent = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("Selections").get(0).getAsJsonObject();
        Runner runner = runner(BET365, sent.get("ParticipantId").getAsString());
        JsonObject answer = new JsonObject();
        if (runner == null) {
            return error(answer, "The selected market cannot be found.", "InvalidSelection");
        }
        boolean eachWay = sent.get("EachWay").getAsBoolean();
        String odds = sent.get("StartingPrice").getAsBoolean() ? "SP" : sent.get("Odds").getAsString();
        BigDecimal stake = sent.get("UnitStake").getAsBigDecimal();
        BigDecimal max = maxStake(runner.price);
        JsonObject selection = obj("Odds", runner.price, "EachWay", eachWay, "MinimumStake", MIN_STAKE, "MaximumStake", max);
        JsonArray selections = new JsonArray();
        selections.add(selection);
        answer.add("Selections", selections);
        answer.addProperty("TotalStake", total(stake, eachWay));
        answer.addProperty("PotentialReturns", returns(stake, odds, eachWay));
        if (!signedIn("bet365", r.header("Authorization"))) {
            return error(answer, "Please log in to bet365 to place a bet.", "NotLoggedIn");
        }
        if (stake.compareTo(MIN_STAKE) < 0 || stake.compareTo(max) > 0) {
            return error(answer, "The stake must be between " + MIN_STAKE + " and " + max + ".", "StakeOutOfRange");
        }
        if (!odds.equals("SP") && !odds.equals(runner.price)) {
            return error(answer, "The price has changed to " + runner.price + ".", "PriceChanged");
        }
        if (place) {
            String receipt = "B365" + RECEIPTS.incrementAndGet();
            answer.addProperty("BetReference", receipt);
            record(account("bet365", r.header("Authorization")), receipt, runner, odds, stake, eachWay);
        }
        return answer;
    }

    private static JsonObject error(JsonObject answer, String description, String reason) {
        JsonArray errors = new JsonArray();
        errors.add(obj("Description", description, "ReasonCode", reason));
        answer.add("Errors", errors);
        return answer;
    }

    // ---- Coral ----

    private static StandIn.Answer coralOutcome(String outcome) throws IOException {
        Runner runner = outcome == null ? null : runner(CORAL, outcome);
        if (runner == null) {
            return StandIn.xml("<oxip version=\"7.1\"><response request=\"getOutcomeDetails\" code=\"404\""
                    + " message=\"outcome not found\"/></oxip>");
        }
        return StandIn.xml("<oxip version=\"7.1\"><response request=\"getOutcomeDetails\" code=\"001\" message=\"success\">"
                + "<event id=\"" + runner.race + "\" name=\"" + runner.raceName + "\" venue=\"" + runner.course + "\">"
                + "<market id=\"" + runner.race + "1\" name=\"Win or Each Way\" eachwayAvailable=\"Y\" startingPriceAvailable=\"Y\""
                + " livePriceAvailable=\"Y\" guarenteedPriceAvailable=\"Y\">"
                + "<outcome id=\"" + outcome + "\" name=\"" + runner.horse + "\" odds=\"" + runner.price + "\" oddsDecimal=\""
                + decimal(runner.price) + "\"/></market></event></response></oxip>");
    }

    private static StandIn.Answer coral(StandIn.Request r) throws IOException {
        if (Bookies.session("coral", r.header("X-Token")) == null) {
            return unauthorized();
        }
        JsonObject bet = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("bet").get(0).getAsJsonObject();
        JsonObject part = bet.getAsJsonObject("leg").getAsJsonObject("part");
        Runner runner = runner(CORAL, part.get("outcome").getAsString());
        BigDecimal stake = new BigDecimal(bet.get("stakePerLine").getAsString());
        boolean eachWay = "E".equals(bet.get("legType").getAsString());
        String odds = "S".equals(part.get("priceType").getAsString()) ? "SP"
                : part.get("priceNum").getAsString() + "/" + part.get("priceDen").getAsString();
        if (runner == null) {
            return coralFailure(obj("betFailureCode", "540"));
        }
        BigDecimal max = maxStake(runner.price);
        if (stake.compareTo(MIN_STAKE) < 0 || stake.compareTo(max) > 0) {
            return coralFailure(obj("betFailureCode", stake.compareTo(MIN_STAKE) < 0 ? "538" : "539",
                    "betMinStake", MIN_STAKE.toString(), "betMaxStake", max.toString()));
        }
        if (!odds.equals("SP") && !odds.equals(runner.price)) {
            String[] price = runner.price.split("/");
            return coralFailure(obj("betFailureCode", "PRICE_CHANGED", "betFailureDetail", obj("priceNum", price[0], "priceDen", price[1])));
        }
        if (r.path.endsWith("/validate")) {
            return StandIn.json(obj("response", obj("betValidation", new JsonObject())).toString());
        }
        String receipt = "C" + RECEIPTS.incrementAndGet();
        record(Bookies.session("coral", r.header("X-Token")), receipt, runner, odds, stake, eachWay);
        JsonObject placement = obj("receipt", receipt, "totalStake", total(stake, eachWay).toString());
        if (!odds.equals("SP")) {
            placement.addProperty("betPotentialWin", returns(stake, odds, eachWay).toString());
        }
        return StandIn.json(obj("response", obj("betPlacement", placement)).toString());
    }

    private static StandIn.Answer coralFailure(JsonObject failure) {
        return StandIn.json(obj("response", obj("betFailure", failure)).toString());
    }

    // ---- Ladbrokes ----

    private static StandIn.Answer ladbrokesSlip(StandIn.Request r) throws IOException {
        JsonObject bet = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonObject("betslip")
                .getAsJsonObject("bets").getAsJsonArray("bet").get(0).getAsJsonObject();
        Runner runner = runner(LADBROKES, bet.getAsJsonArray("selectionKey").get(0).getAsString());
        if (runner == null) {
            return ladbrokesError(404, "SELECTION-NOT-FOUND");
        }
        JsonArray types = new JsonArray();
        types.add(obj("betType", "SGL", "betMinStake", MIN_STAKE, "betMaxStake", maxStake(runner.price), "noOfLines", 1));
        JsonArray bets = new JsonArray();
        bets.add(obj("betKey", 1, "eligibleBetType", types));
        return StandIn.json(obj("betslip", obj("bets", obj("bet", bets))).toString());
    }

    private static StandIn.Answer ladbrokesSelection(String key) throws IOException {
        Runner runner = runner(LADBROKES, key);
        if (runner == null) {
            return ladbrokesError(404, "SELECTION-NOT-FOUND");
        }
        String[] price = runner.price.split("/");
        JsonArray prices = new JsonArray();
        prices.add(obj("selectionPriceType", "LP", "decimalPrice", decimal(runner.price), "numPrice", price[0], "denPrice", price[1]));
        return StandIn.json(obj("selection", obj("selectionKey", Integer.parseInt(key), "selectionName", runner.horse,
                "selectionStatus", "A", "displayStatus", "A", "prices", obj("price", prices))).toString());
    }

    private static StandIn.Answer ladbrokes(StandIn.Request r, boolean place) throws IOException {
        if (!signedIn("ladbrokes", r.header("Authorization"))) {
            return ladbrokesError(401, "UNAUTHORIZED");
        }
        JsonObject bet = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonObject("betslip")
                .getAsJsonObject("bets").getAsJsonArray("bet").get(0).getAsJsonObject();
        JsonObject part = bet.getAsJsonArray("leg").get(0).getAsJsonObject().getAsJsonArray("part").get(0).getAsJsonObject();
        Runner runner = runner(LADBROKES, part.get("selectionKey").getAsString());
        BigDecimal stake = bet.get("stakePerLine").getAsBigDecimal();
        boolean eachWay = "E".equals(bet.get("legType").getAsString());
        String odds = "SP".equals(part.get("priceType").getAsString()) ? "SP"
                : part.get("numPrice").getAsString() + "/" + part.get("denPrice").getAsString();
        if (runner == null) {
            return ladbrokesError(400, "SELECTION-NOT-FOUND");
        }
        if (total(stake, eachWay).compareTo(MIN_STAKE) < 0 || total(stake, eachWay).compareTo(maxStake(runner.price)) > 0) {
            return ladbrokesError(400, "STAKE-OUT-OF-RANGE");
        }
        if (!odds.equals("SP") && !odds.equals(runner.price)) {
            return ladbrokesError(400, "PRICE-CHANGED");
        }
        JsonObject placed = obj("betReceipt", "");
        if (place) {
            String receipt = "O/" + RECEIPTS.incrementAndGet();
            String[] price = odds.equals("SP") ? new String[] {"0", "0"} : odds.split("/");
            placed = obj("betReceipt", receipt, "betPlacedDateTime", now(), "acceptanceStatus", "A",
                    "selectionKey", Integer.parseInt(part.get("selectionKey").getAsString()),
                    "numPrice", Integer.parseInt(price[0]), "denPrice", Integer.parseInt(price[1]),
                    "totalBetStake", total(stake, eachWay), "potentialPayout", returns(stake, odds, eachWay),
                    "betKey", "1", "betNo", 1, "numLines", eachWay ? 2 : 1);
            record(account("ladbrokes", r.header("Authorization")), receipt, runner, odds, stake, eachWay);
        }
        JsonArray bets = new JsonArray();
        bets.add(placed);
        return StandIn.json(obj("betslip", obj("bets", obj("bet", bets))).toString());
    }

    private static StandIn.Answer ladbrokesError(int code, String errorCode) {
        return new StandIn.Answer(code, "application/json; charset=utf-8", obj("apiError",
                obj("responseStatusCode", code, "errorCode", errorCode, "errorDescription", errorCode)).toString());
    }

    // ---- shared ----

    /** A runner as one bookmaker prices it in the served odds, with its race from the racecard. */
    static final class Runner {
        String race, raceName, course, off, horse, price;
    }

    /** The runner the bookmaker (its FID) knows by bookieId, or null. */
    static Runner runner(String fid, String bookieId) throws IOException {
        Path odds = Paths.get(System.getProperty("standin.data", "stubs/data"), "feeds", "odds");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(odds, "*.xml")) {
            for (Path file : files) {
                String number = file.getFileName().toString().replace(".xml", "");
                Matcher horse = Pattern.compile("<HORSE id=\"(\\d+)\"[^>]*>(.*?)</HORSE>", Pattern.DOTALL)
                        .matcher(StandIn.data("feeds/odds/" + number + ".xml"));
                while (horse.find()) {
                    Matcher selection = Pattern.compile("<selection ([^>]*)/>").matcher(horse.group(2));
                    while (selection.find()) {
                        Map<String, String> s = attributes(selection.group(1));
                        if (fid.equals(s.get("FID")) && bookieId.equals(s.get("bookieId"))) {
                            return runner(number, horse.group(1), s.get("pd").equals("-2") ? "SP" : s.get("pf"));
                        }
                    }
                }
            }
        }
        return null;
    }

    private static Runner runner(String number, String horseId, String price) throws IOException {
        String card = Feeds.fill(StandIn.data("feeds/racecards/" + number + ".xml"), LocalDate.now(Feeds.LONDON));
        Matcher race = Pattern.compile("<RACECARD ([^>]*)>").matcher(card);
        Matcher horse = Pattern.compile("<HORSE (HORSEID=\"" + horseId + "\"[^>]*)/>").matcher(card);
        if (!race.find() || !horse.find()) {
            return null;
        }
        Map<String, String> r = attributes(race.group(1));
        Runner runner = new Runner();
        runner.race = r.get("RACEID");
        runner.raceName = r.get("TITLE");
        runner.course = r.get("COURSENAME");
        runner.off = r.get("SCHEDULEDTIME");
        runner.horse = attributes(horse.group(1)).get("HORSENAME");
        runner.price = price;
        return runner;
    }

    private static Map<String, String> attributes(String tag) {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (Matcher m = ATTRIBUTE.matcher(tag); m.find(); ) {
            attributes.put(m.group(1), m.group(2));
        }
        return attributes;
    }

    /** "5/2" -> 3.50 (stake returned included). */
    static BigDecimal decimal(String fraction) {
        String[] p = fraction.split("/");
        return new BigDecimal(p[0]).divide(new BigDecimal(p[1]), 4, RoundingMode.HALF_UP).add(BigDecimal.ONE)
                .setScale(2, RoundingMode.HALF_UP);
    }

    /** The largest stake that wins no more than MAX_WIN at price; SP: MAX_WIN. */
    static BigDecimal maxStake(String price) {
        return price.equals("SP") ? MAX_WIN.setScale(2) : MAX_WIN.divide(decimal(price).subtract(BigDecimal.ONE), 2, RoundingMode.DOWN);
    }

    static BigDecimal total(BigDecimal stake, boolean eachWay) {
        return stake.multiply(BigDecimal.valueOf(eachWay ? 2 : 1)).setScale(2, RoundingMode.HALF_UP);
    }

    /** Returns if the runner wins: stake x decimal price; each way adds the place part at a quarter the odds. SP: 0. */
    static BigDecimal returns(BigDecimal stake, String odds, boolean eachWay) {
        if (odds.equals("SP")) {
            return BigDecimal.ZERO;
        }
        BigDecimal win = stake.multiply(decimal(odds));
        // Each-way terms here are always a quarter of the odds, and returns assume the runner both
        // won and placed. Real bookmakers set the terms for each race, commonly a quarter or a
        // fifth of the odds over a set number of places.
        BigDecimal place = stake.multiply(decimal(odds).subtract(BigDecimal.ONE).divide(BigDecimal.valueOf(4)).add(BigDecimal.ONE));
        return (eachWay ? win.add(place) : win).setScale(2, RoundingMode.HALF_UP);
    }

    /** Adds the bet to the account's history and takes its total stake from the balance. */
    private static void record(Map<String, String> account, String receipt, Runner runner, String odds, BigDecimal stake, boolean eachWay) {
        Map<String, String> bet = new LinkedHashMap<>();
        bet.put("receipt", receipt);
        bet.put("selection", runner.horse);
        bet.put("race", runner.raceName);
        bet.put("odds", odds);
        bet.put("stake", total(stake, eachWay).toString());
        bet.put("eachWay", String.valueOf(eachWay));
        bet.put("placed", now());
        bet.put("time", runner.off);
        bet.put("settled", "false");
        bet.put("returns", returns(stake, odds, eachWay).toString());
        Bookies.placed(account).add(bet);
        Bookies.charge(account, total(stake, eachWay));
    }

    private static String now() {
        return LocalDateTime.now(Feeds.LONDON).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** The bearer token is an open session of bookie's (Bookies). */
    private static boolean signedIn(String bookie, String authorization) {
        return account(bookie, authorization) != null;
    }

    /** The account whose open session the bearer token is, else null. */
    private static Map<String, String> account(String bookie, String authorization) {
        return authorization == null ? null : Bookies.session(bookie, authorization.replaceFirst("^Bearer ", ""));
    }

    private static StandIn.Answer unauthorized() {
        return new StandIn.Answer(401, "application/json; charset=utf-8", "{\"error\":\"unauthorized\"}");
    }

    /** A JSON object from name, value pairs (values: strings, numbers, booleans or JSON). */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof com.google.gson.JsonElement) {
                o.add((String) pairs[i], (com.google.gson.JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) pairs[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) pairs[i], (Boolean) v);
            } else {
                o.addProperty((String) pairs[i], String.valueOf(v));
            }
        }
        return o;
    }
}
