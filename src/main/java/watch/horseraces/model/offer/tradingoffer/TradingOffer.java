/*
 * Holds one trading-offer article as Gson maps it from JSON, with each exposed field bound to a
 * fixed JSON key through its SerializedName annotation. Nearly every member is a plain getter and
 * setter pair over one field, and getLink is the one derived value: it picks the video file over
 * the link text. Many keys come as a value plus a boolean "Specified" flag, but each flag is
 * stored on its own and nothing here keeps a flag in step with its value. The bookmakers field has
 * no Expose annotation, so a Gson instance built to require that annotation skips it, and it can
 * then only be set through setBookmakers.
 */
package watch.horseraces.model.offer.tradingoffer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import watch.horseraces.model.Bookmakers;
import watch.horseraces.model.offer.ArticleData;
import watch.horseraces.model.offer.HeadlineData;
import watch.horseraces.model.offer.SnippetData;

/**
 * Gson fills the private fields by reflection, so deserialization needs none of the setters; they
 * serve code that builds or edits an offer after parsing. When a JSON key is absent, boolean
 * fields stay false, int fields stay 0, and String or object fields stay null, so callers must be
 * ready for null on any reference getter.
 */
public class TradingOffer {
    /**
     * Like every Specified flag in this class, this is a primitive boolean, so a key left out of
     * the JSON and a key sent as false both read back as false.
     */
    @Expose
    @SerializedName("articleDataSpecified")
    private boolean articleDataSpecified;

    /**
     * This is a nested object deserialized by Gson into HeadlineData; it is null when the key is
     * missing or sent as null.
     */
    @Expose
    @SerializedName("headlineData")
    private HeadlineData headlineData;

    /**
     * keywordsData is a separate JSON key from keywords, and both are kept as raw strings with no
     * splitting or trimming here.
     */
    @Expose
    @SerializedName("keywordsData")
    private String keywordsData;

    @Expose
    @SerializedName("snippetDataSpecified")
    private boolean snippetDataSpecified;

    @Expose
    @SerializedName("snippetData")
    private SnippetData snippetData;

    /**
     * This is a nested object read through getArticleData; it stays null when the JSON has no
     * "articleData" key.
     */
    @Expose
    @SerializedName("articleData")
    private ArticleData articleData;

    @Expose
    @SerializedName("snippetLengthSpecified")
    private boolean snippetLengthSpecified;

    @Expose
    @SerializedName("snippetText")
    private String snippetText;

    @Expose
    @SerializedName("audioFileSpecified")
    private boolean audioFileSpecified;

    @Expose
    @SerializedName("videoFileSpecified")
    private boolean videoFileSpecified;

    /**
     * This is stored exactly as received; any separator inside it is left for callers to handle.
     */
    @Expose
    @SerializedName("keywords")
    private String keywords;

    @Expose
    @SerializedName("imageText1Specified")
    private boolean imageText1Specified;

    @Expose
    @SerializedName("imageText2Specified")
    private boolean imageText2Specified;

    @Expose
    @SerializedName("imageText3Specified")
    private boolean imageText3Specified;

    @Expose
    @SerializedName("activeDateSpecified")
    private boolean activeDateSpecified;

    @Expose
    @SerializedName("expiryDateSpecified")
    private boolean expiryDateSpecified;

    @Expose
    @SerializedName("linkedListSpecified")
    private boolean linkedListSpecified;

    @Expose
    @SerializedName("competitionListSpecified")
    private boolean competitionListSpecified;

    @Expose
    @SerializedName("bannerPictureSpecified")
    private boolean bannerPictureSpecified;

    @Expose
    @SerializedName("competitionIDSpecified")
    private boolean competitionIDSpecified;

    @Expose
    @SerializedName("competitionDescriptionSpecified")
    private boolean competitionDescriptionSpecified;

    @Expose
    @SerializedName("bannerSpecified")
    private boolean bannerSpecified;

    @Expose
    @SerializedName("showPictureSpecified")
    private boolean showPictureSpecified;

    @Expose
    @SerializedName("showOptaStatsSpecified")
    private boolean showOptaStatsSpecified;

    @Expose
    @SerializedName("trailingNoteSpecified")
    private boolean trailingNoteSpecified;

    @Expose
    @SerializedName("trailingHeaderSpecified")
    private boolean trailingHeaderSpecified;

    @Expose
    @SerializedName("image1Specified")
    private boolean image1Specified;

    @Expose
    @SerializedName("image2Specified")
    private boolean image2Specified;

    @Expose
    @SerializedName("image3Specified")
    private boolean image3Specified;

    @Expose
    @SerializedName("linkTextSpecified")
    private boolean linkTextSpecified;

    @Expose
    @SerializedName("urlSpecified")
    private boolean urlSpecified;

    /**
     * This is a primitive int, so an absent key gives 0, which is indistinguishable from a status
     * actually sent as 0.
     */
    @Expose
    @SerializedName("approvalStatus")
    private int approvalStatus;

    @Expose
    @SerializedName("headline")
    private String headline;

    @Expose
    @SerializedName("articleText")
    private String articleText;

    /**
     * videoFile has no getter or setter of its own and is read only by getLink, where a non-empty
     * value takes precedence over linkText.
     */
    @Expose
    @SerializedName("videoFile")
    private String videoFile;

    /**
     * articleDate, activeDate and expiryDate are all kept as raw strings; no date parsing or
     * comparison happens in this class, so any format handling falls to the caller.
     */
    @Expose
    @SerializedName("articleDate")
    private String articleDate;

    /**
     * The ID fields are primitive ints, so a missing key yields 0 rather than null, and a caller
     * cannot tell it apart from a real ID of 0.
     */
    @Expose
    @SerializedName("listEntryID")
    private int listEntryID;

    @Expose
    @SerializedName("siteID")
    private int siteID;

    @Expose
    @SerializedName("articleID")
    private int articleID;

    /**
     * The JSON key is spelt "seqenceNumber" and must match the incoming data exactly. Renaming the
     * Java field is harmless because SerializedName fixes the key, but changing the annotation
     * string stops the value from being read, leaving it at 0.
     */
    @Expose
    @SerializedName("seqenceNumber")
    private int seqenceNumber;

    @Expose
    @SerializedName("trailingNote")
    private String trailingNote;

    @Expose
    @SerializedName("trailingHeader")
    private String trailingHeader;

    @Expose
    @SerializedName("image1")
    private String image1;

    @Expose
    @SerializedName("linkText")
    private String linkText;

    @Expose
    @SerializedName("imageText1")
    private String imageText1;

    @Expose
    @SerializedName("imageText2")
    private String imageText2;

    @Expose
    @SerializedName("activeDate")
    private String activeDate;

    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;

    /**
     * This is not bound to any JSON key by an annotation, and it stays null until setBookmakers is
     * called unless a Gson instance that ignores Expose finds a "bookmakers" key.
     */
    private Bookmakers bookmakers;
    private HashMap tradingofferMatch;

    /**
     * The getter and setter pairs from here on read and write only the in-memory field. A setter
     * never changes the related Specified flag, and a getter never falls back to another field.
     */
    public int getSeqenceNumber() {
        return seqenceNumber;
    }

    public void setSeqenceNumber(int seqenceNumber) {
        this.seqenceNumber = seqenceNumber;
    }

    public int getSiteID() {
        return siteID;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public int getListEntryID() {
        return listEntryID;
    }

    public void setListEntryID(int listEntryID) {
        this.listEntryID = listEntryID;
    }

    public int getArticleID() {
        return articleID;
    }

    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }

    public String getArticleDate() {
        return articleDate;
    }

    public void setArticleDate(String articleDate) {
        this.articleDate = articleDate;
    }

    public String getTrailingNote() {
        return trailingNote;
    }

    public void setTrailingNote(String trailingNote) {
        this.trailingNote = trailingNote;
    }

    public String getTrailingHeader() {
        return trailingHeader;
    }

    public void setTrailingHeader(String trailingHeader) {
        this.trailingHeader = trailingHeader;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    /**
     * This returns the stored link text unchanged; use getLink when a video file should take
     * precedence.
     */
    public String getLinkText() {
        return linkText;
    }

    /**
     * getLink returns videoFile when it is non-null and non-empty, and otherwise returns linkText,
     * which may itself be null. For example, videoFile "" with linkText "abc" gives "abc", while
     * videoFile "v" gives "v" whatever linkText holds. Neither videoFileSpecified nor
     * linkTextSpecified is consulted, so a false flag does not stop a stored value from being
     * returned.
     */
    public String getLink() {
        // The null test must come first, because calling isEmpty on a null videoFile would throw
        // NullPointerException. A whitespace-only value such as " " counts as non-empty and is
        // returned as the link.
        if (videoFile != null && !videoFile.isEmpty())
            return videoFile;
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getImageText1() {
        return imageText1;
    }

    public void setImageText1(String imageText1) {
        this.imageText1 = imageText1;
    }

    public String getImageText2() {
        return imageText2;
    }

    public void setImageText2(String imageText2) {
        this.imageText2 = imageText2;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }


    /**
     * The raw int is returned without any mapping; its meaning is left to callers.
     */
    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSnippetText() {
        return snippetText;
    }

    public void setSnippetText(String snippetText) {
        this.snippetText = snippetText;
    }

    public String getArticleText() {
        return articleText;
    }

    public void setArticleText(String articleText) {
        this.articleText = articleText;
    }


    /**
     * From here on, the is and set pairs only read and write the stored flags. Setting a flag to
     * true does not create the matching value, and setting it to false does not clear one.
     */
    public boolean isCompetitionIDSpecified() {
        return competitionIDSpecified;
    }

    public void setCompetitionIDSpecified(boolean competitionIDSpecified) {
        this.competitionIDSpecified = competitionIDSpecified;
    }

    public boolean isCompetitionDescriptionSpecified() {
        return competitionDescriptionSpecified;
    }

    public void setCompetitionDescriptionSpecified(boolean competitionDescriptionSpecified) {
        this.competitionDescriptionSpecified = competitionDescriptionSpecified;
    }

    public boolean isBannerSpecified() {
        return bannerSpecified;
    }

    public void setBannerSpecified(boolean bannerSpecified) {
        this.bannerSpecified = bannerSpecified;
    }

    public boolean isShowPictureSpecified() {
        return showPictureSpecified;
    }

    public void setShowPictureSpecified(boolean showPictureSpecified) {
        this.showPictureSpecified = showPictureSpecified;
    }

    public boolean isShowOptaStatsSpecified() {
        return showOptaStatsSpecified;
    }

    public void setShowOptaStatsSpecified(boolean showOptaStatsSpecified) {
        this.showOptaStatsSpecified = showOptaStatsSpecified;
    }

    public boolean isTrailingNoteSpecified() {
        return trailingNoteSpecified;
    }

    public void setTrailingNoteSpecified(boolean trailingNoteSpecified) {
        this.trailingNoteSpecified = trailingNoteSpecified;
    }

    public boolean isTrailingHeaderSpecified() {
        return trailingHeaderSpecified;
    }

    public void setTrailingHeaderSpecified(boolean trailingHeaderSpecified) {
        this.trailingHeaderSpecified = trailingHeaderSpecified;
    }

    public boolean isImage1Specified() {
        return image1Specified;
    }

    public void setImage1Specified(boolean image1Specified) {
        this.image1Specified = image1Specified;
    }

    public boolean isImage2Specified() {
        return image2Specified;
    }

    public void setImage2Specified(boolean image2Specified) {
        this.image2Specified = image2Specified;
    }

    public boolean isImage3Specified() {
        return image3Specified;
    }

    public void setImage3Specified(boolean image3Specified) {
        this.image3Specified = image3Specified;
    }

    public boolean isLinkTextSpecified() {
        return linkTextSpecified;
    }

    public void setLinkTextSpecified(boolean linkTextSpecified) {
        this.linkTextSpecified = linkTextSpecified;
    }

    public boolean isUrlSpecified() {
        return urlSpecified;
    }

    public void setUrlSpecified(boolean urlSpecified) {
        this.urlSpecified = urlSpecified;
    }

    public boolean isAudioFileSpecified() {
        return audioFileSpecified;
    }

    public void setAudioFileSpecified(boolean audioFileSpecified) {
        this.audioFileSpecified = audioFileSpecified;
    }

    public boolean isVideoFileSpecified() {
        return videoFileSpecified;
    }

    public void setVideoFileSpecified(boolean videoFileSpecified) {
        this.videoFileSpecified = videoFileSpecified;
    }

    public boolean isImageText1Specified() {
        return imageText1Specified;
    }

    public void setImageText1Specified(boolean imageText1Specified) {
        this.imageText1Specified = imageText1Specified;
    }

    public boolean isImageText2Specified() {
        return imageText2Specified;
    }

    public void setImageText2Specified(boolean imageText2Specified) {
        this.imageText2Specified = imageText2Specified;
    }

    public boolean isImageText3Specified() {
        return imageText3Specified;
    }

    public void setImageText3Specified(boolean imageText3Specified) {
        this.imageText3Specified = imageText3Specified;
    }

    public boolean isActiveDateSpecified() {
        return activeDateSpecified;
    }

    public void setActiveDateSpecified(boolean activeDateSpecified) {
        this.activeDateSpecified = activeDateSpecified;
    }

    public boolean isExpiryDateSpecified() {
        return expiryDateSpecified;
    }

    public void setExpiryDateSpecified(boolean expiryDateSpecified) {
        this.expiryDateSpecified = expiryDateSpecified;
    }

    public boolean isLinkedListSpecified() {
        return linkedListSpecified;
    }

    public void setLinkedListSpecified(boolean linkedListSpecified) {
        this.linkedListSpecified = linkedListSpecified;
    }

    public boolean isCompetitionListSpecified() {
        return competitionListSpecified;
    }

    public void setCompetitionListSpecified(boolean competitionListSpecified) {
        this.competitionListSpecified = competitionListSpecified;
    }

    public boolean isBannerPictureSpecified() {
        return bannerPictureSpecified;
    }

    public void setBannerPictureSpecified(boolean bannerPictureSpecified) {
        this.bannerPictureSpecified = bannerPictureSpecified;
    }

    /**
     * This returns the same HeadlineData instance that is held in the field, so a change made
     * through the returned object is visible on this offer.
     */
    public HeadlineData getHeadlineData() {
        return headlineData;
    }

    public void setHeadlineData(HeadlineData headlineData) {
        this.headlineData = headlineData;
    }

    public String getKeywordsData() {
        return keywordsData;
    }

    public void setKeywordsData(String keywordsData) {
        this.keywordsData = keywordsData;
    }

    public boolean isSnippetDataSpecified() {
        return snippetDataSpecified;
    }

    public void setSnippetDataSpecified(boolean snippetDataSpecified) {
        this.snippetDataSpecified = snippetDataSpecified;
    }

    /**
     * This returns the held ArticleData instance, which is null when the JSON carried no
     * "articleData" key.
     */
    public ArticleData getArticleData() {
        return articleData;
    }

    public void setArticleData(ArticleData articleData) {
        this.articleData = articleData;
    }

    public boolean isArticleDataSpecified() {
        return articleDataSpecified;
    }

    public void setArticleDataSpecified(boolean articleDataSpecified) {
        this.articleDataSpecified = articleDataSpecified;
    }

    public boolean isSnippetLengthSpecified() {
        return snippetLengthSpecified;
    }

    public void setSnippetLengthSpecified(boolean snippetLengthSpecified) {
        this.snippetLengthSpecified = snippetLengthSpecified;
    }

    /**
     * This returns null until setBookmakers has been called, since the JSON fields Gson reads do
     * not normally include it.
     */
    public Bookmakers getBookmakers() {
        return bookmakers;
    }

    public void setBookmakers(Bookmakers bookmakers) {
        this.bookmakers = bookmakers;
    }
}
