package com.evmetro.znj.locallife.bianmin.widget.expandablerecyclerview;

import java.util.List;

/**
 * A parent row of an {@link ExpandableRecyclerAdapter}: the children it shows when expanded.
 */
public interface Parent<C> {
    List<C> getChildList();
}
