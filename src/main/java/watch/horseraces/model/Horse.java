/*
 * Holds one runner's card data, which Gson binds from the keys named in each @SerializedName, and
 * derives display values and statistics from it. getcareerHistory keeps only the nested races that
 * have already been run and folds each one into per-type RaceType tallies through updateType.
 * Bookmaker prices are looked up in the selection list by bookie name, by fid, or through bestFID
 * for the decimal best price. The static helpers build silk image URLs and start an asynchronous
 * Ion request for a horse, using format strings read from Startup. Three nested comparators and
 * the class's own compare and compareTo give name, cloth-number and price orderings.
 */
package watch.horseraces.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import util.android.commons.StringUtils;
import util.android.util.DateUtils;

import watch.horseraces.helper.BookiesHelper;
import watch.horseraces.util.HeadgearEnum;

public class Horse implements Comparator<Horse>, Comparable<Horse> {

	@SerializedName("@id")
	public String id;
	@SerializedName("@AGE")
	public String age;
	@SerializedName("@BRED")
	public String bred;
	@SerializedName("@COLOUR")
	public String colour;
	@SerializedName("@HORSEID")
	public String horseId;
	@SerializedName("@HORSENAME")
	public String horseName;
	@SerializedName("@SEX")
	public String sex;
	@SerializedName("@SIRENAME")
	public String sireName;
	@SerializedName("@STATUS")
	public String status;
	@SerializedName("@TRAINER")
	public String trainer;
	@SerializedName("@YEARBORN")
	public String yearBorn;
	@SerializedName("SCORES")
	public Scores scores;
	@SerializedName("@STARTINGPRICE")
	public String startingPrice;
	@SerializedName("@BestPrice")
	public String BestPrice;
	@SerializedName("@ALLOWANCEVALUE")
	public String allowanceValue;
	@SerializedName("@BestFID")
	public String bestFID;
	@SerializedName("@CLOTH")
	public String cloth;
	@SerializedName("@DIDNOTFINISHREASON")
	public String didNotFinishReason;
	@SerializedName("@OFFICIALRATING")
	public String officialRating;
	@SerializedName("@OWNER")
	public String owner;
	@SerializedName("@DISTANCE")
	public String distance;
	@SerializedName("@RACEID")
	public String raceId;
	
	@SerializedName("@JOCKEYNAME")
	public String jockeyName;
	@SerializedName("@TRAINERNAME")
	public String trainerName;
	@SerializedName("@H2HVALUESTRING")
	public String h2hValueString;

	@SerializedName("@FAVOURITEPOSITION")
	public String favouritePosition;
	@SerializedName("@FAVOURITEJOINT")
	public String favouriteJoint;
	@SerializedName("@TIMEFORMCOMMENT")
	public String timeFormComment;
	@SerializedName("@TIMEFORMSTARRATING")
	public String timeFormStarRating;
	@SerializedName("@TIMEFORMFORECAST")
	public String timeFormForecast;
	@SerializedName("@TONGUESTRAP")
	public String tongueStrap;
	@SerializedName("@HOOD")
	public String hood;
	@SerializedName("@VISOR")
	public String visor;
	@SerializedName("@CHEEKPIECES")
	public String cheekPieces;
	@SerializedName("@BLINKERS")
	public String blinkers;
	@SerializedName("@EYECOVER")
	public String eyeCover;
	@SerializedName("@EYESHIELD")
	public String eyeShield;
	@SerializedName("@SILK")
	public String silk;
	@SerializedName("@SILKTEXT")
	public String silkText;
	@SerializedName("@SILKBASE64")
	public String silkBase64;
	@SerializedName("@WEIGHTTEXT")
	public String weightText;
	@SerializedName("@DAMNAME")
	public String damName;

	@SerializedName("@STALL")
	public String stall;
	@SerializedName("@CLOSEUP")
	public String closeUp;
	@SerializedName("@PA_ID")
	public String pressAssociationId;
	@SerializedName("@MEDICATION")
	public String medication;
	@SerializedName("@PINSTICKER")
	public String pinSticker;

	@SerializedName("@FORECASTPRICE")
	public String forecastPrice;
	@SerializedName("selection")
	public List<Selection> selection;

	/**
	 * Defaults to "-1" when the data has no finish position. getFinishPosition shows that value as
	 * "F", and HorseComparator treats it as fell only if nothing else resolves.
	 */
	@SerializedName("@FINISHPOSITION")
	public String finishPosition = "-1";

	@SerializedName("@FORMFIGURES")
	public String formFigures;

	@SerializedName("RACE")
	public List<Race> races;

	/**
	 * Always returns six RaceType entries in the fixed order Flat, Flat (AW), NH Flat, Hurdles,
	 * Chases, Total, even when races is null. A race whose time is null or cannot be parsed is
	 * skipped entirely. For example, a past hurdles win adds one start and one win to both Hurdles
	 * and Total.
	 */
	public List<RaceType> getcareerHistory() {

		List<RaceType> career = new ArrayList<RaceType>();

		RaceType flat = new RaceType();
		flat.typeName = "Flat";

		RaceType flatAW = new RaceType();
		flatAW.typeName = "Flat (AW)";

		RaceType nhFlat = new RaceType();
		nhFlat.typeName = "NH Flat";

		RaceType hurdles = new RaceType();
		hurdles.typeName = "Hurdles";

		RaceType chases = new RaceType();
		chases.typeName = "Chases";

		RaceType all = new RaceType();
		all.typeName = "Total";

		if (races != null) {
			for (Race race : races) {
				Date date = null;
				if (race.time != null) {
					// The pattern has no zone field, so the time is read in the device's default
					// time zone.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
					try {
						date = sdf.parse(race.time);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				// Races at or after the current instant are excluded, so upcoming entries on the
				// card do not count as starts.
				if (date != null && date.before(new Date())) {
					if (race.getRaceType().equalsIgnoreCase("flat"))
						flat = updateType(flat, race);
					else if (race.getRaceType().equalsIgnoreCase("flat (AW)"))
						flatAW = updateType(flatAW, race);
					else if (race.getRaceType().equalsIgnoreCase("nh flat"))
						nhFlat = updateType(nhFlat, race);
					else if (race.getRaceType().equalsIgnoreCase("hurdles"))
						hurdles = updateType(hurdles, race);
					else if (race.getRaceType().equalsIgnoreCase("chases"))
						chases = updateType(chases, race);
					// Total is updated even when the race type matches none of the five names, so
					// Total can exceed the sum of the other rows.
					all = updateType(all, race);
				}
			}
		}

		career.add(flat);
		career.add(flatAW);
		career.add(nhFlat);
		career.add(hurdles);
		career.add(chases);
		career.add(all);

		return career;
	}

	/**
	 * Mutates and returns the same instance. The start is counted before anything else, so a race
	 * still counts as a start if finishPosition is null and the outer catch fires. If penaltyValue
	 * cannot be parsed, the win is kept but no prize is added.
	 */
	private RaceType updateType(RaceType type, Race race) {
		type.starts++;
		try {
			if (race.didNotFinish != null) {
				// a non-finish counts only as a start
			} else if (race.finishPosition.equalsIgnoreCase("1")) {
				type.wins++;
				try {
					type.winPrize = type.winPrize + Double.valueOf(race.penaltyValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (race.finishPosition.equalsIgnoreCase("2")) {
				type.second++;
			} else if (race.finishPosition.equalsIgnoreCase("3")) {
				type.thirds++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * Sorts ascending by best decimal price and pushes horses whose price is 0 (no entry matching
	 * bestFID) to the end. For example, prices 3.5, 0 and 2.0 end up ordered 2.0, 3.5, 0.
	 */
	public static class DecimalPriceComparator implements Comparator<Horse> {

		@Override
		public int compare(Horse lhs, Horse rhs) {
			Log.i("COMPARATOR", lhs.getBestDecimalPrice() + " to " + rhs.getBestDecimalPrice());
			if (lhs.getBestDecimalPrice() == 0 && rhs.getBestDecimalPrice() == 0)
				return 0;
			else if (lhs.getBestDecimalPrice() == 0)
				return 1;
			else if (rhs.getBestDecimalPrice() == 0)
				return -1;
			return Float.compare(lhs.getBestDecimalPrice(), rhs.getBestDecimalPrice());
		}
	}

	public static class HorseNameComparator implements Comparator<Horse> {

		@Override
		public int compare(Horse lhs, Horse rhs) {
			// A null horseName on lhs throws NullPointerException.
			return lhs.horseName.compareTo(rhs.horseName);
		}

	}

	public static class ClothNumberComparator implements Comparator<Horse> {

		@Override
		public int compare(Horse lhs, Horse rhs) {
			// A non-numeric cloth throws NumberFormatException here, unlike compareTo, which
			// substitutes 0.
			return Integer.valueOf(lhs.cloth).compareTo(Integer.valueOf(rhs.cloth));
		}
	}

	@Override
	public int compare(Horse lhs, Horse rhs) {
		return Integer.valueOf(lhs.cloth).compareTo(Integer.valueOf(rhs.cloth));
	}

	@Override
	public int compareTo(Horse another) {
		// Non-numeric cloth values become 0, so such horses sort before every numbered horse in
		// natural order.
		Integer another_cloth = Integer.valueOf(StringUtils.isNumeric(another.cloth) ? another.cloth : "0");
		Integer this_cloth = Integer.valueOf(StringUtils.isNumeric(this.cloth) ? this.cloth : "0");

		return this_cloth.compareTo(another_cloth);
	}

	/**
	 * A NonRunner finishPosition takes precedence over status. When status is neither form of
	 * runner, the result depends on finishPosition.
	 */
	public boolean isRunner() {
		try {

			if (this.finishPosition != null && this.finishPosition.equalsIgnoreCase("NonRunner"))
				return false;
			if (this.status != null && this.status.equalsIgnoreCase("Runner"))
				return true;
			if (this.status != null && this.status.equalsIgnoreCase("Non Runner"))
				return false;
			if (this.status != null && this.status.equalsIgnoreCase("NonRunner"))
				return false;
			// If finishPosition is null, this throws. The catch then falls back to status, and if
			// status is also null it returns true.
			return !this.finishPosition.equalsIgnoreCase("NonRunner");
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				return this.status.equalsIgnoreCase("Runner");
			} catch (Exception nex) {
				return true;
			}
		}
	}

	/**
	 * Considers only selections from bookies that BookiesHelper accepts and returns the price text
	 * pf of the one with the highest decimal pd. It returns "-" when no such selection exists. A
	 * "-2" pd yields "SP" only while no priced selection has been seen. For example, pd values
	 * "-2", then "3.0" first set "SP" and then replace it with the second selection's pf.
	 */
	public String getBestPrice() {
		String bestPrice = "-";
		double bestValue = 0.0;
		if (selection != null)
			for (Selection s : selection)
				if (BookiesHelper.isThisBookieOnTheList(s.fid))
					if (bestValue == 0.0 && s.pd.equals("-2"))
						bestPrice = "SP";
					else if (Double.valueOf(s.pd) > bestValue) {
						bestValue = Double.valueOf(s.pd);
						bestPrice = s.pf;
					}
		return bestPrice;
	}

	public boolean isSPPrice() {
		// Also true when there is no price at all, because "-" has no slash.
		return !getBestPrice().contains("/");
	}

	/**
	 * Relies on bestFID from the data rather than recomputing it. It returns the first matching
	 * selection's pd, and 0 is the no-price marker that DecimalPriceComparator depends on.
	 */
	public float getBestDecimalPrice() {
		if (selection != null && bestFID != null) {
			for (Selection s : selection) {
				if (s.fid.equalsIgnoreCase(bestFID)) {
					return Float.parseFloat(s.pd);
				}
			}
		}
		return 0f;
	}

	/**
	 * Matches the bookie name case-insensitively and returns the first match's price text, or ""
	 * when there is none. getPriceForFid does the same by fid.
	 */
	public String getPriceFor(String bookieName) {
		Log.i("PRICE", "Getting price for " + bookieName);
		if (selection != null) {
			for (Selection s : selection) {
				Log.i("PRICE", s.name + ": " + s.pf);
				if (s.name.equalsIgnoreCase(bookieName))
					return s.pf;
			}
		}
		return "";
	}

	public String getPriceForFid(String bookieFid) {
		Log.i("PRICE_FOR_FID", "Getting price for bookieFid : " + bookieFid);
		if (selection != null) {
			for (Selection s : selection) {
				Log.i("PRICE_FOR_FID", "section " + s.name + ": " + s.pf);
				if (s.fid.equalsIgnoreCase(bookieFid))
					return s.pf;
			}
		}
		return "";
	}

	/**
	 * Returns the bookieId of the first selection whose name matches, or "" when none does.
	 * getIDForFid does the same by fid.
	 */
	public String getIDFor(String bookieName) {
		if (selection != null) {
			for (Selection s : selection) {
				if (s.name.equalsIgnoreCase(bookieName)) {
					return s.bookieId;
				}
			}

		}
		return "";
	}

	public String getIDForFid(String bookieFid) {
		if (selection != null) {
			for (Selection s : selection) {
				if (s.fid.equalsIgnoreCase(bookieFid)) {
					return s.bookieId;
				}
			}

		}
		return "";
	}

	public String toJson() {
		// Uses Racecard's shared Gson, so the same @SerializedName keys are written back out.
		return Racecard.gsonXml.getGson().toJson(this, Horse.class);
	}

	public String getFinishPosition() {
		// && binds tighter than ||, so either the default "-1" or a "Fell" reason on its own shows
		// as "F".
		if (finishPosition != null && finishPosition.equalsIgnoreCase("-1") ||
				didNotFinishReason != null && didNotFinishReason.equalsIgnoreCase("Fell"))
			return "F";
		return finishPosition;
	}

	/**
	 * Iterates races directly, so races must be non-null. Both this method and getPastRaces use
	 * strict comparisons, so a race timed exactly at the current instant appears in neither list.
	 */
	public List<Race> getFutureRaces() {
		Calendar now = getCalendarForRightNow();

		List<Race> futureRaces = new ArrayList<Race>();

		for (Race race : races) {
			if (DateUtils.parseAtomDate(race.time).after(now.getTime())) {
				futureRaces.add(race);
			}
		}
		return futureRaces;
	}

	/**
	 * Only getTime is read from the calendar, so the result is the current instant.
	 */
	private Calendar getCalendarForRightNow() {
		Calendar now = Calendar.getInstance(TimeZone.getDefault());
		now.setTime(new Date());
		return now;
	}

	public List<Race> getPastRaces() {
		Calendar now = getCalendarForRightNow();

		List<Race> pastRaces = new ArrayList<Race>();

		for (Race race : races) {
			if (DateUtils.parseAtomDate(race.time).before(now.getTime())) {
				pastRaces.add(race);
			}
		}
		return pastRaces;
	}

	/**
	 * Returns the first race with an equal raceId. A null argument throws once races is non-empty.
	 */
	public Race getRaceById(String raceId) {
		if (races != null && races.size() > 0) {
			for (Race r : races) {
				if (raceId.equals(r.raceId))
					return r;
			}
		}
		return null;
	}

	/**
	 * Maps single-letter codes case-insensitively and returns any other value unchanged. A null
	 * sex throws.
	 */
	public String getGenderString() {
		if (sex.equalsIgnoreCase("g"))
			return "gelding";
		if (sex.equalsIgnoreCase("m"))
			return "mare";
		if (sex.equalsIgnoreCase("s"))
			return "stallion";
		if (sex.equalsIgnoreCase("c"))
			return "colt";
		return sex;
	}

	/**
	 * Works like getGenderString: known codes are mapped and any other value is returned
	 * unchanged.
	 */
	public String getColourString() {
		if (colour.equalsIgnoreCase("B"))
			return "bay";
		if (colour.equalsIgnoreCase("blk"))
			return "black";
		if (colour.equalsIgnoreCase("ch"))
			return "chestnut";
		if (colour.equalsIgnoreCase("gr"))
			return "grey";
		if (colour.equalsIgnoreCase("ro"))
			return "roan";

		return colour;
	}

	/**
	 * Static formatters shared by every call, using the default locale and time zone.
	 */
	final static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
	final static SimpleDateFormat sdf2 = new SimpleDateFormat("HHmm");

	/**
	 * The second format argument joins date, courseId, time and a two-digit cloth. For example,
	 * cloth "7" becomes "07" after the yyyyMMdd date, the course id and the HHmm time. Any
	 * failure, such as a non-numeric cloth or a null date, returns null.
	 */
	public static String getSilkURL(Context context, Date date, String courseId, String cloth) {
		String url = null;

		try {
			url = String.format(Startup.getInstance(context).silk, sdf1.format(date), sdf1.format(date) + courseId
					+ sdf2.format(date) + String.format("%02d", Integer.parseInt(cloth)));
		} catch (Exception ex) {
			url = null;
		}

		return url;
	}

	public static String getSilkURL(Context context, String horseId) {
		String url = null;

		try {
			// An id shorter than eight characters throws inside the try, so the method returns
			// null.
			url = String.format(Startup.getInstance(context).silk, horseId.substring(0, 8), horseId);
		} catch (Exception ex) {
			url = null;
		}

		return url;
	}

	/**
	 * The URL uses the id without its first four characters, then the full id. The response
	 * arrives asynchronously on callback. An id shorter than four characters throws here before
	 * any request starts, because there is no catch.
	 */
	public static void load(Context context, String horseId, final FutureCallback<Response<String>> callback) {
		final Startup startup = Startup.getInstance(context);
		Ion.with(context).load(String.format(startup.urlHorse, horseId.substring(4), horseId)).setLogging("Horse", Log.VERBOSE)
				.asString().withResponse().setCallback(callback);

	}

	/**
	 * Appends one symbol per non-empty headgear field in a fixed order, followed by the FirstWear
	 * symbol when the value is "1". For example, hood "1" and visor "2" give the Hood symbol, the
	 * FirstWear symbol, then the Visor symbol.
	 */
	public String getHeadgearInfo() {
		String strHeadgearInfo = "";

		if (!StringUtils.isEmpty(tongueStrap))
			strHeadgearInfo = strHeadgearInfo + HeadgearEnum.TongueStrap.getSymbol()
					+ (tongueStrap.equals("1") ? HeadgearEnum.FirstWear.getSymbol() : "") + "";
		if (!StringUtils.isEmpty(hood))
			strHeadgearInfo = strHeadgearInfo + HeadgearEnum.Hood.getSymbol() + (hood.equals("1") ? HeadgearEnum.FirstWear.getSymbol() : "") + "";
		if (!StringUtils.isEmpty(visor))
			strHeadgearInfo = strHeadgearInfo + HeadgearEnum.Visor.getSymbol() + (visor.equals("1") ? HeadgearEnum.FirstWear.getSymbol() : "") + "";
		if (!StringUtils.isEmpty(cheekPieces))
			strHeadgearInfo = strHeadgearInfo + HeadgearEnum.CheekPieces.getSymbol()
					+ (cheekPieces.equals("1") ? HeadgearEnum.FirstWear.getSymbol() : "") + "";
		if (!StringUtils.isEmpty(blinkers))
			strHeadgearInfo = strHeadgearInfo + HeadgearEnum.Blinkers.getSymbol() + (blinkers.equals("1") ? HeadgearEnum.FirstWear.getSymbol() : "") + "";
		if (!StringUtils.isEmpty(eyeShield))
			strHeadgearInfo = strHeadgearInfo + HeadgearEnum.EyeShield.getSymbol() + (eyeShield.equals("1") ? HeadgearEnum.FirstWear.getSymbol() : "") + "";
		if (!StringUtils.isEmpty(eyeCover))
			strHeadgearInfo = strHeadgearInfo + HeadgearEnum.EyeCover.getSymbol() + (eyeCover.equals("1") ? HeadgearEnum.FirstWear.getSymbol() : "") + "";

		return strHeadgearInfo;
	}

	public String getEventId() {
		// Takes the eventId from the first selection only, and returns null when there are none.
		return (this.selection != null && !this.selection.isEmpty()) ? this.selection.get(0).eventId : null;
	}

}
