/*
 * One promotion whose text, link, terms, image and terms link can each be overridden by a
 * scheduled offer while its time window is active. Every getter follows the same rule. It takes
 * the current time and returns the matching field from the first scheduled offer whose start and
 * end are set, whose window strictly contains now, and whose field is non-null; otherwise it
 * returns the default.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class Offer {
    @SerializedName("offer")
    private String defaultOffer;
    public String bookmaker;
    @SerializedName("scheduled")
    private ArrayList<ScheduledOffer> scheduledOffers;
    @SerializedName("url")
    private String defaultUrl;
    private String terms;
    private String image;
    private String termsURL;

    /**
     * Both window bounds are exclusive: at exactly the start or end time the scheduled offer is
     * skipped. An empty or null schedule returns defaultOffer at once.
     */
    public String getOffer() {
        if (this.scheduledOffers != null && this.scheduledOffers.size() > 0) {
            Date d = new Date();
            for (ScheduledOffer so: this.scheduledOffers){
                if (so.getStartTime() != null && so.getEndTime() != null && d.after(so.getStartTime()) && d.before(so.getEndTime()) && so.getOffer() != null) {
                    return so.getOffer();
                }
            }
        }

        return defaultOffer;
    }

    /**
     * Fields are chosen separately. With scheduled [A active with url "u1" and null offer, B
     * active with offer "o2"], getOffer returns "o2" but getUrl returns "u1". Each getter reads
     * the clock on its own, so calls made across a window boundary can mix values.
     */
    public String getUrl() {
        if (this.scheduledOffers != null && this.scheduledOffers.size() > 0) {
            Date d = new Date();
            for (ScheduledOffer so: this.scheduledOffers){
                if (so.getStartTime() != null && so.getEndTime() != null && d.after(so.getStartTime()) && d.before(so.getEndTime()) && so.getUrl() != null) {
                    return so.getUrl();
                }
            }
        }

        return defaultUrl;
    }

    /**
     * Same rule as getOffer, falling back to terms.
     */
    public String getTerms() {
        if (this.scheduledOffers != null && this.scheduledOffers.size() > 0) {
            Date d = new Date();
            for (ScheduledOffer so: this.scheduledOffers){
                if (so.getStartTime() != null && so.getEndTime() != null && d.after(so.getStartTime()) && d.before(so.getEndTime()) && so.getTerms() != null) {
                    return so.getTerms();
                }
            }
        }

        return terms;
    }

    /**
     * Same rule, falling back to image.
     */
    public String getImage() {
        if (this.scheduledOffers != null && this.scheduledOffers.size() > 0) {
            Date d = new Date();
            for (ScheduledOffer so: this.scheduledOffers){
                if (so.getStartTime() != null && so.getEndTime() != null && d.after(so.getStartTime()) && d.before(so.getEndTime()) && so.getImage() != null) {
                    return so.getImage();
                }
            }
        }

        return image;
    }

    /**
     * Same rule, falling back to termsURL.
     */
    public String getTermsURL() {
        if (this.scheduledOffers != null && this.scheduledOffers.size() > 0) {
            Date d = new Date();
            for (ScheduledOffer so: this.scheduledOffers){
                if (so.getStartTime() != null && so.getEndTime() != null && d.after(so.getStartTime()) && d.before(so.getEndTime()) && so.getTermsURL() != null) {
                    return so.getTermsURL();
                }
            }
        }

        return termsURL;
    }
}
