/*
 * Holds one runner's odds summary, decoded by Gson from a JSON object with each field bound to the
 * key named in its @SerializedName. It can also be passed between Android components as a
 * Parcelable. Every scalar is kept as a String, so prices and counts arrive as text and callers
 * must parse them. writeToParcel and the Parcel constructor work as a pair: the Selection list
 * goes first, then the 28 strings in one fixed order, and CREATOR calls that constructor to
 * rebuild the object. A new field has to go in at the same position in both methods.
 */
package watch.horseraces.model.othermarkets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HorseForOdds implements Parcelable {

    /**
     * Stays null when the JSON has no selection key, because Gson creates the object through the
     * no-args constructor and assigns only the keys it finds; unparceling instead always starts
     * from a fresh ArrayList.
     */
    @SerializedName("selection")
    @Expose
    private List<Selection> selection = null;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("participantid")
    @Expose
    private String participantid;
    /**
     * Gson's String adapter also accepts a JSON number, so a value such as 5 arrives here as the
     * text "5"; the same holds for every String field in this class.
     */
    @SerializedName("bestPrice")
    @Expose
    private String bestPrice;
    @SerializedName("bestPriceBook")
    @Expose
    private String bestPriceBook;
    @SerializedName("bpGind")
    @Expose
    private String bpGind;
    @SerializedName("bpBook")
    @Expose
    private String bpBook;
    @SerializedName("bestFID")
    @Expose
    private String bestFID;
    @SerializedName("bestPID")
    @Expose
    private String bestPID;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("cloth")
    @Expose
    private String cloth;
    @SerializedName("hasOdds")
    @Expose
    private String hasOdds;
    @SerializedName("eventID")
    @Expose
    private String eventID;
    @SerializedName("averageodds")
    @Expose
    private String averageodds;
    @SerializedName("bestCount")
    @Expose
    private String bestCount;
    @SerializedName("tBookmakers")
    @Expose
    private String tBookmakers;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The fields from here to mmBestPID repeat keys from above with an mm prefix; they are
     * separate values, parcelled right after status.
     */
    @SerializedName("mmaverageodds")
    @Expose
    private String mmaverageodds;
    @SerializedName("mmBestCount")
    @Expose
    private String mmBestCount;
    @SerializedName("mmtBookmakers")
    @Expose
    private String mmtBookmakers;
    @SerializedName("mmbpGind")
    @Expose
    private String mmbpGind;
    @SerializedName("mmbpBook")
    @Expose
    private String mmbpBook;
    @SerializedName("mmBestPrice")
    @Expose
    private String mmBestPrice;
    @SerializedName("mmBestPriceBook")
    @Expose
    private String mmBestPriceBook;
    @SerializedName("mmBestFID")
    @Expose
    private String mmBestFID;
    @SerializedName("mmBestPID")
    @Expose
    private String mmBestPID;
    @SerializedName("antepost")
    @Expose
    private String antepost;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("datatype")
    @Expose
    private String datatype;

    /**
     * Rebuilds an object from a Parcel written by writeToParcel. Reads must follow the write order
     * exactly, because a Parcel stores no field names and a shifted read would put, for example,
     * the participantid text into name.
     */
    protected HorseForOdds(Parcel in) {
        // readList appends into an existing list, so the list is created first; the Selection
        // class loader lets the Parcel resolve the class of each stored element.
        selection = new ArrayList<Selection>();
        in.readList(selection, Selection.class.getClassLoader());
        name = in.readString();
        participantid = in.readString();
        bestPrice = in.readString();
        bestPriceBook = in.readString();
        bpGind = in.readString();
        bpBook = in.readString();
        bestFID = in.readString();
        bestPID = in.readString();
        id = in.readString();
        cloth = in.readString();
        hasOdds = in.readString();
        eventID = in.readString();
        averageodds = in.readString();
        bestCount = in.readString();
        tBookmakers = in.readString();
        status = in.readString();
        mmaverageodds = in.readString();
        mmBestCount = in.readString();
        mmtBookmakers = in.readString();
        mmbpGind = in.readString();
        mmbpBook = in.readString();
        mmBestPrice = in.readString();
        mmBestPriceBook = in.readString();
        mmBestFID = in.readString();
        mmBestPID = in.readString();
        antepost = in.readString();
        comments = in.readString();
        datatype = in.readString();
    }

    /**
     * Gson uses this constructor and then fills fields by reflection, so the null initializer on
     * selection runs before any key is applied.
     */
    public HorseForOdds() {
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller show up in this object
     * and in anything parcelled from it later.
     */
    public List<Selection> getSelection() {
        return selection;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setSelection(List<Selection> selection) {
        this.selection = selection;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParticipantid() {
        return participantid;
    }

    public void setParticipantid(String participantid) {
        this.participantid = participantid;
    }

    public String getBestPrice() {
        return bestPrice;
    }

    public void setBestPrice(String bestPrice) {
        this.bestPrice = bestPrice;
    }

    public String getBestPriceBook() {
        return bestPriceBook;
    }

    public void setBestPriceBook(String bestPriceBook) {
        this.bestPriceBook = bestPriceBook;
    }

    public String getBpGind() {
        return bpGind;
    }

    public void setBpGind(String bpGind) {
        this.bpGind = bpGind;
    }

    public String getBpBook() {
        return bpBook;
    }

    public void setBpBook(String bpBook) {
        this.bpBook = bpBook;
    }

    public String getBestFID() {
        return bestFID;
    }

    public void setBestFID(String bestFID) {
        this.bestFID = bestFID;
    }

    public String getBestPID() {
        return bestPID;
    }

    public void setBestPID(String bestPID) {
        this.bestPID = bestPID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCloth() {
        return cloth;
    }

    public void setCloth(String cloth) {
        this.cloth = cloth;
    }

    public String getHasOdds() {
        return hasOdds;
    }

    public void setHasOdds(String hasOdds) {
        this.hasOdds = hasOdds;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getAverageodds() {
        return averageodds;
    }

    public void setAverageodds(String averageodds) {
        this.averageodds = averageodds;
    }

    public String getBestCount() {
        return bestCount;
    }

    public void setBestCount(String bestCount) {
        this.bestCount = bestCount;
    }

    public String getTBookmakers() {
        return tBookmakers;
    }

    public void setTBookmakers(String tBookmakers) {
        this.tBookmakers = tBookmakers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMmaverageodds() {
        return mmaverageodds;
    }

    public void setMmaverageodds(String mmaverageodds) {
        this.mmaverageodds = mmaverageodds;
    }

    public String getMmBestCount() {
        return mmBestCount;
    }

    public void setMmBestCount(String mmBestCount) {
        this.mmBestCount = mmBestCount;
    }

    public String getMmtBookmakers() {
        return mmtBookmakers;
    }

    public void setMmtBookmakers(String mmtBookmakers) {
        this.mmtBookmakers = mmtBookmakers;
    }

    public String getMmbpGind() {
        return mmbpGind;
    }

    public void setMmbpGind(String mmbpGind) {
        this.mmbpGind = mmbpGind;
    }

    public String getMmbpBook() {
        return mmbpBook;
    }

    public void setMmbpBook(String mmbpBook) {
        this.mmbpBook = mmbpBook;
    }

    public String getMmBestPrice() {
        return mmBestPrice;
    }

    public void setMmBestPrice(String mmBestPrice) {
        this.mmBestPrice = mmBestPrice;
    }

    public String getMmBestPriceBook() {
        return mmBestPriceBook;
    }

    public void setMmBestPriceBook(String mmBestPriceBook) {
        this.mmBestPriceBook = mmBestPriceBook;
    }

    public String getMmBestFID() {
        return mmBestFID;
    }

    public void setMmBestFID(String mmBestFID) {
        this.mmBestFID = mmBestFID;
    }

    public String getMmBestPID() {
        return mmBestPID;
    }

    public void setMmBestPID(String mmBestPID) {
        this.mmBestPID = mmBestPID;
    }

    public String getAntepost() {
        return antepost;
    }

    public void setAntepost(String antepost) {
        this.antepost = antepost;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor, which is the only case this bit
     * mask marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores the element count and then each element through Parcel's generic value
        // writer, so every Selection must be a type Parcel can write.
        dest.writeList(selection);
        dest.writeString(name);
        dest.writeString(participantid);
        dest.writeString(bestPrice);
        dest.writeString(bestPriceBook);
        dest.writeString(bpGind);
        dest.writeString(bpBook);
        dest.writeString(bestFID);
        dest.writeString(bestPID);
        dest.writeString(id);
        dest.writeString(cloth);
        dest.writeString(hasOdds);
        dest.writeString(eventID);
        dest.writeString(averageodds);
        dest.writeString(bestCount);
        dest.writeString(tBookmakers);
        dest.writeString(status);
        dest.writeString(mmaverageodds);
        dest.writeString(mmBestCount);
        dest.writeString(mmtBookmakers);
        dest.writeString(mmbpGind);
        dest.writeString(mmbpBook);
        dest.writeString(mmBestPrice);
        dest.writeString(mmBestPriceBook);
        dest.writeString(mmBestFID);
        dest.writeString(mmBestPID);
        dest.writeString(antepost);
        dest.writeString(comments);
        dest.writeString(datatype);
    }

    /**
     * Android looks this field up by reflection under the exact name CREATOR when reading a
     * HorseForOdds from a Parcel. That is why it is public static final, and why no code refers to
     * it by name.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<HorseForOdds> CREATOR = new Parcelable.Creator<HorseForOdds>() {
        @Override
        public HorseForOdds createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new HorseForOdds(in);
        }

        @Override
        public HorseForOdds[] newArray(int size) {
            return new HorseForOdds[size];
        }
    };
}
