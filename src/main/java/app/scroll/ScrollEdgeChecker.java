/*
 * Decides whether a refresh or load-more gesture may start for a view in the smart refresh layout
 * library. If a delegate is set, it decides; otherwise SmartUtil decides using touchPoint, and
 * includeAll is passed only to the load-more check.
 */
package app.scroll;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ScrollEdgeChecker implements ScrollBoundaryDecider {
    public ScrollBoundaryDecider delegate;
    public boolean includeAll = true;
    public PointF touchPoint;

    @Override
    public boolean canRefresh(View view) {
        if (delegate != null) return delegate.canRefresh(view);
        return SmartUtil.canRefresh(view,touchPoint);
    }

    @Override
    public boolean canLoadMore(View view) {
        if (delegate != null) return delegate.canLoadMore(view);
        return SmartUtil.canLoadMore(view,touchPoint,includeAll);
    }

}
