/*
 * Pages through the races that have results, making one results fragment per page; each fragment
 * gets its race as Gson JSON and its race id as text.
 */
package watch.horseraces.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import watch.horseraces.fragment.FullResultFragment;
import watch.horseraces.model.Race;

public class FullResultsPageAdapter extends FragmentPagerAdapter {

    private List<Race>     races = new ArrayList<>();

    public FullResultsPageAdapter(FragmentManager fm, List<Race> races) {
        super(fm);
        if (races != null) {
            for (Race content : races) {
                // Races without results are dropped, so a list of five races with two finished
                // gives a count of two, and position 1 is the second finished race.
                if( content.hasResults()) this.races.add(content);
            }
        }
    }

    @Override
    public int getCount() {
        return races != null ? races.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {

        Race race = races.get(position);

        return FullResultFragment.newInstance(new Gson().toJson(race,Race.class),null,String.valueOf(races.get(position).raceId));
    }

}
