/*
 * Holds one offer entry as Gson maps it from JSON: each @SerializedName key fills the field beside
 * it. Int and boolean fields keep 0 or false when their key is missing, while string and object
 * fields stay null. Nested headline, article and snippet content lands in HeadlineData,
 * ArticleData and SnippetData objects. The class only stores values, and its one derived result is
 * getLink, which prefers the video file over the link text. bookmakers has no JSON annotations, so
 * a Gson built to require @Expose leaves it for setBookmakers to fill.
 */
package watch.horseraces.model.offer.signupoffer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import watch.horseraces.model.Bookmakers;
import watch.horseraces.model.offer.ArticleData;
import watch.horseraces.model.offer.HeadlineData;
import watch.horseraces.model.offer.SnippetData;

/**
 * No getter or setter validates, trims or converts its value, so callers see exactly what the JSON
 * held or what a setter last stored.
 */
public class SignUpOffer {

    @SerializedName("seqenceNumber")
    @Expose
    private int seqenceNumber;
    /**
     * These ids are Java ints: a missing key gives 0, and a JSON number with a fraction or outside
     * int range makes Gson fail the whole parse rather than truncate it.
     */
    @SerializedName("siteID")
    @Expose
    private int siteID;
    @SerializedName("listEntryID")
    @Expose
    private int listEntryID;
    @SerializedName("articleID")
    @Expose
    private int articleID;
    /**
     * Dates are kept as the raw JSON strings with no parsing here, so comparing them compares
     * text, not points in time.
     */
    @SerializedName("articleDate")
    @Expose
    private String articleDate;
    @SerializedName("trailingNote")
    @Expose
    private String trailingNote;
    @SerializedName("trailingHeader")
    @Expose
    private String trailingHeader;
    @SerializedName("image1")
    @Expose
    private String image1;
    @SerializedName("linkText")
    @Expose
    private String linkText;
    @SerializedName("imageText1")
    @Expose
    private String imageText1;
    @SerializedName("imageText2")
    @Expose
    private String imageText2;
    /**
     * activeDate and expiryDate are only stored; nothing in this class checks whether an offer is
     * currently active or has expired.
     */
    @SerializedName("activeDate")
    @Expose
    private String activeDate;
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;
    /**
     * The meaning of each status value is not defined here; a missing key yields 0, which cannot
     * be told apart from an explicit 0 in the JSON.
     */
    @SerializedName("approvalStatus")
    @Expose
    private int approvalStatus;
    /**
     * Both this plain headline and the nested headlineData may be filled; the class does not
     * reconcile them, and callers choose which one to read.
     */
    @SerializedName("headline")
    @Expose
    private String headline;
    @SerializedName("keywords")
    @Expose
    private String keywords;
    /**
     * snippetText and articleText are plain strings held separately from the nested snippetData
     * and articleData objects, and either side may be null on its own.
     */
    @SerializedName("snippetText")
    @Expose
    private String snippetText;
    @SerializedName("articleText")
    @Expose
    private String articleText;
    /**
     * Each ...Specified flag is a plain boolean read from JSON and defaults to false. Nothing in
     * this class consults any of them; for example, getLink returns videoFile even when
     * videoFileSpecified is false. Several flags, such as urlSpecified or audioFileSpecified, pair
     * with no field in this class.
     */
    @SerializedName("competitionIDSpecified")
    @Expose
    private boolean competitionIDSpecified;
    @SerializedName("competitionDescriptionSpecified")
    @Expose
    private boolean competitionDescriptionSpecified;
    @SerializedName("bannerSpecified")
    @Expose
    private boolean bannerSpecified;
    @SerializedName("bannerPictureSpecified")
    @Expose
    private boolean bannerPictureSpecified;
    @SerializedName("showPictureSpecified")
    @Expose
    private boolean showPictureSpecified;
    @SerializedName("showOptaStatsSpecified")
    @Expose
    private boolean showOptaStatsSpecified;
    @SerializedName("trailingNoteSpecified")
    @Expose
    private boolean trailingNoteSpecified;
    @SerializedName("trailingHeaderSpecified")
    @Expose
    private boolean trailingHeaderSpecified;
    @SerializedName("image1Specified")
    @Expose
    private boolean image1Specified;
    @SerializedName("image2Specified")
    @Expose
    private boolean image2Specified;
    @SerializedName("image3Specified")
    @Expose
    private boolean image3Specified;
    @SerializedName("linkTextSpecified")
    @Expose
    private boolean linkTextSpecified;
    @SerializedName("urlSpecified")
    @Expose
    private boolean urlSpecified;
    @SerializedName("audioFileSpecified")
    @Expose
    private boolean audioFileSpecified;
    @SerializedName("videoFileSpecified")
    @Expose
    private boolean videoFileSpecified;
    @SerializedName("imageText1Specified")
    @Expose
    private boolean imageText1Specified;
    @SerializedName("imageText2Specified")
    @Expose
    private boolean imageText2Specified;
    @SerializedName("imageText3Specified")
    @Expose
    private boolean imageText3Specified;
    @SerializedName("activeDateSpecified")
    @Expose
    private boolean activeDateSpecified;
    @SerializedName("expiryDateSpecified")
    @Expose
    private boolean expiryDateSpecified;
    @SerializedName("linkedListSpecified")
    @Expose
    private boolean linkedListSpecified;
    @SerializedName("competitionListSpecified")
    @Expose
    private boolean competitionListSpecified;
    /**
     * Null when the key is absent or JSON null, so callers must check it before calling getHLHEAD.
     */
    @SerializedName("headlineData")
    @Expose
    private HeadlineData headlineData;
    /**
     * Unlike the other ...Data fields, this is a plain string rather than a nested object.
     */
    @SerializedName("keywordsData")
    @Expose
    private String keywordsData;
    @SerializedName("snippetDataSpecified")
    @Expose
    private boolean snippetDataSpecified;
    /**
     * A nested object that is null when the key is missing; getArticleData hands back this same
     * instance.
     */
    @SerializedName("articleData")
    @Expose
    private ArticleData articleData;
    @SerializedName("articleDataSpecified")
    @Expose
    private boolean articleDataSpecified;
    @SerializedName("snippetLengthSpecified")
    @Expose
    private boolean snippetLengthSpecified;
    /**
     * Has no getter or setter; Gson fills it by reflection, and getLink is its only reader in this
     * class.
     */
    @SerializedName("videoFile")
    @Expose
    private String videoFile;
    /**
     * A nested object that is null when absent; callers must check it before calling getLLSNIPPET.
     */
    @SerializedName("snippetData")
    @Expose
    private SnippetData snippetData;

    /**
     * The accessor keeps the field's spelling, so bean-based tools see the property as
     * seqenceNumber.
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

    public String getLinkText() {
        return linkText;
    }

    /**
     * Picks the video file when it has any characters and otherwise falls back to linkText. For
     * example, videoFile "" with linkText "x" returns "x", and videoFile "v" returns "v" whatever
     * linkText holds.
     */
    public String getLink(){
        // The null check must come first to avoid calling isEmpty on null. isEmpty, not isBlank,
        // is used, so a videoFile of " " counts as present and is returned.
        if (videoFile != null && !videoFile.isEmpty())
            return videoFile;
        // The fallback is unchecked, so this returns null when both values are absent, and an
        // empty linkText is returned as is.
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
     * Boolean accessors use the is prefix; Gson ignores accessors and sets fields directly, so
     * these accessors serve callers only.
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
     * Returns the stored reference, not a copy, so changes made through the returned object change
     * this offer.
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

    private Bookmakers bookmakers;

    public Bookmakers getBookmakers() {
        return bookmakers;
    }

    public void setBookmakers(Bookmakers bookmakers) {
        this.bookmakers = bookmakers;
    }
}
