/*
 * Holds one selection as 28 string fields, filled from JSON by Gson and passed between Android
 * components as a Parcelable. Gson binds each JSON key named in @SerializedName to its field, so
 * renaming a Java field or accessor leaves the wire format unchanged. writeToParcel and the Parcel
 * constructor write and read the same fields in one fixed order, and CREATOR hands that
 * constructor to the framework. Nothing is parsed or validated, so every value, including dates,
 * dimensions and the slip URL, stays a raw string that may be null.
 */
package watch.horseraces.model.othermarkets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain data holder: no field depends on another, and any accessor may be called at any time in
 * any order.
 */
public class Selection implements Parcelable {

    @SerializedName("bookieId")
    @Expose
    private String bookieId;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("marketId")
    @Expose
    private String marketId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The key is all lower case, "priceid", unlike the camel-case keys around it, and Gson matches
     * keys case-sensitively, so the server must send exactly this spelling.
     */
    @SerializedName("priceid")
    @Expose
    private String priceid;
    @SerializedName("fid")
    @Expose
    private String fid;
    @SerializedName("tb")
    @Expose
    private String tb;
    @SerializedName("be")
    @Expose
    private String be;
    @SerializedName("sb")
    @Expose
    private String sb;
    @SerializedName("pv")
    @Expose
    private String pv;
    @SerializedName("pdiff")
    @Expose
    private String pdiff;
    /**
     * The accessors are named getBPind and setBPind, but Gson binds through the field and the key
     * "bPind", not through accessor names.
     */
    @SerializedName("bPind")
    @Expose
    private String bPind;
    @SerializedName("pf")
    @Expose
    private String pf;
    @SerializedName("pd")
    @Expose
    private String pd;
    @SerializedName("pf1")
    @Expose
    private String pf1;
    @SerializedName("pd1")
    @Expose
    private String pd1;
    @SerializedName("pf2")
    @Expose
    private String pf2;
    @SerializedName("pd2")
    @Expose
    private String pd2;
    @SerializedName("pf3")
    @Expose
    private String pf3;
    @SerializedName("pd3")
    @Expose
    private String pd3;
    /**
     * Both date values stay strings; no format is checked here, so any parsing and its failures
     * belong to the caller.
     */
    @SerializedName("diffdate")
    @Expose
    private String diffdate;
    @SerializedName("changeddate")
    @Expose
    private String changeddate;
    @SerializedName("rc")
    @Expose
    private String rc;
    @SerializedName("mm")
    @Expose
    private String mm;
    @SerializedName("mmbPind")
    @Expose
    private String mmbPind;
    /**
     * Height and width arrive as strings, so a caller wanting numbers must parse them and handle
     * null or non-numeric text.
     */
    @SerializedName("bettingSlipHeight")
    @Expose
    private String bettingSlipHeight;
    @SerializedName("bettingSlipWidth")
    @Expose
    private String bettingSlipWidth;
    @SerializedName("bettingSlipUrl")
    @Expose
    private String bettingSlipUrl;


    /**
     * Accessors return and store values as given, with no null checks, defaults or copying.
     */
    public String getBookieId() {
        return bookieId;
    }

    public void setBookieId(String bookieId) {
        this.bookieId = bookieId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceid() {
        return priceid;
    }

    public void setPriceid(String priceid) {
        this.priceid = priceid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTb() {
        return tb;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    public String getBe() {
        return be;
    }

    public void setBe(String be) {
        this.be = be;
    }

    public String getSb() {
        return sb;
    }

    public void setSb(String sb) {
        this.sb = sb;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getPdiff() {
        return pdiff;
    }

    public void setPdiff(String pdiff) {
        this.pdiff = pdiff;
    }

    public String getBPind() {
        return bPind;
    }

    public void setBPind(String bPind) {
        this.bPind = bPind;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getPf1() {
        return pf1;
    }

    public void setPf1(String pf1) {
        this.pf1 = pf1;
    }

    public String getPd1() {
        return pd1;
    }

    public void setPd1(String pd1) {
        this.pd1 = pd1;
    }

    public String getPf2() {
        return pf2;
    }

    public void setPf2(String pf2) {
        this.pf2 = pf2;
    }

    public String getPd2() {
        return pd2;
    }

    public void setPd2(String pd2) {
        this.pd2 = pd2;
    }

    public String getPf3() {
        return pf3;
    }

    public void setPf3(String pf3) {
        this.pf3 = pf3;
    }

    public String getPd3() {
        return pd3;
    }

    public void setPd3(String pd3) {
        this.pd3 = pd3;
    }

    public String getDiffdate() {
        return diffdate;
    }

    public void setDiffdate(String diffdate) {
        this.diffdate = diffdate;
    }

    public String getChangeddate() {
        return changeddate;
    }

    public void setChangeddate(String changeddate) {
        this.changeddate = changeddate;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public String getMm() {
        return mm;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public String getMmbPind() {
        return mmbPind;
    }

    public void setMmbPind(String mmbPind) {
        this.mmbPind = mmbPind;
    }

    public String getBettingSlipHeight() {
        return bettingSlipHeight;
    }

    public void setBettingSlipHeight(String bettingSlipHeight) {
        this.bettingSlipHeight = bettingSlipHeight;
    }

    public String getBettingSlipWidth() {
        return bettingSlipWidth;
    }

    public void setBettingSlipWidth(String bettingSlipWidth) {
        this.bettingSlipWidth = bettingSlipWidth;
    }

    public String getBettingSlipUrl() {
        return bettingSlipUrl;
    }

    public void setBettingSlipUrl(String bettingSlipUrl) {
        this.bettingSlipUrl = bettingSlipUrl;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors needing the
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract with the Parcel constructor: a field added, removed or
     * moved in one place must change identically in the other, or every later field is read into
     * the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset fields
        // survive the round trip as null rather than empty text.
        dest.writeString(this.bookieId);
        dest.writeString(this.eventId);
        dest.writeString(this.marketId);
        dest.writeString(this.name);
        dest.writeString(this.priceid);
        dest.writeString(this.fid);
        dest.writeString(this.tb);
        dest.writeString(this.be);
        dest.writeString(this.sb);
        dest.writeString(this.pv);
        dest.writeString(this.pdiff);
        dest.writeString(this.bPind);
        dest.writeString(this.pf);
        dest.writeString(this.pd);
        dest.writeString(this.pf1);
        dest.writeString(this.pd1);
        dest.writeString(this.pf2);
        dest.writeString(this.pd2);
        dest.writeString(this.pf3);
        dest.writeString(this.pd3);
        dest.writeString(this.diffdate);
        dest.writeString(this.changeddate);
        dest.writeString(this.rc);
        dest.writeString(this.mm);
        dest.writeString(this.mmbPind);
        dest.writeString(this.bettingSlipHeight);
        dest.writeString(this.bettingSlipWidth);
        dest.writeString(this.bettingSlipUrl);
    }

    /**
     * The public no-argument constructor leaves all fields null; Gson and callers use it before
     * assigning values.
     */
    public Selection() {
    }

    /**
     * Reads the 28 strings in exactly the order writeToParcel wrote them; for example the fifth
     * read lands in priceid because priceid was the fifth written.
     */
    protected Selection(Parcel in) {
        this.bookieId = in.readString();
        this.eventId = in.readString();
        this.marketId = in.readString();
        this.name = in.readString();
        this.priceid = in.readString();
        this.fid = in.readString();
        this.tb = in.readString();
        this.be = in.readString();
        this.sb = in.readString();
        this.pv = in.readString();
        this.pdiff = in.readString();
        this.bPind = in.readString();
        this.pf = in.readString();
        this.pd = in.readString();
        this.pf1 = in.readString();
        this.pd1 = in.readString();
        this.pf2 = in.readString();
        this.pd2 = in.readString();
        this.pf3 = in.readString();
        this.pd3 = in.readString();
        this.diffdate = in.readString();
        this.changeddate = in.readString();
        this.rc = in.readString();
        this.mm = in.readString();
        this.mmbPind = in.readString();
        this.bettingSlipHeight = in.readString();
        this.bettingSlipWidth = in.readString();
        this.bettingSlipUrl = in.readString();
    }

    /**
     * Android looks up a public static final field named CREATOR to rebuild Selection objects from
     * a Parcel, so this field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Selection> CREATOR = new Parcelable.Creator<Selection>() {
        @Override
        public Selection createFromParcel(Parcel source) {
            return new Selection(source);
        }

        @Override
        public Selection[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework fills
            // them.
            return new Selection[size];
        }
    };
}
