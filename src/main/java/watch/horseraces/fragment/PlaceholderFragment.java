/*
 * Shows a layout whose label displays the section number passed to newInstance.
 */
package watch.horseraces.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import watch.horseraces.R;

public class PlaceholderFragment extends BaseFragment
{
    private static final String ARG_SECTION_NUMBER = "section_number";
    
    public static PlaceholderFragment newInstance(int sectionNumber)
    {
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.setArguments(args);

        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle SavedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_atr_main, container, false);
        TextView tv = (TextView) v.findViewById(R.id.section_label);
        // The number is kept in the arguments under section_number, so it survives recreation. It
        // is shown as plain text; for example 3 becomes "3".
        tv.setText(String.valueOf(getArguments().getInt(ARG_SECTION_NUMBER)));
        return v;
    }
}
