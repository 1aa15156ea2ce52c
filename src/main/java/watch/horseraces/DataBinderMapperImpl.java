/*
 * Maps the app's data-binding layouts to their binding classes;
 * androidx.databinding.DataBinderMapperImpl adds it to the merged mapper. getDataBinder and
 * getLayoutId both key on the same root tag string, so they stay consistent only while they share
 * FRAGMENT_BUILDER_BET_TAG. convertBrIdToString turns the BR ids back into names, and
 * collectDependencies adds the mapper of the data-binding base adapters.
 */
package watch.horseraces;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import watch.horseraces.databinding.FragmentBuilderBetBindingImpl;

/**
 * The app's layout-id to binding-class table (normally generated). fragment_builder_bet is the only
 * data-binding layout; its root carries the tag "layout/fragment_builder_bet_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Both getDataBinder and getLayoutId compare against this one string, so it must match the tag
     * on the root of fragment_builder_bet.
     */
    private static final String FRAGMENT_BUILDER_BET_TAG = "layout/fragment_builder_bet_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any other layout id gives null, which tells the caller this mapper does not own the
        // layout.
        if (layoutId == R.layout.fragment_builder_bet) {
            Object tag = view.getTag();
            // An untagged root fails loudly instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (FRAGMENT_BUILDER_BET_TAG.equals(tag)) {
                return new FragmentBuilderBetBindingImpl(component, view);
            }
            // A tag that is present but different is treated as an error, not as a miss.
            throw new IllegalArgumentException("The tag for fragment_builder_bet is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here binds an array of roots, so this form always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This is the reverse of getDataBinder. An unknown or null tag maps to 0, which is never a
        // valid resource id.
        return FRAGMENT_BUILDER_BET_TAG.equals(tag) ? R.layout.fragment_builder_bet : 0;
    }

    /**
     * Indexed by BR id: 0 gives "_all" and 1 gives "viewModel". Any other id gets null from
     * SparseArray.get.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();
    static {
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.viewModel, "viewModel");
    }

    @Override
    public String convertBrIdToString(int id) {
        return BR_NAMES.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // Lets the merged mapper also load the mapper of the data-binding base adapters.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
