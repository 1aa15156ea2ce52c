/*
 * Gson model for a news article, plus a check that decides from its approval flag and date window
 * whether it may be shown. A static loader fetches the article body asynchronously as bytes, using
 * the article URL template from Startup.
 */
package watch.horseraces.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.Date;

import util.android.util.DateUtils;

public class Article{

	@SerializedName("@ActiveDate")
	public String ActiveDate;

	@SerializedName("@ExpiryDate")
	public String ExpiryDate;

	/** Overall Approval Status */
	@SerializedName("@ApprovalStatus")
	public String approvalStatus;

	@SerializedName("@HLDATE")
	public String hlDate;
	
	@SerializedName("HLHEAD")
	public String hlHead;
	
	@SerializedName("@HLID")
	public String hlID;
	
	@SerializedName("@HLFIL1")
	public String hlfil1;
	
	@SerializedName("LLSNIPPET")
	public String snippet;
	
	@SerializedName("@LLSEQN")
	public String llSeqN;
	
	@SerializedName("@LLBANN")
	public String llBann;	
	
	@SerializedName("@BannerPic")
	public String bannerPic;
	
	/**
	 * Approval means approvalStatus equals "1" ignoring case. With both dates the current time
	 * must lie strictly between them, and with only an expiry it must lie before it. An active
	 * date without an expiry is ignored.
	 */
	public boolean isApproved() {
		Log.i("Article", llBann +" ::"+ approvalStatus);
		boolean status = approvalStatus.equalsIgnoreCase("1");
		Date dateToday = new Date();
		if (ActiveDate != null) {
			if (ExpiryDate != null) {
				Date start = DateUtils.parseAtomDate(ActiveDate);
				Date stop = DateUtils.parseAtomDate(ExpiryDate);
				return dateToday.after(start) && dateToday.before(stop) && status;
			} else {
				return status;
			}
		} else if (ExpiryDate != null) {
			Date expiry = DateUtils.parseAtomDate(ExpiryDate);
			return dateToday.before(expiry) && status;
		} else {
			return status;
		}
	}
	
	/**
	 * urlArticle is used as a format string with hlId substituted. If Startup is null, no request
	 * is made and the callback is never invoked.
	 */
	public static void load(Context context, String hlId, FutureCallback<byte[]> callback) {
		Startup startup = Startup.getInstance(context);
		if (startup != null) {
			Ion.with(context)
			.load(String.format(startup.urlArticle, hlId))
			.setLogging("Article", Log.VERBOSE)
			.asByteArray()
			.setCallback(callback);
		}
	}
}
