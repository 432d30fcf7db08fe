// Stand-in for recyclerview-flexibledivider's FlexibleDividerDecoration: the base of the divider decorations.
package com.yqritc.recyclerviewflexibledivider;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }
}
