/*
 * Fills race result rows from a Racecard: one row per horse, sorted with HorseComparator, joining
 * the horse's own fields with its racecard entry found by horseId. Each row shows cloth, name and
 * stall, finishing place, jockey, trainer, weight and rating, starting price, beaten distance,
 * favourite marker, a silk image and a wind surgery icon. Silks come from inline Base64 data or
 * are loaded by URL through Ion, with a blank silk when loading fails. The track button opens
 * TrackerDialogFragment only when an account exists, and the form button sends the whole racecard
 * as JSON with the row position to HorseFormActivity.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.activities.HorseFormActivity;
import watch.horseraces.fragment.TrackerDialogFragment;
import watch.horseraces.model.Horse;
import watch.horseraces.model.HorseComparator;
import watch.horseraces.model.Horses;
import watch.horseraces.model.Racecard;
import watch.horseraces.util.AccountUtils;

/**
 * Adapter for Race details screen.
 * Displays the race list with Horse silk, horse name, jockey, weight and distance from winner.
 */
public class RaceResultAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final Racecard mRacecard;
    private final Context mContext;
    private final FragmentManager fm;
    /**
     * Holds the racecard's own horse list, not a copy, so the sort in the constructor also
     * reorders mRacecard.mHorses.horseList.
     */
    private final List<Horse> mRaceHorses;
    /**
     * Non-null whenever mRaceHorses has items, so getView, which only runs for existing rows, can
     * call getHorseById without its own null check.
     */
    private final Horses mRacecardHorses;

    public RaceResultAdapter(Context context, Racecard theRacecard, FragmentManager fm) {
        mInflater = LayoutInflater.from(context);
        mRaceHorses = (theRacecard != null && theRacecard.mHorses != null && theRacecard.mHorses.horseList != null) ? theRacecard.mHorses.horseList : new ArrayList<Horse>();
        mRacecardHorses = (theRacecard != null && theRacecard.mHorses != null) ? theRacecard.mHorses : null;
        mRacecard=theRacecard;
        // Sorting here fixes row order; the form button sorts again before serializing so that the
        // row position matches the horse list it sends.
        Collections.sort(mRaceHorses, new HorseComparator());
        mContext=context;
        this.fm=fm;
    }

    public final int getCount() {
        return (mRaceHorses != null ? mRaceHorses.size() : 0);
    }

    public final Object getItem(int position) {
        return mRaceHorses.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {

        /** The view holder caches views for recycling */
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_race_result, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.name = (TextView) convertView.findViewById(R.id.textView1);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.trackButton=(Button)convertView.findViewById(R.id.button1);
            holder.formButton=(Button)convertView.findViewById(R.id.button6);
            holder.closeUp=(TextView)convertView.findViewById(R.id.textView2);
            holder.trainer=(TextView)convertView.findViewById(R.id.textView16);
            holder.odds=(TextView)convertView.findViewById(R.id.textView17);
            holder.price=(TextView)convertView.findViewById(R.id.textView18);
            holder.fav=(TextView)convertView.findViewById(R.id.textView24);
            holder.beaten=(TextView)convertView.findViewById(R.id.textView47);
            holder.windSurgeryIcon = (ImageView) convertView.findViewById(R.id.ws_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // bind the data efficiently with the holder
        final Horse horse = mRaceHorses.get(position);
        // This text is replaced below by one built from the racecard entry's cloth and stall.
        holder.title.setText(mContext.getString(R.string.raceResultItemTitleLong, horse.cloth, horse.horseName, horse.stall));

        try {
            // A numeric finish position gets the long form with a day suffix; a non-numeric or
            // null value makes parseInt throw and falls back to the short form.
            holder.subtitle.setText(mContext.getString(R.string.raceResultItemSubtitleLong,horse.finishPosition, DateUtils.getDaySuffix(Integer.parseInt(horse.finishPosition))));
        } catch (Exception e) {
            holder.subtitle.setText(mContext.getString(R.string.raceResultItemSubtitleShort,horse.finishPosition));
        }

        try {
            holder.name.setText(getJockeyText(horse));
        } catch (Exception e) {
            e.printStackTrace();
            holder.name.setText("");
        }

        if(horseIsFavourite(horse.horseId)) {
            holder.fav.setVisibility(TextView.VISIBLE);

            // Counts every horse whose favouritePosition is "1": when two horses share it, both
            // rows show joint favourite.
            if(getFavouritesCount() > 1) {
                holder.fav.setText(R.string.joint_favourite);

            } else {
                holder.fav.setText(R.string.favourite);
            }
        } else {
            holder.fav.setVisibility(TextView.GONE);
        }


        // The stall decides the format: with a stall the long title is used, without one the short
        // title leaves it out.
        if(mRacecardHorses.getHorseById(horse.horseId).stall!=null) {
            holder.title.setText(mContext.getString(R.string.raceResultItemTitleLong, mRacecardHorses.getHorseById(horse.horseId).cloth, horse.horseName, mRacecardHorses.getHorseById(horse.horseId).stall));
        }else{
            holder.title.setText(mContext.getString(R.string.raceResultItemTitleShort, mRacecardHorses.getHorseById(horse.horseId).cloth, horse.horseName));
        }
        holder.trainer.setText(mRacecardHorses.getHorseById(horse.horseId).trainerName);
        holder.odds.setText(mContext.getString(R.string.raceResultItemWeight, mRacecardHorses.getHorseById(horse.horseId).weightText, mRacecardHorses.getHorseById(horse.horseId).officialRating != null ? mRacecardHorses.getHorseById(horse.horseId).officialRating : "-"));
        holder.price.setText(mContext.getString(R.string.raceResultItemSp, mRacecardHorses.getHorseById(horse.horseId).startingPrice != null ? mRacecardHorses.getHorseById(horse.horseId).startingPrice : "-"));
        try {
            holder.closeUp.setText(mRacecardHorses.getHorseById(horse.horseId).closeUp);
        } catch (Exception e) {
            e.printStackTrace();
            holder.closeUp.setText("");
        }

        // A runner not marked Withdrawn shows its silk and keeps the finish text above; a
        // Withdrawn horse also shows its silk but its subtitle becomes the withdrawn status;
        // anything else, including a null status, gets the non-runner silk and status.
        if (horse.status != null && (horse.isRunner() && !horse.status.equalsIgnoreCase("Withdrawn"))) {

            try {
                // Inline Base64 silk data comes first; otherwise a URL is built from the silk
                // code, or from the race date, course abbreviation and cloth number when that
                // gives null.
                if (!TextUtils.isEmpty(horse.silkBase64)) {
                    byte decodedString[] = Base64.decode(horse.silkBase64, Base64.DEFAULT);
                    Bitmap image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    holder.thumbnail.setImageBitmap(image);
                } else {
                    Date date = DateUtils.parseAtomDate(mRacecard.time);
                    String silkURLCheck = null;
                    if (Horse.getSilkURL(mContext, horse.silk) != null) {
                        silkURLCheck = Horse.getSilkURL(mContext, horse.silk);
                    } else {
                        silkURLCheck = Horse.getSilkURL(mContext, date, mRacecard.courseAbbr, horse.cloth);
                    }
                    // Ion loads asynchronously into the view and shows the blank silk if the load
                    // fails; a bad Base64 string or a date that won't parse lands in the catch
                    // instead.
                    Ion.with(holder.thumbnail).error(R.drawable.blank_silk).load(silkURLCheck);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.thumbnail.setImageResource(R.drawable.blank_silk);
            }
            try {
                holder.thumbnail
                        .setContentDescription(horse.silkText);
            } catch (Exception e){
                holder.thumbnail.setContentDescription("");
                e.printStackTrace();
            }
            // A subtitle whose whole text is "-1" is blanked for runners.
            if(holder.subtitle!=null && holder.subtitle.getText()!=null && "-1".equalsIgnoreCase(holder.subtitle.getText().toString())){
                holder.subtitle.setText("");
            }
        }
        else if (horse.status != null && horse.status.equalsIgnoreCase("Withdrawn")) {
            try {
                if (!TextUtils.isEmpty(horse.silkBase64)) {
                    byte decodedString[] = Base64.decode(horse.silkBase64, Base64.DEFAULT);
                    Bitmap image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    holder.thumbnail.setImageBitmap(image);
                } else {
                    Date date = DateUtils.parseAtomDate(mRacecard.time);
                    String silkURLCheck = null;
                    if (Horse.getSilkURL(mContext, horse.silk) != null) {
                        silkURLCheck = Horse.getSilkURL(mContext, horse.silk);
                    } else {
                        silkURLCheck = Horse.getSilkURL(mContext, date, mRacecard.courseAbbr, horse.cloth);
                    }
                    Ion.with(holder.thumbnail).error(R.drawable.blank_silk).load(silkURLCheck);
                }
            } catch (Exception e) {
                holder.thumbnail.setImageResource(R.drawable.blank_silk);
            }
            try {
                holder.thumbnail.setContentDescription(horse.silkText);
            } catch (Exception e) {
                e.printStackTrace();
                holder.thumbnail.setContentDescription("");
            }
            holder.subtitle.setText(HorseComparator.HORSE_STATUS_WITHDRAWN);
        }
        else {
            holder.thumbnail.setImageResource(R.drawable.non_runner_silk);
            holder.subtitle.setText(HorseComparator.HORSE_STATUS_NON_RUNNER);
        }
        // The button only shows when at least one account exists; otherwise its listener is
        // cleared so a recycled row can't open the tracker for an earlier horse.
        if(AccountUtils.getAccounts(mContext).length>0){
            holder.trackButton.setOnClickListener((View view)->{
                TrackerDialogFragment fragment = new TrackerDialogFragment();
                Bundle arg = new Bundle();
                arg.putString("horseid",horse.horseId);
                arg.putString("horsename", horse.horseName);
                fragment.setArguments(arg);
                fragment.show(fm, "horse_tracker");
            });
            holder.trackButton.setVisibility(View.VISIBLE);
        }else{
            holder.trackButton.setVisibility(View.GONE);
            holder.trackButton.setOnClickListener(null);
        }
        // The abbreviated distance is written back into the racecard entry, so a later bind reads
        // text that is already converted. Example: "2 1/2 lengths" becomes "2½ lengths", then
        // "2½L"; "1/2 length" becomes "½L".
        if(mRacecardHorses.getHorseById(horse.horseId).distance!=null){
            Horse temp = mRacecardHorses.getHorseById(horse.horseId);

            // The forms with a leading space go first so the space before the fraction is removed;
            // the bare forms then catch fractions with nothing in front.
            temp.distance=temp.distance.replace(" 1/4","¼");
            temp.distance=temp.distance.replace(" 1/2","½");
            temp.distance=temp.distance.replace(" 3/4","¾");
            temp.distance=temp.distance.replace("1/2","½");
            temp.distance=temp.distance.replace("1/4","¼");
            temp.distance=temp.distance.replace("3/4","¾");
            if(temp.distance.endsWith(" lengths")){
                // Cuts 8 characters for " lengths" and 7 for " length", then adds "L".
                temp.distance = temp.distance.substring(0, temp.distance.length()-8) + "L";
            }else if(temp.distance.endsWith(" length")){
                temp.distance = temp.distance.substring(0, temp.distance.length()-7) + "L";
            }
            holder.beaten.setText( temp.distance);

        }else{
            holder.beaten.setText( null);
        }
        holder.formButton.setOnClickListener((View view)->{
            Collections.sort(mRacecardHorses.horseList, new HorseComparator());
            Gson gson = new Gson();
            String s = gson.toJson(mRacecard, Racecard.class);
            // The position works as an index because the serialized list has just been sorted into
            // row order.
            HorseFormActivity.launchActivity(mContext,s,position);
        });
        final String medication = mRacecardHorses.getHorseById(horse.horseId) != null ? mRacecardHorses.getHorseById(horse.horseId).medication : null;
        if ("WS".equalsIgnoreCase(medication)) {
            holder.windSurgeryIcon.setImageResource(R.drawable.ic_ws);
            holder.windSurgeryIcon.setVisibility(View.VISIBLE);
        } else if ("WS2".equalsIgnoreCase(medication)) {
            holder.windSurgeryIcon.setImageResource(R.drawable.ic_ws2);
            holder.windSurgeryIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so row alignment
            // doesn't change.
            holder.windSurgeryIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Returns an empty string when the horse, its id, the racecard entries or the context are
     * missing, or when the entry has no jockey name; a non-empty allowance picks the long format.
     */
    private String getJockeyText(final Horse horse) {

        if (horse != null && horse.horseId != null && mRacecardHorses != null && mContext != null) {

            final Horse horseById = mRacecardHorses.getHorseById(horse.horseId);
            if (horseById != null && !TextUtils.isEmpty(horseById.jockeyName)) {

                return (!TextUtils.isEmpty(horseById.allowanceValue) ? mContext.getString(R.string.jockeyNameLong, horseById.jockeyName, horseById.allowanceValue) : mContext
                        .getString(R.string.jockeyNameShort, horseById.jockeyName));

            }
        }

        return "";
    }

    /**
     * A favouritePosition of "1" marks a favourite; ignoring case does not matter for a digit.
     */
    private boolean horseIsFavourite(String horseId){
        if(mRacecardHorses!=null && mRacecardHorses.getHorseById(horseId) != null) {
            return "1".equalsIgnoreCase(mRacecardHorses.getHorseById(horseId).favouritePosition);
        }
        return false;
    }

    private int getFavouritesCount() {

        int favouritesCount = 0;
        if(mRacecardHorses!=null) {
            for (final Horse nextHorse : mRacecardHorses.horseList) {
                if ("1".equalsIgnoreCase(nextHorse.favouritePosition)) {
                    ++favouritesCount;
                }
            }
        }
        return favouritesCount;
    }

    /** Provides a cache for the container's views */
    private static class ViewHolder {
        private TextView title;
        private TextView subtitle;
        private TextView name;
        private ImageView thumbnail;
        private Button trackButton,formButton;
        private TextView closeUp;
        private TextView trainer;
        private TextView odds;
        private TextView price;
        private TextView fav;
        private TextView beaten;
        private ImageView windSurgeryIcon;

    }
}
