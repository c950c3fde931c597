/*
 * View binding for the fragment_tab4 layout: inflate builds the view tree, and bind looks up each
 * required child by id, then either returns one object with typed references or throws if any
 * child is absent. The private constructor sets every field once, so an instance always holds all
 * eight views.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pmvyvs.jupelwleur.qmyjrpn.R;

/**
 * View binding for fragment_tab4, rooted at a LinearLayout, with an ad container, six category
 * buttons and the wallpaper grid.
 */
public final class FragmentTab4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button songbirds;

  @NonNull
  public final Button climbers;

  @NonNull
  public final Button landfowl;

  @NonNull
  public final Button raptors;

  @NonNull
  public final Button waders;

  @NonNull
  public final Button waterfowl;

  @NonNull
  public final RecyclerView wallpaperList;

  /**
   * The constructor is private, so bind is the only way to create an instance.
   */
  private FragmentTab4Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull Button songbirds, @NonNull Button climbers, @NonNull Button landfowl,
      @NonNull Button raptors, @NonNull Button waders, @NonNull Button waterfowl,
      @NonNull RecyclerView wallpaperList) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.songbirds = songbirds;
    this.climbers = climbers;
    this.landfowl = landfowl;
    this.raptors = raptors;
    this.waders = waders;
    this.waterfowl = waterfowl;
    this.wallpaperList = wallpaperList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTab4Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTab4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the root still gets the parent's layout params;
    // when attachToParent is true, the caller must pass a non-null parent, and addView then adds
    // the root to it.
    View root = inflater.inflate(R.layout.fragment_tab4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTab4Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first view not
    // found; if climbers is missing, for example, the exception names R.id.climbers.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.songbirds;
      Button songbirds = ViewBindings.findChildViewById(rootView, id);
      if (songbirds == null) {
        break missingId;
      }

      id = R.id.climbers;
      Button climbers = ViewBindings.findChildViewById(rootView, id);
      if (climbers == null) {
        break missingId;
      }

      id = R.id.landfowl;
      Button landfowl = ViewBindings.findChildViewById(rootView, id);
      if (landfowl == null) {
        break missingId;
      }

      id = R.id.raptors;
      Button raptors = ViewBindings.findChildViewById(rootView, id);
      if (raptors == null) {
        break missingId;
      }

      id = R.id.waders;
      Button waders = ViewBindings.findChildViewById(rootView, id);
      if (waders == null) {
        break missingId;
      }

      id = R.id.waterfowl;
      Button waterfowl = ViewBindings.findChildViewById(rootView, id);
      if (waterfowl == null) {
        break missingId;
      }

      id = R.id.wallpaper_list;
      RecyclerView wallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new FragmentTab4Binding((LinearLayout) rootView, adContainer, songbirds, climbers,
          landfowl, raptors, waders, waterfowl, wallpaperList);
    }
    // getResourceName gives the full package:id/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
