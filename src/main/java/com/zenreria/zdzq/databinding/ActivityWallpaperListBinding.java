/*
 * Binds the activity_wallpaper_list layout: a QMUIWindowInsetLayout root, a FrameLayout, a
 * RecyclerView, a SmartRefreshLayout and a QMUITopBarLayout. inflate creates the view tree and
 * passes its root to bind. bind resolves the four ids in order and builds the binding only when
 * every one is present, so no field is ever null. Otherwise it throws a NullPointerException
 * naming the first id it failed to find.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWallpaperListBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivityWallpaperListBinding(@NonNull QMUIWindowInsetLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull RecyclerView recycleView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root needed by bind's cast; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_wallpaper_list, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperListBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.fl;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // A layout that only defines recyclerview, without recycleview, stops the scan here and
      // reports recycleview.
      id = R.id.recycleview;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root must be a QMUIWindowInsetLayout or the cast throws ClassCastException.
      return new ActivityWallpaperListBinding((QMUIWindowInsetLayout) rootView, flContainer,
          recycleView, refreshLayout, topBar);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // shows the name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
