// Stand-in for the stickyheaders library (org.zakariya, not served): a RecyclerView adapter whose
// subclasses describe sections; it lays each section out as rows (ghost header and header if the
// section has a header, its items, then a footer if it has one) and sends each row to the
// section-level create/bind methods.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int GHOST_HEADER = 0, HEADER = 1, ITEM = 2, FOOTER = 3, KINDS = 4;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Holds the place of a section's header in the list. */
    public static class GhostHeaderViewHolder extends RecyclerView.ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return new HeaderViewHolder(emptyView(parent));
    }

    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return new GhostHeaderViewHolder(emptyView(parent));
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return new FooterViewHolder(emptyView(parent));
    }

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType);

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    /** The sections' contents changed: lays the rows out again. */
    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    private static View emptyView(ViewGroup parent) {
        View v = new View(parent.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return v;
    }

    private int rowsInSection(int section) {
        return (doesSectionHaveHeader(section) ? 2 : 0) + getNumberOfItemsInSection(section)
                + (doesSectionHaveFooter(section) ? 1 : 0);
    }

    /**
     * Counts the rows afresh from the subclass's section methods on every call, so in this stub
     * the list follows changed data even without notifyAllSectionsDataSetChanged; the
     * stickyheaders library builds its section index once and keeps it until that call.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getNumberOfSections(); s++) count += rowsInSection(s);
        return count;
    }

    /** {section, kind, item index} of the row at position. */
    private int[] locate(int position) {
        for (int s = 0; s < getNumberOfSections(); s++) {
            int rows = rowsInSection(s);
            if (position < rows) {
                if (doesSectionHaveHeader(s)) {
                    if (position < 2) return new int[]{s, position == 0 ? GHOST_HEADER : HEADER, -1};
                    position -= 2;
                }
                int items = getNumberOfItemsInSection(s);
                return position < items ? new int[]{s, ITEM, position} : new int[]{s, FOOTER, -1};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = locate(position);
        int userType = row[1] == HEADER ? getSectionHeaderUserType(row[0])
                : row[1] == ITEM ? getSectionItemUserType(row[0], row[2]) : 0;
        return userType * KINDS + row[1];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int userType = viewType / KINDS;
        switch (viewType % KINDS) {
            case GHOST_HEADER: return onCreateGhostHeaderViewHolder(parent);
            case HEADER: return onCreateHeaderViewHolder(parent, userType);
            case ITEM: return onCreateItemViewHolder(parent, userType);
            default: return onCreateFooterViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = locate(position);
        int userType = getItemViewType(position) / KINDS;
        // Ghost headers and footers are never bound here; the stickyheaders library passes them to
        // onBindGhostHeaderViewHolder and onBindFooterViewHolder, which this stub does not
        // declare.
        if (row[1] == HEADER) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, row[0], userType);
        } else if (row[1] == ITEM) {
            onBindItemViewHolder((ItemViewHolder) holder, row[0], row[2], userType);
        }
    }
}
