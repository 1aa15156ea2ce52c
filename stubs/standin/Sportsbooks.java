// Stand-in for the William Hill, Paddy Power and Betfair betting services (not rebuilt).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the William Hill, Paddy Power and Betfair betting services (not rebuilt): bet slips,
 * implied prices, placing bets, balances, free bets and log-out.
 *
 * <p>A runner's price is the odds feed's (stubs/data/feeds/odds) for the selection id the request
 * names. The accounts, their balances and sessions are the bookies' (Bookies): a call needing an
 * account takes an open session of that bookmaker's, and its balance is the account's, less what
 * each placed bet charged.
 * Stakes per line run from MIN_STAKE to MAX_STAKE. Paddy Power and Betfair take their ssoid as
 * X-Authentication; William Hill its ticket (the session, from Bookies' sign-in) as Authorization:
 * Bearer. Log-out is the app's own (it forgets the session), so no route serves it.
 */
final class Sportsbooks {

    private static final BigDecimal MIN_STAKE = new BigDecimal("0.50");
    private static final BigDecimal MAX_STAKE = new BigDecimal("500.00");
    /** A runner in the odds feed: group 1 its id, group 2 its selections. */
    private static final Pattern HORSE = Pattern.compile("<HORSE id=\"(\\d+)\"[^>]*>(.*?)</HORSE>", Pattern.DOTALL);
    private static final Pattern SELECTION = Pattern.compile("<selection\\s[^>]*>");
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Gson GSON = new Gson();
    private static final AtomicInteger IDS = new AtomicInteger(1000);

    private Sportsbooks() {
    }

    static void register() {
        // William Hill: the slip for a selection (price as decimal betMultiplier, stake limits, the
        // account's free bets), bets, balance.
        StandIn.on("api.williamhill.com", "/v1/betslips", r -> {
            JsonObject part = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("legs").get(0)
                    .getAsJsonObject().getAsJsonArray("parts").get(0).getAsJsonObject();
            Map<String, String> selection = selection("4", part.get("selectionId").getAsString());
            if (selection == null) {
                return errors(404, 404, "Selection not found", null);
            }
            boolean signedIn = session("william", bearer(r));
            // Any signed-in account is offered the same 5.00 free bet, expiring seven days ahead,
            // on every slip in this stub, whereas a bookmaker offers free bets to particular
            // accounts.
            return StandIn.json(GSON.toJson(obj("betslips", Arrays.asList(obj("number", "1", "typeCode", "SGL",
                    "typeName", "Single", "betMultiplier", decimal(selection).toPlainString(), "numLines", "1",
                    "minStake", MIN_STAKE.toPlainString(), "maxStake", MAX_STAKE.toPlainString(),
                    "freeBets", !signedIn ? null : Arrays.asList(obj("id", "FB-" + selection.get("bookieId"),
                            "offerName", "Free bet", "value", "5.00", "expiryDateTime",
                            LocalDateTime.now(ZoneOffset.UTC).plusDays(7).format(TIME) + "Z")),
                    "legs", Arrays.asList(obj("sort", "--", "type", "W", "parts", Arrays.asList(obj(
                            "selectionId", selection.get("bookieId"), "priceNum", fraction(selection)[0],
                            "priceDen", fraction(selection)[1])))))))));
        });
        StandIn.on("api.williamhill.com", "/v1/accounts/me/balance", r -> !session("william", bearer(r)) ? unauthorised()
                : StandIn.json(GSON.toJson(obj("currencyCode", "GBP", "balance", balance("william", bearer(r)),
                        "availableFunds", balance("william", bearer(r)), "withdrawableFunds", balance("william", bearer(r))))));
        StandIn.on("api.williamhill.com", "/v1/bets", r -> {
            if (!session("william", bearer(r))) {
                return unauthorised();
            }
            JsonObject bet = JsonParser.parseString(r.body).getAsJsonObject();
            Map<String, String> selection = selection("4", bet.get("selectionId").getAsString());
            BigDecimal stake = new BigDecimal(bet.get("stake").getAsString());
            boolean eachWay = "EW".equals(bet.get("type").getAsString());
            boolean sp = "S".equals(bet.get("priceType").getAsString());
            String price = sp ? null : bet.get("priceNum").getAsString() + "/" + bet.get("priceDen").getAsString();
            if (selection == null) {
                return errors(200, 404, "Selection not found", null);
            }
            if (stake.compareTo(MIN_STAKE) < 0 || stake.compareTo(MAX_STAKE) > 0) {
                return errors(200, 1001, "Stake out of range", obj("betNum", "1", "minStake", MIN_STAKE.toPlainString(),
                        "maxStake", MAX_STAKE.toPlainString()));
            }
            if (!sp && !price.equals(selection.get("pf"))) {
                return errors(200, 1002, "Price changed", obj("betNum", "1", "selectionId", selection.get("bookieId"),
                        "priceNum", fraction(selection)[0], "priceDen", fraction(selection)[1]));
            }
            BigDecimal total = stake.multiply(BigDecimal.valueOf(eachWay ? 2 : 1));
            boolean freeBet = bet.has("freeBetId") && !bet.get("freeBetId").isJsonNull()
                    && ("FB-" + selection.get("bookieId")).equals(bet.get("freeBetId").getAsString());
            BigDecimal charged = freeBet ? total.subtract(new BigDecimal("5.00")).max(BigDecimal.ZERO) : total;
            if (charged.compareTo(balance("william", bearer(r))) > 0) {
                return errors(200, 1003, "Insufficient funds", null);
            }
            Map<String, String> placed = place(Bookies.session("william", bearer(r)), "WH", selection, sp ? "SP" : price, total, charged, eachWay);
            return StandIn.json(GSON.toJson(obj("placedBets", Arrays.asList(obj("id", placed.get("id"),
                    "receipt", placed.get("receipt"), "numLines", eachWay ? "2" : "1", "placedDateTime", placed.get("placed"),
                    "totalStake", placed.get("stake"))))));
        });

        // Paddy Power and Betfair: one API on two hosts; the session is the ssoid.
        for (String[] b : new String[][] {{"paddypower.com", "paddy_power", "5", "PP"}, {"betfair.com", "betfair", "30", "BF"}}) {
            String api = "/betting/rest/v1.1/";
            StandIn.on("sportsbook-api." + b[0], api + "implyBets/", r -> {
                JsonObject runner = runner(JsonParser.parseString(r.body).getAsJsonObject()
                        .getAsJsonObject("implyBetsRequestParams").getAsJsonArray("betLegs").get(0).getAsJsonObject());
                Map<String, String> selection = selection(b[2], runner.get("selectionId").getAsString());
                return StandIn.json(GSON.toJson(selection == null ? obj("resultCode", "INVALID_SELECTION")
                        : obj("resultCode", "SUCCESS", "winRunnerOdds", odds(selection, runner))));
            });
            StandIn.on("sportsbook-api." + b[0], api + "placeBets/", r -> {
                if (!session(b[1], r.header("X-Authentication"))) {
                    return unauthorised();
                }
                JsonObject bet = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonObject("placeBetsRequestParams")
                        .getAsJsonArray("betDefinitions").get(0).getAsJsonObject();
                JsonObject leg = bet.getAsJsonArray("betLegs").get(0).getAsJsonObject();
                JsonObject runner = runner(leg);
                Map<String, String> selection = selection(b[2], runner.get("selectionId").getAsString());
                BigDecimal stake = new BigDecimal(bet.get("stakePerLine").getAsString());
                boolean eachWay = bet.get("takeEachway").getAsBoolean();
                BigDecimal total = stake.multiply(BigDecimal.valueOf(eachWay ? 2 : 1));
                Map<String, Object> result = obj("betNumber", 1, "numLines", eachWay ? 2 : 1, "totalStake", total,
                        "betMinStake", MIN_STAKE, "betMaxStake", MAX_STAKE);
                String code = selection == null ? "BET_PLACEMENT_FAILURE"
                        : stake.compareTo(MIN_STAKE) < 0 ? "STAKE_BELOW_MINIMUM_ALLOWED"
                        : stake.compareTo(MAX_STAKE) > 0 ? "STAKE_ABOVE_MAXIMUM_ALLOWED"
                        : total.compareTo(balance(b[1], r.header("X-Authentication"))) > 0 ? "INSUFFICIENT_FUNDS" : "SUCCESS";
                if (code.equals("SUCCESS")) {
                    boolean sp = leg.get("bsp").getAsBoolean();
                    Map<String, String> placed = place(Bookies.session(b[1], r.header("X-Authentication")), b[3], selection,
                            sp ? "SP" : selection.get("pf"), total, total, eachWay);
                    result.put("betId", Integer.valueOf(placed.get("id")));
                    result.put("betReceiptId", placed.get("receipt"));
                    result.put("betPlacedTime", placed.get("placed"));
                    result.put("totalPotentialWin", sp ? null : new BigDecimal(placed.get("returns")));
                }
                return StandIn.json(GSON.toJson(obj("resultCode", code, "result", Arrays.asList(result),
                        "winRunnerOdds", selection == null ? null : odds(selection, runner))));
            });
        }
    }

    /** Whether token is an open session of bookie's. */
    private static boolean session(String bookie, String token) {
        return Bookies.session(bookie, token) != null;
    }

    private static String bearer(StandIn.Request r) {
        String auth = r.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
    }

    /** The money of the account whose session token is. */
    private static BigDecimal balance(String bookie, String token) {
        return new BigDecimal(Bookies.session(bookie, token).get("balance"));
    }

    /**
     * Appends the bet to the account's ledger and takes what it charged from the balance; returns
     * are the total stake times the decimal price (0 at SP).
     */
    private static Map<String, String> place(Map<String, String> account, String prefix, Map<String, String> selection, String odds,
                                             BigDecimal total, BigDecimal charged, boolean eachWay) {
        List<Map<String, String>> ledger = Bookies.placed(account);
        synchronized (ledger) {
            Map<String, String> bet = new LinkedHashMap<>();
            int id = IDS.incrementAndGet();
            bet.put("id", String.valueOf(id));
            bet.put("receipt", prefix + "/" + id);
            bet.put("selection", selection.get("horse"));
            bet.put("race", selection.get("race"));
            bet.put("odds", odds);
            bet.put("stake", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            bet.put("charged", charged.setScale(2, RoundingMode.HALF_UP).toPlainString());
            bet.put("eachWay", String.valueOf(eachWay));
            bet.put("placed", LocalDateTime.now(Feeds.LONDON).format(TIME));
            bet.put("returns", "SP".equals(odds) ? "0.00"
                    : total.multiply(decimal(selection)).setScale(2, RoundingMode.HALF_UP).toPlainString());
            ledger.add(bet);
            Bookies.charge(account, charged);
            return bet;
        }
    }

    private static JsonObject runner(JsonObject leg) {
        return leg.getAsJsonArray("betRunners").get(0).getAsJsonObject().getAsJsonObject("runner");
    }

    /** The implied price of the runner, with three places at a quarter of the odds each way. */
    private static List<Object> odds(Map<String, String> selection, JsonObject runner) {
        Map<String, Object> fraction = obj("numerator", fraction(selection)[0], "denominator", fraction(selection)[1]);
        Map<String, Object> decimal = obj("decimalOdds", decimal(selection));
        // Each-way terms are fixed here at three places at a quarter of the odds for every runner,
        // whereas a bookmaker sets them race by race.
        return Arrays.asList(obj("runner", obj("marketId", runner.get("marketId").getAsString(),
                "selectionId", Integer.valueOf(selection.get("bookieId"))),
                "odds", obj("trueOdds", obj("decimalOdds", decimal, "fractionalOdds", fraction),
                        "decimalDisplayOdds", decimal, "fractionalDisplayOdds", fraction),
                "eachwayPlaces", 3, "placeFraction", obj("numerator", 1, "denominator", 4)));
    }

    /** The feed's price of a selection as numerator and denominator. */
    private static Integer[] fraction(Map<String, String> selection) {
        String[] parts = selection.get("pf").split("/");
        return new Integer[] {Integer.valueOf(parts[0]), Integer.valueOf(parts[1])};
    }

    /** The decimal price: the fraction plus the stake, e.g. 5/2 gives 3.5. */
    private static BigDecimal decimal(Map<String, String> selection) {
        Integer[] f = fraction(selection);
        return BigDecimal.valueOf(f[0]).divide(BigDecimal.valueOf(f[1]), 2, RoundingMode.HALF_UP).add(BigDecimal.ONE);
    }

    /**
     * The odds feeds' selection of the bookmaker (FID) with this bookieId, as its attributes, with
     * the runner's name ("horse") and the race ("race") from the racecard; null if none.
     */
    private static Map<String, String> selection(String fid, String bookieId) throws IOException {
        // Prices come from the odds feed files on disk, read again on each request, rather than
        // from a live market, so a price changes only when those files change.
        Path dir = Paths.get(System.getProperty("standin.data", "stubs/data"), "feeds");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir.resolve("odds"), "*.xml")) {
            for (Path file : files) {
                Matcher m = HORSE.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    Matcher s = SELECTION.matcher(m.group(2));
                    while (s.find()) {
                        Map<String, String> attributes = attributes(s.group());
                        if (fid.equals(attributes.get("FID")) && bookieId.equals(attributes.get("bookieId"))
                                && String.valueOf(attributes.get("pf")).matches("\\d+/\\d+")) {
                            Path racecard = dir.resolve("racecards").resolve(file.getFileName());
                            String card = Files.exists(racecard) ? new String(Files.readAllBytes(racecard), "UTF-8") : "";
                            Matcher horse = Pattern.compile("<HORSE\\s[^>]*HORSEID=\"" + m.group(1) + "\"[^>]*>").matcher(card);
                            Matcher race = Pattern.compile("<RACECARD\\s[^>]*>").matcher(card);
                            attributes.put("horse", horse.find() ? attributes(horse.group()).get("HORSENAME") : m.group(1));
                            attributes.put("race", race.find() ? attributes(race.group()).get("TITLE") : "");
                            return attributes;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> attributes(String element) {
        Map<String, String> attributes = new LinkedHashMap<>();
        Matcher a = ATTRIBUTE.matcher(element);
        while (a.find()) {
            attributes.put(a.group(1), a.group(2));
        }
        return attributes;
    }

    private static StandIn.Answer errors(int status, int code, String message, Map<String, Object> solution) {
        return new StandIn.Answer(status, "application/json; charset=utf-8", GSON.toJson(obj("errors",
                Arrays.asList(obj("code", code, "message", message, "solution", solution)))));
    }

    private static StandIn.Answer unauthorised() {
        return new StandIn.Answer(401, "application/json; charset=utf-8", "{\"error\":\"INVALID_SESSION\"}");
    }


    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
