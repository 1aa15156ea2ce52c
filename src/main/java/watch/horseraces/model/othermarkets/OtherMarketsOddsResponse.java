/*
 * Top-level Gson model for one race's odds response. It holds race, meeting and course
 * identifiers, scheduling and status text, each-way settings, and the runners under the JSON key
 * horse as a list of HorseForOdds. Gson fills the fields by reflection after using the implicit
 * no-args constructor, so any key missing from the JSON leaves its field null. The class itself is
 * not Parcelable, so only the HorseForOdds entries it holds can be passed through a Parcel.
 */
package watch.horseraces.model.othermarkets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherMarketsOddsResponse {

    /**
     * Every identifier here is a String, and a JSON number becomes its text. So 123 arrives as
     * "123" and compares as text: sorting by it puts "123" before "45".
     */
    @SerializedName("raceid")
    @Expose
    private String raceid;
    @SerializedName("meetingid")
    @Expose
    private String meetingid;
    @SerializedName("coursename")
    @Expose
    private String coursename;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * eachWayPlaces and eachWayTerms are kept as the raw text from the JSON; nothing in this class
     * parses or checks them.
     */
    @SerializedName("eachWayPlaces")
    @Expose
    private String eachWayPlaces;
    @SerializedName("eachWayTerms")
    @Expose
    private String eachWayTerms;
    @SerializedName("courseid")
    @Expose
    private String courseid;
    @SerializedName("courseabbreviation")
    @Expose
    private String courseabbreviation;
    @SerializedName("scheduledtime")
    @Expose
    private String scheduledtime;
    @SerializedName("paraceid")
    @Expose
    private String paraceid;
    @SerializedName("declaration")
    @Expose
    private String declaration;
    /**
     * Both date fields are typed Object, so Gson stores a JSON string as a String, a number as a
     * Double and null as null; callers must check the type before using the value.
     */
    @SerializedName("marketmovermoddate")
    @Expose
    private Object marketmovermoddate;
    @SerializedName("modificationdate")
    @Expose
    private Object modificationdate;
    @SerializedName("antepost")
    @Expose
    private String antepost;
    @SerializedName("marketid")
    @Expose
    private String marketid;
    @SerializedName("channelid")
    @Expose
    private String channelid;
    @SerializedName("liveshow")
    @Expose
    private String liveshow;
    @SerializedName("racestatus")
    @Expose
    private String racestatus;
    @SerializedName("horse")
    @Expose
    private List<HorseForOdds> horseForOdds = null;

    public String getEachWayPlaces() {
        return eachWayPlaces;
    }

    public void setEachWayPlaces(String eachWayPlaces) {
        this.eachWayPlaces = eachWayPlaces;
    }

    public String getEachWayTerms() {
        return eachWayTerms;
    }

    public void setEachWayTerms(String eachWayTerms) {
        this.eachWayTerms = eachWayTerms;
    }

    /**
     * Returns the list itself, so edits made by the caller change this response.
     */
    public List<HorseForOdds> getHorseForOdds() {
        return horseForOdds;
    }

    public void setHorseForOdds(List<HorseForOdds> horseForOdds) {
        this.horseForOdds = horseForOdds;
    }

    public String getRaceid() {
        return raceid;
    }

    public void setRaceid(String raceid) {
        this.raceid = raceid;
    }

    public String getMeetingid() {
        return meetingid;
    }

    public void setMeetingid(String meetingid) {
        this.meetingid = meetingid;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCourseabbreviation() {
        return courseabbreviation;
    }

    public void setCourseabbreviation(String courseabbreviation) {
        this.courseabbreviation = courseabbreviation;
    }

    public String getScheduledtime() {
        return scheduledtime;
    }

    public void setScheduledtime(String scheduledtime) {
        this.scheduledtime = scheduledtime;
    }

    public String getParaceid() {
        return paraceid;
    }

    public void setParaceid(String paraceid) {
        this.paraceid = paraceid;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public Object getMarketmovermoddate() {
        return marketmovermoddate;
    }

    public void setMarketmovermoddate(Object marketmovermoddate) {
        this.marketmovermoddate = marketmovermoddate;
    }

    public Object getModificationdate() {
        return modificationdate;
    }

    public void setModificationdate(Object modificationdate) {
        this.modificationdate = modificationdate;
    }

    public String getAntepost() {
        return antepost;
    }

    public void setAntepost(String antepost) {
        this.antepost = antepost;
    }

    public String getMarketid() {
        return marketid;
    }

    public void setMarketid(String marketid) {
        this.marketid = marketid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getLiveshow() {
        return liveshow;
    }

    public void setLiveshow(String liveshow) {
        this.liveshow = liveshow;
    }

    public String getRacestatus() {
        return racestatus;
    }

    public void setRacestatus(String racestatus) {
        this.racestatus = racestatus;
    }


}
