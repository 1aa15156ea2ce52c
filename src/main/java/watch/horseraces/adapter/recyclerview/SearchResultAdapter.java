/*
 * Lists SearchResult rows through SearchHolder, which formats each row and handles its taps. The
 * list reference is stored, not copied, and a null list shows nothing.
 */
package watch.horseraces.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import watch.horseraces.R;
import watch.horseraces.model.SearchResult;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchHolder> {

    private List<SearchResult> results;

    public SearchResultAdapter(List<SearchResult> results) {
        this.results = results;
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates the searchresult layout without attaching it, because RecyclerView
        // adds the view itself.
        return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.searchresult, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int position) {
        // All formatting and click wiring live in SearchHolder.bindResult.
        holder.bindResult(results.get(position));
    }

    @Override
    public int getItemCount() {
        return results != null ? results.size() : 0;
    }
}
