/*
 * Shows one list row per horse of a racecard and reuses each inflated row through a holder stored
 * as the view's tag. The constructor may reorder the racecard's horse list in place. It orders by
 * odds when the "order_odds" preference is set, and otherwise by cloth number or by horse name.
 * Every later position lookup, including the position passed to the form screen, therefore sees
 * that order. getView fills a row from the horse at a position and wires the price, form and
 * tracker taps. selectRow toggles a single expanded row and asks the list to redraw.
 */
package watch.horseraces.adapter;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;

import java.text.DateFormat;
import java.util.Date;

import util.android.commons.StringUtils;
import util.android.util.AndroidUtil;
import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.activities.BookmakerSelectorActivity;
import watch.horseraces.activities.HorseFormActivity;
import watch.horseraces.fragment.TrackerDialogFragment;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Horse;
import watch.horseraces.model.Racecard;
import watch.horseraces.util.AccountUtils;

public class RacecardHorseAdapter extends BaseAdapter {
	/**
	 * Position of the expanded row, or -1 when no row is expanded. selectRow toggles it and
	 * getView compares each position against it.
	 */
	private int selectedRow = -1;
	private LayoutInflater mInflater;
	private Context mContext;
	private Racecard racecard;
	private FragmentManager fm;
	/**
	 * Passed on to BookmakerSelectorActivity when a price is tapped.
	 */
	public String updated;


	/**
	 * The default constructor
	 *
	 * @param context the context to use
	 */
	public RacecardHorseAdapter(Context context,Racecard racecard,FragmentManager fm,String updated) {
		this.mContext = context;
		this.racecard = racecard;
		mInflater = LayoutInflater.from(mContext);
		this.fm = fm;
		this.updated = updated;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The new order is assigned back to racecard.mHorses.horseList, so the shared Racecard
		// object itself is reordered, not just this adapter's view of it.
		if(racecard!=null&&racecard.mHorses!=null) {
			if (prefs.getBoolean("order_odds", false)) {
				// Any exception from odds ordering is only printed, and the list keeps its
				// existing order.
				try {
					racecard.mHorses.horseList = racecard.mHorses.getOddsOrderedHorses();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {	
				 // TODO this implementation maybe should be in the model ?
				try {
					// The first horse in the current order decides the sort for all horses. A
					// cloth of "1" gives cloth ordering, and a non-numeric cloth gives name
					// ordering. A null first horse or a null cloth leaves the list as it is.
					Horse firstHorse = getHorseAtPosition(0);
					if (firstHorse != null && firstHorse.cloth != null) {
						if (StringUtils.isNumeric(firstHorse.cloth)) {
							racecard.mHorses.horseList = racecard.mHorses.getClothOrderedHorses();
						} else {
							racecard.mHorses.horseList = racecard.mHorses.getHorseNameOrderedHorses();

						}
					}
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Zero when the racecard, its horses or the list is null, so the list shows empty instead of
	 * failing.
	 */
	public int getCount() {
		return racecard != null&& racecard.mHorses != null&&racecard.mHorses.horseList!=null?racecard.mHorses.horseList.size():0;
	}

	public Object getItem(int position) {
		return getHorseAtPosition(position);
	}

	/**
	 * horseId must be a decimal string, because Long.valueOf throws on anything else. A position
	 * with no horse gives id 0.
	 */
	public long getItemId(int position) {
		Horse horse = getHorseAtPosition(position);
		return horse!=null?Long.valueOf(horse.horseId):0;
	}

	/**
	 * Returns null for a position at or past the end, or when any object in the chain is null.
	 */
	private Horse getHorseAtPosition(int position) {
		if(racecard!=null&&racecard.mHorses != null&&racecard.mHorses.horseList!=null&&position<racecard.mHorses.horseList.size()) {
			return racecard.mHorses.horseList.get(position);
		}
		return null;
	}

	/**
	 * Expects a position below getCount, because the horse is dereferenced straight away. Every
	 * widget is set on both branches of each check, because recycled rows still carry the previous
	 * horse's state.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Horse horse = (Horse) getItem(position);
		final HorseViewHolder holder;

		// A ViewHolder keeps references to children views to avoid unneccessary calls
	    // to findViewById() on each row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.racecard_horsie_item, parent, false);
	        holder = new HorseViewHolder();
	        holder.pos = (TextView) convertView.findViewById(R.id.number);
	        holder.title = (TextView) convertView.findViewById(R.id.title);
	        holder.silk = (ImageView) convertView.findViewById(R.id.silk);
	        holder.jockey = (TextView) convertView.findViewById(R.id.jockey);
	        holder.price = (TextView) convertView.findViewById(R.id.price);
	        holder.trainer = (TextView) convertView.findViewById(R.id.trainer);
	        holder.form = (TextView) convertView.findViewById(R.id.form);
	        holder.stall =   (TextView) convertView.findViewById(R.id.stall);
	    	holder.pinText = (WebView) convertView.findViewById(R.id.pintext);
	        holder.damText = (TextView) convertView.findViewById(R.id.dam);
	        holder.sireText = (TextView) convertView.findViewById(R.id.sire);
	        holder.age =   (TextView) convertView.findViewById(R.id.age);
	        holder.weight =   (TextView) convertView.findViewById(R.id.weight);
	        holder.offRat =   (TextView) convertView.findViewById(R.id.or);
	        holder.formButton =   (TextView) convertView.findViewById(R.id.textView25);
	        holder.tracker = (ImageView) convertView.findViewById(R.id.ImageView1);
	        holder.rating =   (RatingBar) convertView.findViewById(R.id.ratingBar1);
	        holder.extras = convertView.findViewById(R.id.extras);
	        holder.wsIcon = (ImageView) convertView.findViewById(R.id.ws_icon);
	        convertView.setTag(holder);
	    } else {
	        holder = (HorseViewHolder) convertView.getTag();
	    }
		holder.pinText.getSettings().setDefaultTextEncodingName("utf-8");

		// A comment that is not already a full HTML document is wrapped in a page with a
		// stylesheet link and a 12px paragraph. A null comment is passed on as null.
		String htmlString = horse.timeFormComment;
		if(horse.timeFormComment!=null&&!horse.timeFormComment.startsWith("<html>"))
			htmlString = "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"http://static.assets.example/atr/mobile/article.css\"></head><body><p style=\"font-size:12px;\">"+horse.timeFormComment+"</p></body>";
		holder.pinText.setVisibility(View.GONE);
		holder.pinText.loadDataWithBaseURL(null, htmlString, "text/html; charset=utf-8", "UTF-8", null);
		holder.pinText.setBackgroundColor(Color.TRANSPARENT);
		holder.pinText.setVisibility(View.VISIBLE);
	    holder.pos.setText(getValueForField(horse.cloth));
	    holder.title.setText(getValueForField(horse.horseName));
	    // The allowance is appended in parentheses. For example, an allowance of 3 gives the
	    // jockey name followed by " (3)".
	    holder.jockey.setText(getValueForField(horse.jockeyName)+ (horse.allowanceValue!=null?" (" +horse.allowanceValue+")":""));
	    String htmlPrice = horse.getBestPrice();
	    holder.price.setText(htmlPrice);
	    // Replaces the text set on the line above. A starting-price horse shows the starting price
	    // label instead of its best price.
	    holder.price.setText(horse.isSPPrice()?mContext.getString(R.string.starting_price_label):htmlPrice);
		// A stall of 4 shows as "(4)". The field is hidden when the stall is null, so a recycled
		// row does not keep an old stall.
		if(horse.stall!=null) {
			holder.stall.setText("("+getValueForField(horse.stall)+")");

			holder.stall.setVisibility(View.VISIBLE);
		} else {
			holder.stall.setVisibility(View.GONE);
		}
		// A runner's silk comes from embedded Base64 image data when present, and otherwise is
		// loaded by Ion from a URL. Any exception, such as bad Base64 or an unparsable race time,
		// falls back to the blank silk. Non-runners always get the fixed non-runner image.
		if(horse.isRunner()) {
			try {
				String url = null;
				if(!TextUtils.isEmpty(horse.silkBase64)) {
					byte[] decodedByte = Base64.decode(horse.silkBase64, Base64.DEFAULT);
					Bitmap bitMap =	BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
					holder.silk.setImageBitmap(bitMap);
				} else {
					Date date = DateUtils.parseAtomDate(racecard.time);
					// Prefers the URL built from the horse's own silk field. When that is null, a
					// URL is built from the race date, course abbreviation and cloth. Ion shows
					// blank_silk if the load fails.
					url = Horse.getSilkURL(mContext,horse.silk)!=null?Horse.getSilkURL(mContext,horse.silk):Horse.getSilkURL(mContext,date, racecard.courseAbbr, horse.cloth);
					Ion.with(holder.silk).error(R.drawable.blank_silk).load(url);
				}

			} catch(Exception e) {
				holder.silk.setImageResource(R.drawable.blank_silk);
			}
			try {
				holder.silk.setContentDescription(horse.silkText);
			} catch(Exception e) {
				holder.silk.setContentDescription("");
			}
		} else {
			holder.silk.setImageResource(R.drawable.non_runner_silk);
		}
		// Float.parseFloat throws on a null or non-numeric rating, which hides the bar. A rating
		// of "3.5" shows three and a half stars.
		try {
			float rating = Float.parseFloat(horse.timeFormStarRating);
			holder.rating.setRating(rating);
			holder.rating.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			holder.rating.setRating(0f);
			holder.rating.setVisibility(View.GONE);
		}
		

	    holder.trainer.setText(getValueForField(horse.trainerName));
	    holder.form.setText(getValueForField(horse.formFigures));
		// The form label is hidden when the figures are null or empty.
		if(horse.formFigures!=null&&horse.formFigures.length()>=1){
			convertView.findViewById(R.id.formLabel).setVisibility(View.VISIBLE);
		}else{
			convertView.findViewById(R.id.formLabel).setVisibility(View.GONE);
		}
	    // An age of "5" and a colour of "b" give "5 B". A missing colour leaves just the age and a
	    // trailing space.
	    holder.age.setText(getValueForField(horse.age) + " " + getValueForField(horse.colour).toUpperCase());
		String weightText = getValueForField(horse.weightText) + horse.getHeadgearInfo();
		holder.weight.setText(weightText);
	    holder.offRat.setText(getValueForField(horse.officialRating));
	    holder.damText.setText(getValueForField(horse.damName));
	    holder.sireText.setText(getValueForField(horse.sireName));



		// Medication "WS" or "WS2", in any case, picks its icon. Any other value sets the icon
		// INVISIBLE rather than GONE, so the row layout keeps its space.
		if(horse.medication!=null && horse.medication.equalsIgnoreCase("WS")) {
			holder.wsIcon.setImageResource(R.drawable.ic_ws);
			holder.wsIcon.setVisibility(View.VISIBLE);
		} else if(horse.medication!=null && horse.medication.equalsIgnoreCase("WS2")) {
			holder.wsIcon.setImageResource(R.drawable.ic_ws2);
			holder.wsIcon.setVisibility(View.VISIBLE);
		}
		else {
			holder.wsIcon.setVisibility(View.INVISIBLE);
		}
		
		
	    // Only the selected row gets the highlight background and the extras panel. Other rows
	    // have the background cleared because a recycled view may still carry it.
	    // setBackgroundDrawable serves devices below Jelly Bean.
	    if(position==selectedRow) {
	    	convertView.setBackgroundResource(R.drawable.horse_selected_background);
			holder.extras.setVisibility(View.VISIBLE);
	    } else {
			if(AndroidUtil.getAndroidVersion()>=Build.VERSION_CODES.JELLY_BEAN)
				convertView.setBackground(null); 
			else
				convertView.setBackgroundDrawable(null);
			holder.extras.setVisibility(View.GONE);
	    }
	    
		
	    
	    // The price is tappable only when the racecard allows betting and the horse runs.
	    // Otherwise the listener is removed and the price hidden, so a recycled row cannot act for
	    // an earlier horse.
	    if(racecard.bettingAllowed()&&horse.isRunner()) {
	    	holder.price.setOnClickListener(new View.OnClickListener() {

				
				public void onClick(View v) {
					if(AppTypeHelper.shouldDisplayBookMakerSelectorScreen())
					loadBookMakerSelector(horse);
				}
			});
	    	holder.price.setTextColor(Color.WHITE);
			holder.price.setVisibility(View.VISIBLE);
	    } else { 
		    holder.price.setOnClickListener(null);
		    holder.price.setVisibility(View.GONE);
	    }
	    // Serialises the whole racecard to JSON with Gson and passes the row position. That
	    // position indexes the order set in the constructor.
	    holder.formButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Gson gson = new Gson();
					 String json = gson.toJson(racecard,Racecard.class);
					HorseFormActivity.launchActivity(mContext, json,position);
			}
		});
        // A tracker listener is wired only when at least one account exists.
        Account[] accounts = AccountUtils.getAccounts(mContext);
        if(accounts != null&&accounts.length>0) {
        	holder.tracker.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 TrackerDialogFragment newFragment = new TrackerDialogFragment();
					 Bundle bundle = new Bundle();
					 bundle.putString("horseid",horse.horseId);
					 bundle.putString("horsename",horse.horseName);
					 newFragment.setArguments(bundle);
					 newFragment.show(fm, "horse_tracker");

				}
			});
        	holder.tracker.setVisibility(View.VISIBLE);
        } else {
        	holder.tracker.setVisibility(View.GONE);
			holder.tracker.setOnClickListener(null);
        }
		// These lines run after the account check on every row. The tracker therefore ends up
		// hidden with no listener, whatever accounts exist.
		holder.tracker.setVisibility(View.GONE);
		holder.tracker.setOnClickListener(null);
		return convertView;
	}
	
	/**
	 * Widget references for a single row, filled once when the row is inflated.
	 */
	private static class HorseViewHolder {
		TextView price,pos,title,jockey,stall,trainer,form,age,weight,offRat,sireText,damText,formButton;
		WebView pinText;
		ImageView silk,tracker,wsIcon;
		RatingBar rating;
		View extras;
	}
	
	/**
	 * Maps null, empty and the literal text "null", in any case, to "", so missing values show as
	 * blank.
	 */
	private String getValueForField(String text) {
		if(TextUtils.isEmpty(text))
			return "";
		if(text.equalsIgnoreCase("null"))
			return "";
		return text;
	}
	
	
	/**
	 * Tapping the expanded row again collapses it, and tapping another row moves the expansion
	 * there. notifyDataSetChanged makes getView redraw the backgrounds.
	 */
	public void selectRow(int position) {
		if(selectedRow!=position)
			selectedRow = position;
		else
			selectedRow = -1;
		notifyDataSetChanged();
	}
	






	private void loadBookMakerSelector(Horse horse) {
		if(isValidGeocheck()) {
			// Builds the race details as the race time of day in London time, medium format,
			// followed by the course name.
			String raceDetails = DateUtils.formatTime(DateUtils.parseAtomDate(racecard.time,DateUtils.TZ_LONDON),DateFormat.MEDIUM,DateUtils.TZ_LONDON) + " " + racecard.courseName;
			BookmakerSelectorActivity.launchActivity(mContext, horse.toJson(), raceDetails, racecard.raceId, updated, null, null, null);
		} else {
			Toast.makeText(mContext, "Betting is only available within the UK and Ireland",Toast.LENGTH_LONG).show();
		}
	}
	

	
	 private boolean isValidGeocheck() {
		 return true;
	 }
}
