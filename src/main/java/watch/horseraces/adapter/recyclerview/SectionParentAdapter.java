/*
 * Builds one sticky-header list from several SectioningAdapter children, with child i becoming
 * section i, and asks each child about its own section 0. Header and item user types are set to
 * the section index, so holder creation picks the child by type and binding picks it by section
 * index.
 */
package watch.horseraces.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * Combines several single-section adapters, each one shown as its own section.
 */
public class SectionParentAdapter extends SectioningAdapter {

    private final List<SectioningAdapter> mAdapters = new ArrayList<>();

    /**
     * Inserts before the adapter at that index and shifts later sections down. For example, with
     * two children, setAdapter(0, a) makes a section 0 and the old ones sections 1 and 2, while
     * setAdapter(5, a) simply appends a as section 2.
     */
    public void setAdapter(int section, SectioningAdapter adapter) {
        if (section < mAdapters.size()) {
            mAdapters.add(section, adapter);
        } else {
            mAdapters.add(adapter);
        }
    }

    public void setAdapter(SectioningAdapter adapter) {
        mAdapters.add(adapter);
    }

    @Override
    public int getNumberOfSections() {
        return mAdapters.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return mAdapters.get(sectionIndex).getNumberOfItemsInSection(0);
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return mAdapters.get(sectionIndex).doesSectionHaveHeader(0);
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return mAdapters.get(sectionIndex).doesSectionHaveFooter(0);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        // itemType equals the section index, as set by getSectionItemUserType, so it doubles as
        // the child index.
        return mAdapters.get(itemType).onCreateItemViewHolder(parent, itemType);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return mAdapters.get(headerType).onCreateHeaderViewHolder(parent, headerType);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        // The child is passed the parent's section index, not 0; children that ignore that index,
        // such as a single-section adapter, bind as usual.
        mAdapters.get(sectionIndex).onBindItemViewHolder(viewHolder, sectionIndex, itemIndex, itemType);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        mAdapters.get(sectionIndex).onBindHeaderViewHolder(viewHolder, sectionIndex, headerType);
    }

    @Override
    public void notifyAllSectionsDataSetChanged() {
        // Children are told first, then the parent recomputes its own section layout.
        for (SectioningAdapter adapter : mAdapters)
            adapter.notifyAllSectionsDataSetChanged();
        super.notifyAllSectionsDataSetChanged();
    }

    @Override
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        // Ghost headers use a blank view that fills the width and wraps its height.
        View v = new View(parent.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new GhostHeaderViewHolder(v);
    }

    @Override
    public int getSectionHeaderUserType(int sectionIndex) {
        return sectionIndex;
    }

    @Override
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return sectionIndex;
    }
}
