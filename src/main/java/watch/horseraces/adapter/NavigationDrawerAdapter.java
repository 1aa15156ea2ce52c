/*
 * Shows drawer menu entries from a string array through ArrayAdapter and adds an icon to each row
 * by its position. Icons are tied to positions 0 to 6 and not to the strings, so reordering or
 * inserting entries in the array moves the labels while the icons stay in place. Any position past
 * 6 hides the icon.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import watch.horseraces.R;

public class NavigationDrawerAdapter extends ArrayAdapter<String> {

    public NavigationDrawerAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent builds or reuses the row and sets its text, so only the icon in imageView1 is
        // handled here; the layout passed as resource must contain that view.
        View view = super.getView(position, convertView, parent);

        ImageView drawer_icon = (ImageView) view.findViewById(R.id.imageView1);

        // Each case sets VISIBLE again because a recycled row may come from a position whose icon
        // was hidden.
        switch (position) {
            case 0: // Home
                drawer_icon.setImageResource(R.drawable.ic_home);
                drawer_icon.setVisibility(View.VISIBLE);
                break;

            case 1: // Racecard
            	drawer_icon.setImageResource(R.drawable.ic_menu_racecard);
            	drawer_icon.setVisibility(View.VISIBLE);
            	break;

            case 2: // Results
            	drawer_icon.setImageResource(R.drawable.ic_menu_results);
            	drawer_icon.setVisibility(View.VISIBLE);
            	break;

            case 3: // Tips
            	drawer_icon.setImageResource(R.drawable.ic_menu_tips);
            	drawer_icon.setVisibility(View.VISIBLE);
            	break;

            case 4: // Watch
            	drawer_icon.setImageResource(R.drawable.ic_menu_watch);
            	drawer_icon.setVisibility(View.VISIBLE);
            	break;

            case 5: // My ATR

            	drawer_icon.setImageResource(R.drawable.ic_menu_myatr);
            	drawer_icon.setVisibility(View.VISIBLE);
            	break;

            case 6: // Settings
            	drawer_icon.setImageResource(R.drawable.ic_settings);
            	drawer_icon.setVisibility(View.VISIBLE);
            	break;

            // INVISIBLE rather than GONE keeps the icon's space, so rows without an icon stay
            // aligned with the rest.
            default: // Just in case there is no icon, set invisible
            	drawer_icon.setVisibility(View.INVISIBLE);
        }


        return view;
    }


}
