/*
 * Pages through the runners of one racecard, which the constructor parses from JSON with Gson.
 * Each page is a form fragment built from the runner's horse id and the card's race id. saveState
 * drops the stored fragment states, so restored pages are created again instead of being rebuilt
 * from saved state.
 */
package watch.horseraces.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;

import watch.horseraces.fragment.HorseFormFragment;
import watch.horseraces.model.Racecard;

public class HorseFormFragmentAdapter extends FragmentStatePagerAdapter {

    private Racecard racecard;

    public HorseFormFragmentAdapter(FragmentManager fm, String cardData) {
        super(fm);

        Gson gson = new Gson();
        racecard = gson.fromJson(cardData,Racecard.class);
    }

    @Override
    public Fragment getItem(int position) {
          return HorseFormFragment.newInstance(racecard.mHorses.horseList.get(position).horseId,racecard.getRaceId());
    }

    @Override
    public int getCount() {
        // Gives zero pages when the card or its horse list is null.
        if (racecard == null || racecard.mHorses.horseList ==null) return 0;
        return racecard.mHorses.horseList.size();
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null);// discard the saved fragment states
        }
        return bundle;
    }
}
