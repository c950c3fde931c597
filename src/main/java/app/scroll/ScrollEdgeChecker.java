package app.scroll;

import android.graphics.PointF;
import android.view.View;

import boundary.ScrollBoundaryChecker;

import scrollutil.ScrollUtils;

/**
 * Scroll boundary check that forwards to delegate when one is set, otherwise tests the view at
 * touchPoint.
 */
public class ScrollEdgeChecker implements ScrollBoundaryChecker {
    public ScrollBoundaryChecker delegate;
    /**
     * Passed only to the downward check.
     */
    public boolean includeAll = true;
    public PointF touchPoint;

    @Override
    public boolean canScrollUp(View view) {
        if (delegate != null) return delegate.canScrollUp(view);
        return ScrollUtils.canScrollUp(view,touchPoint);
    }

    @Override
    public boolean canScrollDown(View view) {
        if (delegate != null) return delegate.canScrollDown(view);
        return ScrollUtils.canScrollDown(view,touchPoint,includeAll);
    }

}
