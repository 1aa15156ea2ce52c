// Stand-in for the stickyheaders library (org.zakariya, not served): lays a SectioningAdapter's rows
// out in one vertical list. Headers scroll with their section; they do not stick.
package org.zakariya.stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        super(null);
    }
}
