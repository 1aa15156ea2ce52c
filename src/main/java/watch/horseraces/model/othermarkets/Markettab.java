/*
 * Describes one market tab, decoded by Gson from JSON, holding its label and related text values
 * plus a list of HorseForOdds kept alongside the decoded fields. The class is not Parcelable,
 * unlike the HorseForOdds entries it holds.
 */
package watch.horseraces.model.othermarkets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Markettab {

    @SerializedName("tabname")
    @Expose
    private String tabname;
    @SerializedName("filename")
    @Expose
    private String filename;
    @SerializedName("seofriendlyname")
    @Expose
    private String seofriendlyname;
    /**
     * Typed as Object, so Gson stores whatever JSON value appears: a String, a Boolean, a Double
     * for any number, a map for an object, a list for an array, or null.
     */
    @SerializedName("favourite")
    @Expose
    private Object favourite;
    @SerializedName("markettablabel")
    @Expose
    private String markettablabel;
    @SerializedName("numberofbookieswiththismarket")
    @Expose
    private String numberofbookieswiththismarket;
    private List<HorseForOdds> horseForOddsList;
    /**
     * No args constructor for use in serialization
     */
    public Markettab() {
    }

    public String getTabname() {
        return tabname;
    }

    public void setTabname(String tabname) {
        this.tabname = tabname;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getSeofriendlyname() {
        return seofriendlyname;
    }

    public void setSeofriendlyname(String seofriendlyname) {
        this.seofriendlyname = seofriendlyname;
    }

    public Object getFavourite() {
        return favourite;
    }

    public void setFavourite(Object favourite) {
        this.favourite = favourite;
    }

    public String getMarkettablabel() {
        return markettablabel;
    }

    public void setMarkettablabel(String markettablabel) {
        this.markettablabel = markettablabel;
    }

    public String getNumberofbookieswiththismarket() {
        return numberofbookieswiththismarket;
    }

    public void setNumberofbookieswiththismarket(String numberofbookieswiththismarket) {
        this.numberofbookieswiththismarket = numberofbookieswiththismarket;
    }

    public List<HorseForOdds> getHorseForOddsList() {
        return horseForOddsList;
    }

    public void setHorseForOddsList(List<HorseForOdds> horseForOddsList) {
        this.horseForOddsList = horseForOddsList;
    }
}
