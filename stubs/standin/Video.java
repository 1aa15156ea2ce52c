// Stand-in for the video services (not rebuilt): subscription check, live and replay streams, programmes.
package standin;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the video services (not rebuilt): the live-subscription check, live and replay
 * events, streaming URLs and programmes.
 *
 * <p>The broadcast races are the televised races (TVFLAG True) of the racing day template
 * (feeds/fixtures.xml, filled for each day as Feeds does): an event's ID is the race id, its
 * Location the course, its StartDateTime the race time in UTC. A race is listed once it has
 * started, and is on demand (VOD) ten minutes later. A stream is granted only for the key the app computes:
 * MD5(partner:event:L|V:user:secret).
 */
final class Video {

    static final String PARTNER = "horseraces";
    static final String SECRET = "stand-in-secret";
    private static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private Video() {
    }

    static void register() {
        // The app's own users (Account) say whether they have a live-video subscription.
        StandIn.on("webapi.example", "/+api/Login/CheckLiveVideoSubscription/?", r -> {
            com.google.gson.JsonObject user = Account.users().get(String.valueOf(r.query.get("username")).trim().toLowerCase());
            return StandIn.text(200, String.valueOf(user != null && user.get("liveVideo").getAsBoolean()));
        });
        for (String host : new String[] {"events-cdn.example", "video-events.example"}) {
            StandIn.on(host, "/?", Video::events);
        }
        StandIn.on("video-api.example", "/ps/api/GetStreamingURLs", Video::streams);
        // The Watch screen asks for the same programmes as Home, on its own host.
        StandIn.on("series-cdn.example", "/json/app/series.json", r -> StandIn.json(StandIn.data("videos.example/json/series.json")));
    }

    /** ?live=1: the race on air (the next one today); else the started races from StartDateTime to EndDateTime (UTC). */
    private static StandIn.Answer events(StandIn.Request r) throws Exception {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        List<Element> found = new ArrayList<>();
        if ("1".equals(r.query.get("live"))) {
            List<Element> today = races(LocalDate.now(Feeds.LONDON));
            found.add(today.stream().filter(race -> start(race).isAfter(now)).min(Comparator.comparing(Video::start))
                    .orElseGet(() -> Collections.max(today, Comparator.comparing(Video::start))));
        } else {
            LocalDateTime from = LocalDateTime.parse(r.query.get("StartDateTime"));
            LocalDateTime to = LocalDateTime.parse(r.query.get("EndDateTime"));
            for (LocalDate day = from.toLocalDate().minusDays(1); !day.isAfter(to.toLocalDate().plusDays(1)); day = day.plusDays(1)) {
                for (Element race : races(day)) {
                    if (!start(race).isBefore(from) && !start(race).isAfter(to) && start(race).isBefore(now)) {
                        found.add(race);
                    }
                }
            }
        }
        StringBuilder json = new StringBuilder("{\"IsOK\":true,\"Events\":[");
        for (Element race : found) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(event(race))
                    .append(",\"StartDateTime\":\"").append(start(race).format(UTC_TIME))
                    .append("\",\"VOD\":").append(start(race).plusMinutes(10).isBefore(now)).append('}');
        }
        return StandIn.json(json.append("]}").toString());
    }

    /** The stream of EventID, for the key of partner, event, L (live) or V (VOD), user and secret. */
    private static StandIn.Answer streams(StandIn.Request r) throws Exception {
        String id = String.valueOf(r.query.get("EventID"));
        String kind = "Live".equals(r.query.get("EventType")) ? "L" : "V";
        String key = md5(r.query.get("PartnerCode") + ":" + id + ":" + kind + ":" + r.query.get("UserID") + ":" + SECRET);
        if (!PARTNER.equals(r.query.get("PartnerCode")) || !key.equalsIgnoreCase(r.query.get("Key"))) {
            return new StandIn.Answer(403, "application/json; charset=utf-8", "{\"IsOK\":false,\"Error\":\"Invalid key\"}");
        }
        if (id.length() > 8) {
            for (Element race : races(Feeds.day(id.substring(0, 8)))) {
                if (race.getAttribute("RACEID").equals(id)) {
                    // The closing stages: the last 45 s of a run at about 16 yards a second.
                    int closing = Math.max(0, Integer.parseInt(race.getAttribute("DISTANCE")) / 16 - 45);
                    return StandIn.json("{\"IsOK\":true,\"EventInfo\":" + event(race) + ",\"ClosingStagesStart\":" + closing
                            + ",\"Streams\":[{\"StreamID\":1,\"BitrateLevel\":\"Adaptive\",\"Url\":\"https://video-api.example/hls/"
                            + ("L".equals(kind) ? "live/" : "vod/") + id + ".m3u8\"}]}}");
                }
            }
        }
        return StandIn.json("{\"IsOK\":false,\"Error\":\"No such event\"}");
    }

    /** The televised races of day, each with its course in COURSENAME. */
    private static List<Element> races(LocalDate day) throws Exception {
        byte[] xml = Feeds.fill(StandIn.data("feeds/fixtures.xml"), day).getBytes(StandardCharsets.UTF_8);
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml)).getElementsByTagName("RACE");
        List<Element> races = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element race = (Element) nodes.item(i);
            if ("True".equalsIgnoreCase(race.getAttribute("TVFLAG"))) {
                race.setAttribute("COURSENAME", ((Element) race.getParentNode()).getAttribute("COURSENAME"));
                races.add(race);
            }
        }
        return races;
    }

    /** The race's start in UTC (the feeds give London time). */
    private static LocalDateTime start(Element race) {
        return LocalDateTime.parse(race.getAttribute("RACEDATE")).atZone(Feeds.LONDON)
                .withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
    }

    /** The event's ID, Location and Description, as an open JSON object. */
    private static String event(Element race) {
        return "{\"ID\":" + race.getAttribute("RACEID") + ",\"Location\":\"" + race.getAttribute("COURSENAME")
                + "\",\"Description\":\"" + race.getAttribute("TITLE").replace("\"", "\\\"") + "\"";
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
