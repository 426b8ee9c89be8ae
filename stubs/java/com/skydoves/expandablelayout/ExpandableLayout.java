// Stand-in for skydoves ExpandableLayout: first child is the always-shown parent layout, second child is shown only when expanded.
package com.skydoves.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The library inflates both layouts from attributes and animates. Here they are the first two
 * children, shown or hidden at once.
 */
public class ExpandableLayout extends LinearLayout {
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (indexOfChild(child) == 1) child.setVisibility(expanded ? VISIBLE : GONE);
    }

    public View getParentLayout() {
        return getChildAt(0);
    }

    public View getSecondLayout() {
        return getChildAt(1);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        if (getSecondLayout() != null) getSecondLayout().setVisibility(VISIBLE);
    }

    public void collapse() {
        expanded = false;
        if (getSecondLayout() != null) getSecondLayout().setVisibility(GONE);
    }
}
