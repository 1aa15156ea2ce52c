// Stand-in for the bookmakers' account services (not rebuilt): sign-in, balance, history, deposit, log-out.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the bookmakers' account services (not rebuilt): sign-in, balance, bet history, deposit, withdraw and log-out.
 *
 * <p>The accounts are stubs/data/bookies/accounts.json (password saddle). A sign-in opens a new
 * session (a random token); bet365's and William Hill's pages hand back a one-time code that their
 * token and ticket services exchange for it. Log-out closes the session; calls with a token that is
 * not open get 401. A placed bet takes its total stake from the account's balance, a deposit adds
 * its amount. An account's bet history is its entry in stubs/data/bookies/history.json (times filled
 * in for today) followed by the bets it placed through the bet slips (PLACED).
 */
final class Bookies {

    /**
     * The bets placed through the bet slips (Betting, Sportsbooks), per account ("coral/punter": its
     * bookmaker and user name), oldest first, each as the fields the histories show:
     * receipt, selection (the horse), race, odds ("5/2" or "SP"), stake (the total, "10.00"),
     * eachWay ("true"/"false"), placed and time (when placed, the race's off; yyyy-MM-ddTHH:mm:ss),
     * settled ("true"/"false") and returns ("35.00").
     */
    static final Map<String, List<Map<String, String>>> PLACED = new ConcurrentHashMap<>();

    /** Open sessions: token -> account (the fields of accounts.json). */
    static final Map<String, Map<String, String>> SESSIONS = new ConcurrentHashMap<>();

    /** The accounts, with their balances as they move; the registered ones are added. */
    private static final List<Map<String, String>> ACCOUNTS = new CopyOnWriteArrayList<>();

    /** bet365's and William Hill's sign-in codes not yet exchanged: code -> account. */
    private static final Map<String, Map<String, String>> CODES = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();
    private static final Pattern PRICE = Pattern.compile("(\\d+)/(\\d+)");
    private static final String FORM = "<form method=\"post\"><input name=\"username\">"
            + "<input name=\"password\" type=\"password\"><button type=\"submit\">Log in</button></form>";

    static List<Map<String, String>> placed(Map<String, String> account) {
        return PLACED.computeIfAbsent(key(account), k -> new CopyOnWriteArrayList<>());
    }

    /** Takes amount from the account's balance (a negative amount adds to it). */
    static void charge(Map<String, String> account, BigDecimal amount) {
        synchronized (account) {
            account.put("balance", new BigDecimal(account.get("balance")).subtract(amount)
                    .setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
    }

    private static String key(Map<String, String> account) {
        return account.get("bookie") + "/" + account.get("username");
    }

    private Bookies() {
    }

    /** The account of an open session of bookie's, else null. */
    static Map<String, String> session(String bookie, String token) {
        Map<String, String> account = token == null ? null : SESSIONS.get(token);
        return account != null && bookie.equals(account.get("bookie")) ? account : null;
    }

    static void register() throws Exception {
        ACCOUNTS.addAll(rows(StandIn.data("bookies/accounts.json")));
        webForm("one-api.coral.co.uk", "/api-forms/authorise-client", "coral", false);
        webForm("one-api.ladbrokes.com", "/api-forms/authorise-client", "ladbrokes", false);
        webForm("members.bet365.com", "/oauth/authorize", "bet365", true);
        webForm("sso.williamhill.com", "/authorize", "william", true);
        // bet365's token and William Hill's ticket for a sign-in code
        StandIn.on("gateway-members.bet365.com", "/v1/oauth/token", r -> {
            Map<String, String> account = CODES.remove(r.form.getOrDefault("code", ""));
            return account == null ? new StandIn.Answer(400, "application/json", "{\"error\":\"invalid_grant\"}")
                    : StandIn.json(GSON.toJson(obj("access_token", open(account), "expires_in", 3600,
                            "refresh_token", UUID.randomUUID().toString())));
        });
        StandIn.on("api.williamhill.com", "/v1/tickets", r -> {
            Map<String, String> account = CODES.remove(r.form.getOrDefault("code", ""));
            return account == null ? new StandIn.Answer(401, "application/json",
                    GSON.toJson(obj("errors", Arrays.asList(obj("code", 401, "message", "Invalid code")))))
                    : StandIn.json(GSON.toJson(obj("location", "https://api.williamhill.com/v1/tickets/" + UUID.randomUUID(),
                            "ticket", open(account), "expiryDateTime", LocalDateTime.now(ZoneOffset.UTC).plusHours(8)
                                    .truncatedTo(ChronoUnit.SECONDS) + "Z", "extended", false, "temporaryPassword", false)));
        });
        ssoPage("identitysso.betfair.com", "betfair");
        ssoPage("identitysso.paddypower.com", "paddy_power");
        // Betfair's registration: the ad link passes on to the form, whose new account is signed in.
        StandIn.on("ads.betfair.com", "/redirect.aspx", r -> new StandIn.Answer(302, "text/plain", "")
                .header("Location", r.query.get("redirectUrl")));
        StandIn.on("register.betfair.com", "/account/registration", r -> {
            if (!"POST".equals(r.method) || r.form.getOrDefault("username", "").isEmpty()) {
                return page("register.betfair.com", "Register", null, FORM);
            }
            Map<String, String> account = register("betfair", r.form);
            return page("register.betfair.com", "Registered", account, "")
                    .header("Set-Cookie", "loggedIn=true; Domain=betfair.com; Path=/; Secure")
                    .header("Set-Cookie", "ssoid=" + open(account) + "; Domain=betfair.com; Path=/; Secure");
        });
        // Ladbrokes' registration: the form's new account is signed in, back at redirect_uri.
        StandIn.on("api.ladbrokes.com", "/forms/register-customer", r ->
                !"POST".equals(r.method) || r.form.getOrDefault("username", "").isEmpty() ? page("Ladbrokes", "Register", null, FORM)
                        : redirect(r, "access-token=" + open(register("ladbrokes", r.form))
                                + "&username=" + URLEncoder.encode(r.form.get("username"), "UTF-8")));

        // Coral (X-Token header)
        StandIn.on("api.coral.co.uk", "/v1/wallet/balance", r -> signedIn("coral", r.header("X-Token"), a ->
                StandIn.json(GSON.toJson(obj("balances", obj("balance",
                        obj("amount", a.get("balance"), "currencyCode", a.get("currency"))))))));
        StandIn.on("api.coral.co.uk", "/v1/sessions", r -> !"DELETE".equals(r.method) ? null
                : signedIn("coral", r.header("X-Token"), a -> {
                    SESSIONS.remove(r.header("X-Token"));
                    return StandIn.json("\"OK\"");
                }));
        StandIn.on("api.coral.co.uk", "/v1/bets", r -> !"GET".equals(r.method) ? null
                : signedIn("coral", r.header("X-Token"), a -> {
                    List<Object> summary = new ArrayList<>();
                    for (Map<String, String> b : bets(a)) {
                        summary.add(obj("id", b.get("receipt"), "date", b.get("placed"),
                                "betType", obj("code", "SGL", "name", "Single"), "legType", eachWay(b) ? "E" : "W",
                                "stake", obj("content", b.get("stake"), "stakePerLine", perLine(b), "currency", a.get("currency")),
                                "settled", settled(b) ? "Y" : "N", "winnings", b.get("returns")));
                    }
                    return StandIn.json(GSON.toJson(obj("response", obj("betSummary", summary))));
                }));
        // One bet's detail; other paths under /v1/bets (validate, freebets) are the bet slips'.
        StandIn.on("api.coral.co.uk", "/v1/bets/([^/]+)", r -> {
            Map<String, String> a = session("coral", r.header("X-Token"));
            Map<String, String> b = a == null ? null : bet(a, URLDecoder.decode(r.group(1), "UTF-8"));
            if (b == null || !"GET".equals(r.method)) {
                return null;
            }
            Matcher price = PRICE.matcher(b.get("odds"));
            return signedIn("coral", r.header("X-Token"), x -> StandIn.json(GSON.toJson(obj("response", obj(
                    "id", b.get("receipt"), "part", Arrays.asList(obj(
                            "price", price.matches()
                                    ? obj("priceNum", price.group(1), "priceDen", price.group(2), "priceType", obj("code", "L"))
                                    : obj("priceType", obj("code", "S")),
                            "outcome", obj("name", b.get("selection"), "event", obj("name", b.get("race"))))))))));
        });
        StandIn.on("mobile.coral.co.uk", "/payment/(deposit|withdraw)", r ->
                page("Coral", "deposit".equals(r.group(1)) ? "Deposit" : "Withdraw", null, ""));

        // Ladbrokes (Authorization: Bearer)
        StandIn.on("api.ladbrokes.com", "/v1/banking-api/wallets/sportsbook-wallet", r -> signedIn("ladbrokes", bearer(r), a ->
                StandIn.json(GSON.toJson(obj("wallet", obj("balance", money(a.get("balance")),
                        "availableFunds", money(a.get("balance")), "withdrawableFunds", money(a.get("balance")),
                        "currency", a.get("currency")))))));
        StandIn.on("api.ladbrokes.com", "/v1/customer-api/customers/([^/]+)/access-tokens/([^/]+)", r ->
                !"DELETE".equals(r.method) ? null : signedIn("ladbrokes", r.group(2), a -> {
                    SESSIONS.remove(r.group(2));
                    return new StandIn.Answer(204, "application/json", "");
                }));
        // Open bets, or with decorator=settled the settled ones.
        StandIn.on("api.ladbrokes.com", "/v3/betting-api/sportsbook/bets", r -> signedIn("ladbrokes", bearer(r), a -> {
            List<Object> bets = new ArrayList<>();
            for (Map<String, String> b : bets(a)) {
                Matcher price = PRICE.matcher(b.get("odds"));
                if (settled(b) == "settled".equals(r.query.get("decorator"))) {
                    bets.add(obj("betReceipt", b.get("receipt"), "betPlacedTime", b.get("placed"), "betTypeCode", "SGL",
                            "legType", eachWay(b) ? "E" : "W", "stake", money(b.get("stake")), "stakePerLine", perLine(b),
                            settled(b) ? "winningAmount" : "potentialPayout", money(b.get("returns")),
                            "leg", Arrays.asList(obj("legNo", 1, "part", Arrays.asList(obj("partNo", 1,
                                    "selectionName", b.get("selection"), "eventName", b.get("race"), "marketName", "Win",
                                    "eventDateTime", b.get("time"), "betPrice", price.matches()
                                            ? obj("num", Integer.valueOf(price.group(1)), "den", Integer.valueOf(price.group(2)))
                                            : null))))));
                }
            }
            return StandIn.json(GSON.toJson(obj("bets", obj("bet", bets, "num", bets.size(), "totalBets", bets.size()))));
        }));
        StandIn.on("api.ladbrokes.com", "/forms/banking", r -> page("Ladbrokes",
                "withdraw".equals(r.query.get("tab")) ? "Withdraw" : "Deposit", session("ladbrokes", r.query.get("access-token")), ""));

        // bet365 (Authorization: Bearer); the user in the path is the session's
        StandIn.on("gateway-members.bet365.com", "/v1/members/balance/([^/]+)", r -> signedIn("bet365", bearer(r), a ->
                StandIn.json(GSON.toJson(obj("CurrencyCode", a.get("currency"), "Total", money(a.get("balance")))))));
        StandIn.on("gateway-members.bet365.com", "/v1/members/history/([^/]+)/(settled|unsettled)", r -> signedIn("bet365", bearer(r), a -> {
            List<Object> bets = new ArrayList<>();
            for (Map<String, String> b : bets(a)) {
                if (settled(b) == "settled".equals(r.group(2))) {
                    bets.add(obj("BetPlacedDateTime", b.get("placed"), "TotalStake", money(b.get("stake")),
                            "Returns", money(b.get("returns")), "BetReference", b.get("receipt"), "Settled", settled(b),
                            "Selections", Arrays.asList(obj("Market", b.get("race"), "Odds", b.get("odds"),
                                    "Participant", b.get("selection"), "EachWay", eachWay(b), "EventDate", b.get("time"),
                                    "Result", !settled(b) ? "Open" : money(b.get("returns")) > 0 ? "Won" : "Lost"))));
                }
            }
            return StandIn.json(GSON.toJson(obj("Bets", bets, "BetCount", bets.size())));
        }));
        StandIn.on("gateway-members.bet365.com", "/v1/members/paymentmethod/([^/]+)", r -> signedIn("bet365", bearer(r), a ->
                StandIn.json(GSON.toJson(obj("PaymentMethodType", "Card", "DisplayText", a.get("card"),
                        "MinDepositAmount", money(a.get("minDeposit")), "MaxDepositAmount", money(a.get("maxDeposit")))))));
        // A deposit is taken when the amount is within the card's limits and the CV2 has three digits.
        StandIn.on("gateway-members.bet365.com", "/v1/members/deposit/([^/]+)", r -> signedIn("bet365", bearer(r), a -> {
            Map<String, String> deposit = GSON.fromJson(r.body, new TypeToken<Map<String, String>>() { }.getType());
            double amount = deposit.get("Amount").matches("\\d+(\\.\\d{1,2})?") ? Double.parseDouble(deposit.get("Amount")) : -1;
            String error = amount < money(a.get("minDeposit")) || amount > money(a.get("maxDeposit"))
                    ? "The amount must be between " + a.get("minDeposit") + " and " + a.get("maxDeposit") + "."
                    : !String.valueOf(deposit.get("CV2")).matches("\\d{3}") ? "The card security code is not valid." : null;
            if (error == null) {
                charge(a, BigDecimal.valueOf(amount).negate());
            }
            return StandIn.json(GSON.toJson(obj("DepositSuccessful", error == null,
                    "Errors", error == null ? null : Arrays.asList(obj("Description", error)))));
        }));
        StandIn.on("mobile.bet365.com", "/", r -> page("bet365", "Withdraw", null, ""));

        // Betfair and Paddy Power: X-Authentication on the API, the ssoid cookie on the pages
        for (String[] b : new String[][] {{"betfair.com", "betfair", "Betfair"}, {"paddypower.com", "paddy_power", "Paddy Power"}}) {
            StandIn.on("sportsbook-api." + b[0], "/betting/rest/v1.1/getAccountFunds/", r -> signedIn(b[1], r.header("X-Authentication"), a ->
                    StandIn.json(GSON.toJson(obj("mainWalletAmount", money(a.get("balance")), "currencyCode", a.get("currency"))))));
            StandIn.on("myfunds." + b[0], "/(deposit|withdrawal)", r ->
                    page(b[2], r.group(1).equals("deposit") ? "Deposit" : "Withdraw", session(b[1], ssoid(r)), ""));
            StandIn.on("myactivity." + b[0], "/", r -> {
                Map<String, String> account = session(b[1], ssoid(r));
                StringBuilder list = new StringBuilder("<ul>");
                for (Map<String, String> bet : account == null ? new ArrayList<Map<String, String>>() : bets(account)) {
                    list.append("<li>").append(bet.get("receipt")).append(": ").append(bet.get("selection")).append(" ")
                            .append(bet.get("odds")).append(", ").append(bet.get("race")).append(", stake ")
                            .append(bet.get("stake")).append("</li>");
                }
                return page(b[2], "My bets", account, list + "</ul>");
            });
        }
    }

    /**
     * A sign-in form (Coral, Ladbrokes, bet365, William Hill); its answer redirects to redirect_uri
     * with the token, or with a one-time code when withCode is set, or with status=error.
     */
    private static void webForm(String host, String path, String bookie, boolean withCode) {
        StandIn.on(host, path, r -> {
            if (!"POST".equals(r.method)) {
                return page(host, "Log in", null, FORM);
            }
            Map<String, String> account = signIn(bookie, r.form);
            String code = UUID.randomUUID().toString();
            if (account != null && withCode) {
                CODES.put(code, account);
            }
            return redirect(r, account == null ? "status=error&error=INVALID_USERNAME_OR_PASSWORD"
                    : (withCode ? "code=" + code : "access-token=" + open(account))
                    + "&username=" + URLEncoder.encode(account.get("username"), "UTF-8"));
        });
    }

    private static StandIn.Answer redirect(StandIn.Request r, String parameters) {
        String to = r.query.get("redirect_uri");
        to += (to.contains("?") ? "&" : "?") + parameters + "&state=" + r.query.get("state");
        return new StandIn.Answer(302, "text/html; charset=utf-8", "").header("Location", to);
    }

    /** A new account of bookie's from a registration form, with nothing in it yet. */
    private static Map<String, String> register(String bookie, Map<String, String> form) {
        Map<String, String> account = new LinkedHashMap<>(form);
        account.put("bookie", bookie);
        account.put("balance", "0.00");
        account.put("currency", "GBP");
        ACCOUNTS.add(account);
        return account;
    }

    /** Betfair's and Paddy Power's sign-in page: a signed-in page sets loggedIn=true and the ssoid cookie. */
    private static void ssoPage(String host, String bookie) {
        StandIn.on(host, "/view/login", r -> {
            Map<String, String> account = "POST".equals(r.method) ? signIn(bookie, r.form) : null;
            if (account == null) {
                return page(host, "POST".equals(r.method) ? "Wrong username or password" : "Log in", null, FORM)
                        .header("Set-Cookie", "loggedIn=false; Path=/; Secure");
            }
            return page(host, "Logged in", account, "").header("Set-Cookie", "loggedIn=true; Path=/; Secure")
                    .header("Set-Cookie", "ssoid=" + open(account) + "; Path=/; Secure");
        });
    }

    private static Map<String, String> signIn(String bookie, Map<String, String> form) {
        for (Map<String, String> account : ACCOUNTS) {
            if (account.get("bookie").equals(bookie) && account.get("username").equals(form.get("username"))
                    && account.get("password").equals(form.get("password"))) {
                return account;
            }
        }
        return null;
    }

    private static String open(Map<String, String> account) {
        String token = account.get("bookie") + "-" + UUID.randomUUID();
        SESSIONS.put(token, account);
        return token;
    }

    private interface Signed {
        StandIn.Answer answer(Map<String, String> account) throws Exception;
    }

    private static StandIn.Answer signedIn(String bookie, String token, Signed then) throws Exception {
        Map<String, String> account = session(bookie, token);
        return account == null ? new StandIn.Answer(401, "application/json", "{\"error\":\"INVALID_SESSION\"}") : then.answer(account);
    }

    private static String bearer(StandIn.Request r) {
        String auth = r.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
    }

    private static String ssoid(StandIn.Request r) {
        Matcher m = Pattern.compile("(?:^|;\\s*)ssoid=([^;]*)").matcher(String.valueOf(r.header("Cookie")));
        return m.find() ? m.group(1) : null;
    }

    /** The account's served bets: the history file, then the bets placed through the slips. */
    private static List<Map<String, String>> bets(Map<String, String> account) throws Exception {
        Map<String, List<Map<String, String>>> history = GSON.fromJson(
                Feeds.fill(StandIn.data("bookies/history.json"), LocalDate.now(Feeds.LONDON)),
                new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        List<Map<String, String>> bets = new ArrayList<>(history.getOrDefault(key(account), new ArrayList<>()));
        for (Map<String, String> b : placed(account)) {
            Map<String, String> bet = new LinkedHashMap<>(b);
            bet.putIfAbsent("time", bet.get("placed"));
            bet.putIfAbsent("settled", "false");
            bet.putIfAbsent("returns", "0");
            bets.add(bet);
        }
        return bets;
    }

    private static Map<String, String> bet(Map<String, String> account, String receipt) throws Exception {
        for (Map<String, String> b : bets(account)) {
            if (b.get("receipt").equals(receipt)) {
                return b;
            }
        }
        return null;
    }

    private static boolean settled(Map<String, String> bet) {
        return "true".equals(bet.get("settled"));
    }

    private static boolean eachWay(Map<String, String> bet) {
        return "true".equals(bet.get("eachWay"));
    }

    private static double money(String amount) {
        return Double.parseDouble(amount);
    }

    /** Each-way stakes are two lines. */
    private static double perLine(Map<String, String> bet) {
        return money(bet.get("stake")) / (eachWay(bet) ? 2 : 1);
    }

    private static List<Map<String, String>> rows(String json) {
        return GSON.fromJson(json, new TypeToken<List<Map<String, String>>>() { }.getType());
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A small page of the bookmaker's site, naming the signed-in account if there is one. */
    private static StandIn.Answer page(String site, String title, Map<String, String> account, String content) {
        return new StandIn.Answer(200, "text/html; charset=utf-8", "<html><head><title>" + site + ": " + title
                + "</title></head><body><h1>" + title + "</h1>"
                + (account != null ? "<p>Signed in as " + account.get("username") + "</p>" : "") + content + "</body></html>");
    }
}
