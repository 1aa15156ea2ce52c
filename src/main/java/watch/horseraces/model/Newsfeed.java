/*
 * Holds news articles read from the JSON key ARTICLE, with static checks that decide whether an
 * article is shown as a current promotion or is the built-in upgrade article. load fetches the
 * feed's raw bytes and hands them to the caller's callback, which does the parsing.
 * UpgradeAppNewsArticle builds a local article with fixed text and can render itself as an XML
 * document. Both article classes are inner, not static, classes, so an instance needs an enclosing
 * Newsfeed.
 */
package watch.horseraces.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import util.android.util.DateUtils;

public class Newsfeed implements Cloneable {

    @SerializedName("ARTICLE")
    public List<NewsArticle> articles;


    /**
     * Three rules must all hold: approval status "1", an ActiveDate already past and an ExpiryDate
     * not yet reached. Each null check comes before its parse, so a missing date gives false
     * without parsing. ApprovalStatus must be non-null. An article built by UpgradeAppNewsArticle
     * leaves both dates null and so gives false here.
     */
    public static boolean isValidPromotion(NewsArticle na) {
        return na.ApprovalStatus.equalsIgnoreCase("1") &&
                na.ActiveDate != null && DateUtils.parseAtomDate(na.ActiveDate).before(new Date()) &&
                na.ExpiryDate != null && DateUtils.parseAtomDate(na.ExpiryDate).after(new Date());
    }

    /**
     * Identifies the built-in article by its fixed HLID; null gives false.
     */
    public static boolean isUpgradeAppArticle(String articleId) {
        return articleId != null && articleId.equals(UpgradeAppNewsArticle.UPGRADE_ARTICLE_ID);
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same articles list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Asynchronous: it returns at once, and the callback later gets the full response with the
     * body as bytes. The URL is Startup's urlnews.
     */
    public static void load(Context c, FutureCallback<Response<byte[]>> callback) {
        Startup s = Startup.getInstance(c);

        Ion.with(c)
                .load(s.urlnews)
                .setLogging("Newsfeed", Log.VERBOSE)
                .asByteArray()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Article built on the device rather than read from the feed, marked by the fixed HLID
     * UPGRADE_ARTICLE_ID.
     */
    public class UpgradeAppNewsArticle extends NewsArticle {
        public static final String UPGRADE_ARTICLE_ID = "UPGRADE_ARTICLE_ID";

        /**
         * Stamps HLDATE with the current time. ApprovalStatus is "1", and both dates stay null.
         */
        public UpgradeAppNewsArticle() {
            super();
            this.HLDATE = createTodayFormattedDate();
            this.LLBANN = "Upgrade to our full android app";
            this.HLFIL1 = "http://static.example/mobile/android/upgrade_article_image/ic_launcher.png";
            this.HLID = UPGRADE_ARTICLE_ID;
            this.HLHEAD = "Upgrade to our full android app";
            this.LLSNIPPET = "There’s even more to enjoy when you download the full ATR app.";
            this.ApprovalStatus = "1";
            this.ExpiryDate = null;

        }

        /**
         * Local time in the form year-month-dayThour:minute:second, with no zone offset.
         */
        private String createTodayFormattedDate() {
            Date datetime = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            return format.format(datetime);
        }

        /**
         * Returns a root element holding one ARTICLE. Its attributes come from this article's
         * fields and are appended unescaped, so they must not contain double quotes. The headline
         * and body sit in CDATA, so they must not contain "]]>". The download link uses Startup's
         * download_area, or an empty href when there is no Startup instance.
         */
        public String getXmlFixture(Context c) {

            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
            sb.append("<root DOCUMENT_TYPE=\"Article\" HLID=\"").append(this.HLID).append("\" ModificationDate=\"").append(this.HLDATE).append("\">\n");
            sb.append("    <ARTICLE HLSITE=\"52\" HLID=\"").append(this.HLID).append("\" HLDATE=\"").append(this.HLDATE).append("\" HLFIL1=\"").append(this.HLFIL1).append("\"  APPROVALSTATUS=\"").append(this.ApprovalStatus).append("\" ARTICLETYPE=\"0\" SPLITDIRECTORY=\"0\" ExtendedKey=\"P-f9236933-91f5-448f-902c-8cb362047811\" CONTENTTYPE=\"0\">\n");
            sb.append("        <HLHEAD><![CDATA[").append(HLHEAD).append("]]></HLHEAD>\n");
            String html = "";
            html += "<p>We hope that you are enjoying the At The Races Lite app for Android. However, there’s even more to offer on the full version of the app.</p>\n \n";
            html += "<p style=\"color: rgb(255,255,255)\">Upgrade now to enjoy:\n";
            html += "<br/>- Unlimited access to the ATR Video Archive\n";
            html += "<br/>- Form pages for all horses with links to archive video\n";
            html += "<br/>- ATR Programmes on Demand\n";
            html += "<br/>- Odds comparison service for all UK & Ireland races</p>\n";
            html += " \n";
            html += "<p style=\"width: 200px; height: 40px; border-radius: 10px; border: 2px solid #ffffff; margin:0 auto; text-align: center; \"><a style=\"color: rgb(255,255,255); height: 40px; display: flex; display:inline-block; align-items: center; justify-content: center; text-decoration:none; margin-top:10px; \" ";
            html += "href=\"" + ((Startup.getInstance(c) != null) ? Startup.getInstance(c).download_area:"") + "\">Download the full app </a></p>";

            // The built HTML is wrapped in one more outer paragraph inside the CDATA block.
            sb.append("        <HLTEXT><![CDATA[<p>").append(html).append("</p>]]></HLTEXT>\n");
            sb.append("    </ARTICLE>\n");
            sb.append("</root>");
            return sb.toString();
        }
    }

    /**
     * Feed article whose attribute keys carry an "@" prefix. HLHEAD and LLSNIPPET have no
     * annotation, so Gson reads them under their own field names.
     */
    public class NewsArticle {
        @SerializedName("@HLDATE")
        public String HLDATE = "";
        @SerializedName("@LLBANN")
        public String LLBANN = "";
        @SerializedName("@HLFIL1")
        public String HLFIL1 = "";
        @SerializedName("@HLID")
        public String HLID = "";
        @SerializedName("@ApprovalStatus")
        public String ApprovalStatus;
        @SerializedName("@ActiveDate")
        public String ActiveDate;
        @SerializedName("@ExpiryDate")
        public String ExpiryDate;

        public String HLHEAD = "";
        public String LLSNIPPET = "";
    }
}
