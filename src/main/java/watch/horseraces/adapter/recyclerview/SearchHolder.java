/*
 * Holds one search-result row. The constructor finds the name view once, and bindResult shows
 * "name (country)", for example "Star (IRE)", and wires taps to open HorseSearchFormActivity for
 * that horse.
 */
package watch.horseraces.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import watch.horseraces.R;
import watch.horseraces.activities.HorseSearchFormActivity;
import watch.horseraces.model.SearchResult;

public class SearchHolder extends RecyclerView.ViewHolder {
    TextView mName;
    SearchResult data;
    View root;

    public SearchHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.textView55);
        root = itemView;
    }

    public void bindResult(SearchResult sr) {
        data = sr;
        mName.setText(data.horseName + " (" + data.horseCountry + ")");

        // The listener reads the data field at click time, so it uses the result from the latest
        // bind.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorseSearchFormActivity.launch(itemView.getContext(), data.horseID);
            }
        });
    }
}
