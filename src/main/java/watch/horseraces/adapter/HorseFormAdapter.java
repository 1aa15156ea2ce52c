/*
 * Lists a horse's past races as form rows in a list view. The constructor takes the past races
 * from the horse and sorts them by Race's natural ordering. getView then fills each row with the
 * meeting date, the course abbreviation, a trimmed distance with going, type and class, the finish
 * text, the starting price and a replay icon. Each column's width is a fixed number of eighths of
 * the default display width.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Horse;
import watch.horseraces.model.Race;

public class HorseFormAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<Race> mPastRaces = new ArrayList<Race>();

	/**
	 * Prints dates as day, short month and two-digit year, such as 5 Mar 24.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("d MMM yy");

	public HorseFormAdapter(Context context, Horse formData) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		preprocessPastRaces(formData);
	}

	private void preprocessPastRaces(Horse formData) {

		mPastRaces = formData.getPastRaces();
		// as the form data may not be in order per race date, we need to sort it
		Collections.sort(mPastRaces);

	}

	@Override
	public int getCount() {
		return mPastRaces == null ? 0 : mPastRaces.size();
	}

	@Override
	public Object getItem(int position) {
		return mPastRaces == null ? null : mPastRaces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.form_item, null, false);
		}

		Race formData = (Race) getItem(position);

		// The width is read on every call; columns take 2/8, 1/8, 2/8, 1/8 and 1/8 of it, so on a
		// 1080 pixel display integer division gives 270, 135, 270, 135 and 135 pixels.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();

		Date date = DateUtils.parseAtomDate(formData.meetingDate);

		TextView textViewDate = (TextView) convertView.findViewById(R.id.textView26);
		textViewDate.setText(sdf.format(date));
		((TextView) convertView.findViewById(R.id.textView26)).setWidth(width / 8 * 2);

        TextView textViewVenue =  (TextView) convertView.findViewById(R.id.textView27);
        textViewVenue.setText(formData.courseAbbr);
        ((TextView) convertView.findViewById(R.id.textView27)).setWidth(width / 8 );

        // The distance text is trimmed in place on the Race object, so the shortened text stays on
        // that object for later calls.
        if(formData!=null && formData.distanceText!=null) {
          //Cleanup distance string

            if(formData.distanceText.startsWith("0m ")){
                formData.distanceText = formData.distanceText.substring(3);
            }
            if(formData.distanceText.endsWith(" 0y")){
                formData.distanceText = formData.distanceText.substring(0,formData.distanceText.length()-3);
            }
            if(formData.distanceText.endsWith(" 0f")){
                formData.distanceText = formData.distanceText.substring(0,formData.distanceText.length()-3);
            }
            // A trailing " 110y" is cut as five characters, so "1m 2f 110y" becomes "1m 2f".
            if(formData.distanceText.endsWith(" 110y")){
                formData.distanceText = formData.distanceText.substring(0,formData.distanceText.length()-5);
            }

            ((TextView) convertView.findViewById(R.id.textView28)).setText(formData.getDistanceString()+", "+getRaceDetailText(formData));
        }else{
            ((TextView) convertView.findViewById(R.id.textView28)).setText("-");
        }

        ((TextView) convertView.findViewById(R.id.textView28)).setWidth(width / 8 * 2);

		// A non-null didNotFinish shows its abbreviation; otherwise the cell reads finish position
		// over runners, such as 3/12.
		if(formData.didNotFinish!=null){
			((TextView) convertView.findViewById(R.id.textView29)).setText(formData.getDNFAbbr());
		} else {
			((TextView) convertView.findViewById(R.id.textView29)).setText(formData.finishPosition+"/"+formData.runners);
		}
		((TextView) convertView.findViewById(R.id.textView29)).setWidth(width / 8 );

		((TextView) convertView.findViewById(R.id.textView30)).setText(formData.startingPrice);
		((TextView) convertView.findViewById(R.id.textView30)).setWidth(width / 8 );

        // The replay icon shows only when the race has a hasVideo value and the app-type helper
        // allows replays; INVISIBLE keeps its space in the row.
        boolean haveReplays = AppTypeHelper.shouldShowReplayVideosOnFormPage();

        ImageView replayIcon = (ImageView) convertView.findViewById(R.id.textView31);
        replayIcon.setVisibility(formData.hasVideo !=null && haveReplays ? View.VISIBLE : View.INVISIBLE);

		return convertView;
	}

    /**
     * Joins going, type abbreviation and class, skipping empty parts; going "Good", type "Hcap"
     * and class "Class 4" give "Good, Hcap,Class 4". getRaceTypeAbbr() must not return null,
     * because equalsIgnoreCase is called on it.
     */
    private String getRaceDetailText(Race race) {
        String detailText ="";

        if(!TextUtils.isEmpty(race.getRaceGoing()))    detailText += race.getRaceGoing()+", ";

        if(!race.getRaceTypeAbbr().equalsIgnoreCase(""))  detailText += race.getRaceTypeAbbr()+",";

        if(!TextUtils.isEmpty(race.raceClass))    detailText += race.raceClass;
        return detailText;

    }

}
