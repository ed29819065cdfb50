/*
 * Linear RecyclerView layout manager whose horizontal scrolling stays off until
 * setScrollEnabled(true) is called.
 */
package br.com.dravotec.wms.paginas.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SGILinearLayoutManager extends LinearLayoutManager{
    private boolean isScrollEnabled = false;

    public SGILinearLayoutManager(Context context) {
        super(context);
    }

    public SGILinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SGILinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * Horizontal scrolling needs both the flag and the base class's permission, so a vertical
     * orientation still blocks it even when the flag is true.
     */
    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
