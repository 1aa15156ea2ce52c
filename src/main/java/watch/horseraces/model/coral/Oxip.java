/*
 * Maps an XML document whose root element is oxip onto a tree of plain objects for the Simple XML
 * framework. The root holds an optional response element, the response holds an optional event,
 * the event holds a run of market elements, and each market holds a run of outcome elements.
 * Simple reads into the annotated fields directly rather than through the setters, which serve the
 * code that walks the parsed tree. Every element and attribute is declared not required, so
 * anything missing from the input stays null instead of failing the read. Every attribute value is
 * kept as a raw string, and turning dates, numbers or flags into typed values is left to callers.
 */
package watch.horseraces.model.coral;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="oxip")
public class Oxip {

    /**
     * Static so that Simple can create it through its no-argument constructor without an enclosing
     * Oxip instance. It maps the response element: a disclaimer child, an event child and five
     * attributes on the tag itself.
     */
    public static class Response {
        public String getDisclaimer() {
            return disclaimer;
        }

        public void setDisclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
        }

        /**
         * Text of a disclaimer child element; stays null when the response has none.
         */
        @Element(name = "disclaimer", required = false)
        String disclaimer;

        public Event getEvent() {
            return event;
        }

        public void setEvent(Event event) {
            this.event = event;
        }

        /**
         * At most one event element is held here. It is the only path down to markets and
         * outcomes, so code walking the tree must null-check it first.
         */
        @Element(name = "event", required = false)
        Event event;

        public String getRequest() {
            return request;
        }

        public void setRequest(String request) {
            this.request = request;
        }

        /**
         * request, code, message, debug and provider come from attributes on the response tag
         * itself, so they are filled even when the event child is absent.
         */
        @Attribute(name = "request", required = false)
        String request;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Attribute(name = "code", required = false)
        String code;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Attribute(name = "message", required = false)
        String message;

        public String getDebug() {
            return debug;
        }

        public void setDebug(String debug) {
            this.debug = debug;
        }

        @Attribute(name = "debug", required = false)
        String debug;

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        @Attribute(name = "provider", required = false)
        String provider;

        /**
         * Simple creates the object through this constructor and then sets the fields. A class
         * with neither a no-argument constructor nor annotated constructor parameters could not be
         * read.
         */
        public Response() {
        }
    }

    /**
     * Maps the event element: its market children plus a long set of attributes describing the
     * event, each kept as the string found in the input.
     */
    public static class Event {
        public List<Market> getMarket() {
            return market;
        }

        public void setMarket(List<Market> market) {
            this.market = market;
        }

        /**
         * inline means the market elements sit directly inside event with no wrapping list
         * element. When none appear, the list stays null rather than empty, so check for null
         * before iterating. An event with two market children yields a two-entry list in document
         * order.
         */
        @ElementList(name = "market", required = false, inline = true)
        List<Market> market;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        /**
         * classId and displayClassId are read from separate attributes and nothing here links
         * them, so either can be present without the other.
         */
        @Attribute(name = "classId", required = false)
        String classId;

        public String getDisplayClassId() {
            return displayClassId;
        }

        public void setDisplayClassId(String displayClassId) {
            this.displayClassId = displayClassId;
        }

        @Attribute(name = "displayClassId", required = false)
        String displayClassId;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        /**
         * typeId, displayTypeId and typeName are independent attributes; a name is not looked up
         * from an id or the other way round.
         */
        @Attribute(name = "typeId", required = false)
        String typeId;

        public String getDisplayTypeId() {
            return displayTypeId;
        }

        public void setDisplayTypeId(String displayTypeId) {
            this.displayTypeId = displayTypeId;
        }

        @Attribute(name = "displayTypeId", required = false)
        String displayTypeId;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        @Attribute(name = "typeName", required = false)
        String typeName;

        public String getSubTypeId() {
            return subTypeId;
        }

        public void setSubTypeId(String subTypeId) {
            this.subTypeId = subTypeId;
        }

        /**
         * subTypeId and subTypeName follow the same pattern as the type fields above: two separate
         * attributes, each possibly null on its own.
         */
        @Attribute(name = "subTypeId", required = false)
        String subTypeId;

        public String getSubTypeName() {
            return subTypeName;
        }

        public void setSubTypeName(String subTypeName) {
            this.subTypeName = subTypeName;
        }

        @Attribute(name = "subTypeName", required = false)
        String subTypeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Identifiers stay text, so matching one against another id is string equality, not
         * numeric: "007" and "7" do not match.
         */
        @Attribute(name = "id", required = false)
        String id;

        /**
         * This field has no accessor. Under strict reading, declaring it lets the attribute be
         * accepted, and its value can only be reached from code in this package.
         */
        @Attribute(name = "displayInTypeName", required = false)
        String displayInTypeName;

        public String getNumMarkets() {
            return numMarkets;
        }

        public void setNumMarkets(String numMarkets) {
            this.numMarkets = numMarkets;
        }

        /**
         * Copied from the attribute, not counted from the market list, so the two can disagree.
         * For example, numMarkets "3" can come with a one-entry list or a null list.
         */
        @Attribute(name = "numMarkets", required = false)
        String numMarkets;

        /**
         * Like displayInTypeName, this field has no accessor and is reachable only from within
         * this package.
         */
        @Attribute(name = "displayInTypeId", required = false)
        String displayInTypeId;

        public String getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * Sorting on this string directly orders it as text, so "10" comes before "9". Parse it to
         * a number first when numeric order is wanted.
         */
        @Attribute(name = "displayOrder", required = false)
        String displayOrder;

        public String getExtKey() {
            return extKey;
        }

        public void setExtKey(String extKey) {
            this.extKey = extKey;
        }

        /**
         * extKey is stored exactly as received; no format is checked.
         */
        @Attribute(name = "extKey", required = false)
        String extKey;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Attribute(name = "name", required = false)
        String name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * url is kept as an unvalidated string; it is never parsed into a URI here.
         */
        @Attribute(name = "url", required = false)
        String url;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * The event's date and time arrive as two separate attributes. Building one moment means
         * combining both, and either may be null while the other is set.
         */
        @Attribute(name = "date", required = false)
        String date;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Attribute(name = "time", required = false)
        String time;

        public String getVenue() {
            return venue;
        }

        public void setVenue(String venue) {
            this.venue = venue;
        }

        @Attribute(name = "venue", required = false)
        String venue;

        public String getBetTillDate() {
            return betTillDate;
        }

        public void setBetTillDate(String betTillDate) {
            this.betTillDate = betTillDate;
        }

        /**
         * betTillDate and betTillTime are another date and time pair held apart, with the same
         * need to combine them and null-check each.
         */
        @Attribute(name = "betTillDate", required = false)
        String betTillDate;

        public String getBetTillTime() {
            return betTillTime;
        }

        public void setBetTillTime(String betTillTime) {
            this.betTillTime = betTillTime;
        }

        @Attribute(name = "betTillTime", required = false)
        String betTillTime;

        public String getSuspend() {
            return suspend;
        }

        public void setSuspend(String suspend) {
            this.suspend = suspend;
        }

        /**
         * suspend, status and bettingStatus are taken as given; no set of allowed values is
         * enforced, so unexpected text passes through unchanged.
         */
        @Attribute(name = "suspend", required = false)
        String suspend;

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        @Attribute(name = "sort", required = false)
        String sort;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Attribute(name = "status", required = false)
        String status;

        public String getBettingStatus() {
            return bettingStatus;
        }

        public void setBettingStatus(String bettingStatus) {
            this.bettingStatus = bettingStatus;
        }

        @Attribute(name = "bettingStatus", required = false)
        String bettingStatus;

        public String getChannels() {
            return channels;
        }

        public void setChannels(String channels) {
            this.channels = channels;
        }

        /**
         * channels stays a single string; any list packed inside it is not split here.
         */
        @Attribute(name = "channels", required = false)
        String channels;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        @Attribute(name = "country", required = false)
        String country;

        public String getFlags() {
            return flags;
        }

        public void setFlags(String flags) {
            this.flags = flags;
        }

        /**
         * flags stays a single string; any separate flags within it must be picked apart by the
         * caller.
         */
        @Attribute(name = "flags", required = false)
        String flags;

        public String getRaceNumber() {
            return raceNumber;
        }

        public void setRaceNumber(String raceNumber) {
            this.raceNumber = raceNumber;
        }

        /**
         * raceNumber is text, so comparing two of them directly orders "10" before "2".
         */
        @Attribute(name = "raceNumber", required = false)
        String raceNumber;

        public String getHasBetInRun() {
            return hasBetInRun;
        }

        public void setHasBetInRun(String hasBetInRun) {
            this.hasBetInRun = hasBetInRun;
        }

        /**
         * Yes/no style attributes such as this one stay strings. Boolean.parseBoolean would give
         * false for null and for any text other than "true" ignoring case, so check the actual
         * values before relying on it.
         */
        @Attribute(name = "hasBetInRun", required = false)
        String hasBetInRun;

        public String getHasBetInRunStarted() {
            return hasBetInRunStarted;
        }

        public void setHasBetInRunStarted(String hasBetInRunStarted) {
            this.hasBetInRunStarted = hasBetInRunStarted;
        }

        @Attribute(name = "hasBetInRunStarted", required = false)
        String hasBetInRunStarted;

        public String getLastUpdateDate() {
            return lastUpdateDate;
        }

        public void setLastUpdateDate(String lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        /**
         * lastUpdateDate and lastUpdateTime form a further split date and time pair on the event,
         * independent of the pairs on markets and outcomes.
         */
        @Attribute(name = "lastUpdateDate", required = false)
        String lastUpdateDate;

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        @Attribute(name = "lastUpdateTime", required = false)
        String lastUpdateTime;

        public String getCashoutAvailable() {
            return cashoutAvailable;
        }

        public void setCashoutAvailable(String cashoutAvailable) {
            this.cashoutAvailable = cashoutAvailable;
        }

        @Attribute(name = "cashoutAvailable", required = false)
        String cashoutAvailable;

        /**
         * Needed for Simple to instantiate each event before filling its fields.
         */
        public Event() {
        }
    }

    /**
     * Maps each market child of an event; it nests its outcome elements the same way the event
     * nests markets.
     */
    public static class Market {
        public List<Outcome> getOutcome() {
            return outcome;
        }

        public void setOutcome(List<Outcome> outcome) {
            this.outcome = outcome;
        }

        /**
         * Inline list of outcome children, in document order; null when the market has no outcome
         * elements, so guard before iterating.
         */
        @ElementList(name = "outcome", required = false, inline = true)
        List<Outcome> outcome;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The market id is separate from the event id; a market does not refer back to its event,
         * so that link exists only through the tree.
         */
        @Attribute(name = "id", required = false)
        String id;

        public String getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        @Attribute(name = "displayOrder", required = false)
        String displayOrder;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Attribute(name = "name", required = false)
        String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * type and marketTemplateId, marketTemplateName are unrelated attributes here; no lookup
         * joins a template id to its name.
         */
        @Attribute(name = "type", required = false)
        String type;

        public String getMarketTemplateId() {
            return marketTemplateId;
        }

        public void setMarketTemplateId(String marketTemplateId) {
            this.marketTemplateId = marketTemplateId;
        }

        @Attribute(name = "marketTemplateId", required = false)
        String marketTemplateId;

        public String getMarketTemplateName() {
            return marketTemplateName;
        }

        public void setMarketTemplateName(String marketTemplateName) {
            this.marketTemplateName = marketTemplateName;
        }

        @Attribute(name = "marketTemplateName", required = false)
        String marketTemplateName;

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        @Attribute(name = "sort", required = false)
        String sort;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Attribute(name = "status", required = false)
        String status;

        public String getBir() {
            return bir;
        }

        public void setBir(String bir) {
            this.bir = bir;
        }

        /**
         * bir, birIndex and birDelay are three separate attributes kept as given, with no parsing
         * or cross-check between them.
         */
        @Attribute(name = "bir", required = false)
        String bir;

        public String getBirIndex() {
            return birIndex;
        }

        public void setBirIndex(String birIndex) {
            this.birIndex = birIndex;
        }

        @Attribute(name = "birIndex", required = false)
        String birIndex;

        public String getBirDelay() {
            return birDelay;
        }

        public void setBirDelay(String birDelay) {
            this.birDelay = birDelay;
        }

        @Attribute(name = "birDelay", required = false)
        String birDelay;

        public String getUnformattedHandicap() {
            return unformattedHandicap;
        }

        public void setUnformattedHandicap(String unformattedHandicap) {
            this.unformattedHandicap = unformattedHandicap;
        }

        /**
         * unformattedHandicap and handicap are both captured as received; neither is derived from
         * the other in this class.
         */
        @Attribute(name = "unformattedHandicap", required = false)
        String unformattedHandicap;

        public String getHandicap() {
            return handicap;
        }

        public void setHandicap(String handicap) {
            this.handicap = handicap;
        }

        @Attribute(name = "handicap", required = false)
        String handicap;

        public String getPlaceAvailable() {
            return placeAvailable;
        }

        public void setPlaceAvailable(String placeAvailable) {
            this.placeAvailable = placeAvailable;
        }

        /**
         * placeAvailable and the availability attributes that follow are each an independent
         * string, with no shared flag and no check that they agree.
         */
        @Attribute(name = "placeAvailable", required = false)
        String placeAvailable;

        public String getForecastAvailable() {
            return forecastAvailable;
        }

        public void setForecastAvailable(String forecastAvailable) {
            this.forecastAvailable = forecastAvailable;
        }

        @Attribute(name = "forecastAvailable", required = false)
        String forecastAvailable;

        public String getTricastAvailable() {
            return tricastAvailable;
        }

        public void setTricastAvailable(String tricastAvailable) {
            this.tricastAvailable = tricastAvailable;
        }

        @Attribute(name = "tricastAvailable", required = false)
        String tricastAvailable;

        public String getQuinellaAvailable() {
            return quinellaAvailable;
        }

        public void setQuinellaAvailable(String quinellaAvailable) {
            this.quinellaAvailable = quinellaAvailable;
        }

        @Attribute(name = "quinellaAvailable", required = false)
        String quinellaAvailable;

        public String getFirstFourAvailable() {
            return firstFourAvailable;
        }

        public void setFirstFourAvailable(String firstFourAvailable) {
            this.firstFourAvailable = firstFourAvailable;
        }

        @Attribute(name = "firstFourAvailable", required = false)
        String firstFourAvailable;

        public String getEachwayAvailable() {
            return eachwayAvailable;
        }

        public void setEachwayAvailable(String eachwayAvailable) {
            this.eachwayAvailable = eachwayAvailable;
        }

        @Attribute(name = "eachwayAvailable", required = false)
        String eachwayAvailable;

        public String getStartingPriceAvailable() {
            return startingPriceAvailable;
        }

        public void setStartingPriceAvailable(String startingPriceAvailable) {
            this.startingPriceAvailable = startingPriceAvailable;
        }

        @Attribute(name = "startingPriceAvailable", required = false)
        String startingPriceAvailable;

        public String getLivePriceAvailable() {
            return livePriceAvailable;
        }

        public void setLivePriceAvailable(String livePriceAvailable) {
            this.livePriceAvailable = livePriceAvailable;
        }

        @Attribute(name = "livePriceAvailable", required = false)
        String livePriceAvailable;

        public String getGuarenteedPriceAvailable() {
            return guarenteedPriceAvailable;
        }

        public void setGuarenteedPriceAvailable(String guarenteedPriceAvailable) {
            this.guarenteedPriceAvailable = guarenteedPriceAvailable;
        }

        /**
         * The annotation name must match the incoming attribute character for character. Renaming
         * the Java field is harmless, but changing this string changes which attribute is read.
         */
        @Attribute(name = "guarenteedPriceAvailable", required = false)
        String guarenteedPriceAvailable;

        public String getChannels() {
            return channels;
        }

        public void setChannels(String channels) {
            this.channels = channels;
        }

        @Attribute(name = "channels", required = false)
        String channels;

        public String getEachwayFactor() {
            return eachwayFactor;
        }

        public void setEachwayFactor(String eachwayFactor) {
            this.eachwayFactor = eachwayFactor;
        }

        /**
         * eachwayFactor and eachwayPlaces are kept as text; any arithmetic on them needs parsing
         * and a null check first.
         */
        @Attribute(name = "eachwayFactor", required = false)
        String eachwayFactor;

        public String getEachwayPlaces() {
            return eachwayPlaces;
        }

        public void setEachwayPlaces(final String eachwayPlaces) {
            this.eachwayPlaces = eachwayPlaces;
        }

        @Attribute(name = "eachwayPlaces", required = false)
        String eachwayPlaces;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Attribute(name = "url", required = false)
        String url;

        public String getFlags() {
            return flags;
        }

        public void setFlags(String flags) {
            this.flags = flags;
        }

        @Attribute(name = "flags", required = false)
        String flags;

        public String getLastUpdateDate() {
            return lastUpdateDate;
        }

        public void setLastUpdateDate(String lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        /**
         * Markets carry their own lastUpdateDate and lastUpdateTime, separate from the event's, so
         * each level can report a different update.
         */
        @Attribute(name = "lastUpdateDate", required = false)
        String lastUpdateDate;

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        @Attribute(name = "lastUpdateTime", required = false)
        String lastUpdateTime;

        public String getCashoutAvailable() {
            return cashoutAvailable;
        }

        public void setCashoutAvailable(String cashoutAvailable) {
            this.cashoutAvailable = cashoutAvailable;
        }

        @Attribute(name = "cashoutAvailable", required = false)
        String cashoutAvailable;

        public String getIsRestricted() {
            return isRestricted;
        }

        public void setIsRestricted(String isRestricted) {
            this.isRestricted = isRestricted;
        }

        /**
         * Kept as raw text, so a caller treating it as true or false must decide what null and
         * unexpected values mean.
         */
        @Attribute(name = "isRestricted", required = false)
        String isRestricted;

        /**
         * Lets Simple create each market before its fields and outcome list are filled.
         */
        public Market() {
        }
    }

    /**
     * Leaf of the tree: no child elements, only attributes describing one outcome within a market.
     */
    public static class Outcome {
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Attribute(name = "id", required = false)
        String id;

        public String getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        @Attribute(name = "displayOrder", required = false)
        String displayOrder;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Attribute(name = "name", required = false)
        String name;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Attribute(name = "status", required = false)
        String status;

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        /**
         * odds and oddsDecimal are read from separate attributes and nothing here keeps them
         * consistent, so one may be null while the other is set.
         */
        @Attribute(name = "odds", required = false)
        String odds;

        public String getOddsDecimal() {
            return oddsDecimal;
        }

        public void setOddsDecimal(String oddsDecimal) {
            this.oddsDecimal = oddsDecimal;
        }

        @Attribute(name = "oddsDecimal", required = false)
        String oddsDecimal;

        public String getOddsHistory() {
            return oddsHistory;
        }

        public void setOddsHistory(String oddsHistory) {
            this.oddsHistory = oddsHistory;
        }

        /**
         * oddsHistory and oddsOpening are single strings; any sequence inside oddsHistory is not
         * split into parts here.
         */
        @Attribute(name = "oddsHistory", required = false)
        String oddsHistory;

        public String getOddsOpening() {
            return oddsOpening;
        }

        public void setOddsOpening(String oddsOpening) {
            this.oddsOpening = oddsOpening;
        }

        @Attribute(name = "oddsOpening", required = false)
        String oddsOpening;

        public String getChannels() {
            return channels;
        }

        public void setChannels(String channels) {
            this.channels = channels;
        }

        @Attribute(name = "channels", required = false)
        String channels;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        /**
         * result and resultType are independent strings that may be absent.
         */
        @Attribute(name = "result", required = false)
        String result;

        public String getResultType() {
            return resultType;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }

        @Attribute(name = "resultType", required = false)
        String resultType;

        public String getRunnerNumber() {
            return runnerNumber;
        }

        public void setRunnerNumber(String runnerNumber) {
            this.runnerNumber = runnerNumber;
        }

        /**
         * runnerNumber is text, so sorting runners on it directly puts "10" before "2".
         */
        @Attribute(name = "runnerNumber", required = false)
        String runnerNumber;

        public String getUnformattedHandicap() {
            return unformattedHandicap;
        }

        public void setUnformattedHandicap(String unformattedHandicap) {
            this.unformattedHandicap = unformattedHandicap;
        }

        @Attribute(name = "unformattedHandicap", required = false)
        String unformattedHandicap;

        public String getHandicap() {
            return handicap;
        }

        public void setHandicap(String handicap) {
            this.handicap = handicap;
        }

        @Attribute(name = "handicap", required = false)
        String handicap;

        public String getScoreHome() {
            return scoreHome;
        }

        public void setScoreHome(String scoreHome) {
            this.scoreHome = scoreHome;
        }

        /**
         * scoreHome and scoreAway are separate strings; neither is parsed as a number.
         */
        @Attribute(name = "scoreHome", required = false)
        String scoreHome;

        public String getScoreAway() {
            return scoreAway;
        }

        public void setScoreAway(String scoreAway) {
            this.scoreAway = scoreAway;
        }

        @Attribute(name = "scoreAway", required = false)
        String scoreAway;

        public String getLastUpdateDate() {
            return lastUpdateDate;
        }

        public void setLastUpdateDate(String lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        @Attribute(name = "lastUpdateDate", required = false)
        String lastUpdateDate;

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        @Attribute(name = "lastUpdateTime", required = false)
        String lastUpdateTime;

        /**
         * Required for Simple to create each outcome before setting its attributes.
         */
        public Outcome() {
        }
    }

    /**
     * Returns null when the document had no response child. Callers descend response, then event,
     * then market, then outcome, checking for null at each step.
     */
    public Oxip.Response getResponse() {
        return response;
    }

    public void setResponse(Oxip.Response response) {
        this.response = response;
    }

    @Element(name = "response", required = false)
    Oxip.Response response;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * version, created, lastMsgId and requestTime are attributes on the root oxip tag, kept as the
     * raw strings found there.
     */
    @Attribute(name = "version", required = false)
    String version;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    @Attribute(name = "created", required = false)
    String created;

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    @Attribute(name = "lastMsgId", required = false)
    String lastMsgId;

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    @Attribute(name = "requestTime", required = false)
    String requestTime;

    /**
     * Simple instantiates the root through this constructor before reading attributes and the
     * response child.
     */
    public Oxip() {
    }
}
