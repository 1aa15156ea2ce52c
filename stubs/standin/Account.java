// Stand-in for the app's own account services (not rebuilt): sign-in, tracked horses, account pages.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's own account services (not rebuilt): sign-in, tracked horses, and the account's web pages.
 * The users are stubs/data/account/users.json (e-mail = user name, password, the Login fields, the
 * horses they track, and liveVideo: whether they hold a live-video subscription).
 */
final class Account {

    private static final Gson GSON = new Gson();
    /** The users by e-mail, and each user's tracker entries (in the list's form) by the horse's RowKey. */
    private static final Map<String, JsonObject> USERS = new LinkedHashMap<>();
    private static final Map<String, Map<String, JsonObject>> TRACKED = new LinkedHashMap<>();

    private Account() {
    }

    static void register() {
        StandIn.on("api.turf-portal.example", "/+api/Login", Account::login);
        StandIn.on("tracker.example", "/+api/Tracker/?", Account::tracked);
        StandIn.on("tracker.example", "/+api/ATRTracker", r -> StandIn.text(200, track(GSON.fromJson(r.body, JsonObject.class)) ? "1" : "0"));
        StandIn.on("secure.turf-portal.example", "/Registration/register.aspx", r -> page("account/register.html"));
        StandIn.on("www.turf-portal.example", "/password-reset", r -> page("account/password-reset.html"));
    }

    /** The users of the data file, read once; their tracked horses are entered as the tracker POST enters them. */
    static synchronized Map<String, JsonObject> users() throws Exception {
        if (USERS.isEmpty()) {
            for (JsonElement e : GSON.fromJson(StandIn.data("account/users.json"), JsonArray.class)) {
                JsonObject user = e.getAsJsonObject();
                USERS.put(user.get("email").getAsString().toLowerCase(), user);
                for (JsonElement horse : user.getAsJsonArray("tracked")) {
                    horse.getAsJsonObject().addProperty("Email", user.get("email").getAsString());
                    track(horse.getAsJsonObject());
                }
            }
        }
        return USERS;
    }

    /** POST form username/password: the user's Login, or userId 0 with a status for anyone else. */
    private static StandIn.Answer login(StandIn.Request r) throws Exception {
        JsonObject user = users().get(String.valueOf(r.form.get("username")).trim().toLowerCase());
        JsonObject login = new JsonObject();
        if (!"POST".equals(r.method) || user == null || !user.get("password").getAsString().equals(r.form.get("password"))) {
            login.addProperty("status", "Invalid username or password");
            login.addProperty("userId", 0);
            return StandIn.json(login.toString());
        }
        login.addProperty("status", "OK");
        for (String field : new String[] {"authCode", "userId", "firstName", "lastName", "email"}) {
            login.add(field, user.get(field));
        }
        login.add("userName", user.get("email"));
        return StandIn.json(login.toString());
    }

    /** GET ?useremail=&authCode=: the user's tracker entries, those stopped (counter 0) included. */
    private static StandIn.Answer tracked(StandIn.Request r) throws Exception {
        JsonObject user = users().get(String.valueOf(r.query.get("useremail")).trim().toLowerCase());
        if (user == null || !user.get("authCode").getAsString().equals(r.query.get("authCode"))) {
            return new StandIn.Answer(401, "application/json; charset=utf-8", "{\"Message\":\"Authorization has been denied for this request.\"}");
        }
        JsonArray list = new JsonArray();
        synchronized (Account.class) {
            TRACKED.getOrDefault(user.get("email").getAsString().toLowerCase(), new LinkedHashMap<>()).values().forEach(list::add);
        }
        return StandIn.json(list.toString());
    }

    /** Enters a TrackedHorse {Email, Comment, Name, RowKey, NotificationCounter} for a known user; "0" stops it. */
    private static synchronized boolean track(JsonObject th) throws Exception {
        JsonObject user = th == null || !th.has("Email") ? null : users().get(th.get("Email").getAsString().trim().toLowerCase());
        if (user == null || !th.has("RowKey") || !th.has("NotificationCounter")) {
            return false;
        }
        int counter;
        try {
            counter = Integer.parseInt(th.get("NotificationCounter").getAsString());
        } catch (NumberFormatException e) {
            return false;
        }
        String email = user.get("email").getAsString();
        Map<String, JsonObject> horses = TRACKED.computeIfAbsent(email.toLowerCase(), k -> new LinkedHashMap<>());
        JsonObject horse = horses.computeIfAbsent(th.get("RowKey").getAsString(), k -> new JsonObject());
        horse.addProperty("partitionKey", email);
        horse.addProperty("rowKey", th.get("RowKey").getAsString());
        horse.addProperty("email", email);
        horse.addProperty("usersName", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
        horse.addProperty("subscribedUser", user.get("liveVideo").getAsBoolean());
        horse.addProperty("timestamp", Instant.now().toString());
        if (!horse.has("timeAdded") || counter != 0 && horse.get("notificationCounter").getAsInt() == 0) {
            horse.addProperty("timeAdded", Instant.now().toString());
            horse.addProperty("initialNotificationCounter", counter);
        }
        horse.addProperty("notificationCounter", counter);
        if (th.has("Name")) {
            horse.addProperty("name", th.get("Name").getAsString());
        }
        if (th.has("Comment")) {
            horse.addProperty("comment", th.get("Comment").getAsString());
        }
        return true;
    }

    private static StandIn.Answer page(String name) throws Exception {
        return new StandIn.Answer(200, "text/html; charset=utf-8", StandIn.data(name));
    }
}
