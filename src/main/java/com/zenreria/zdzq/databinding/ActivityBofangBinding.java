/*
 * Builds typed access to the views of the activity_bofang layout, either by inflating the layout
 * itself or by wrapping a view tree that already exists. inflate creates the view tree and hands
 * it straight to bind. bind looks up each of the nine required children by ID in a fixed order and
 * constructs the binding only if every lookup succeeds. The root and the children are final once
 * the binding exists: callers reach the tree through getRoot and each child through its public
 * field.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

/**
 * A view binding class for the layout defined in {@code activity_bofang.xml}.
 */
public final class ActivityBofangBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it as the concrete inset layout type
   * rather than as a plain View.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 root;

  @NonNull
  public final FrameLayout bannerView;

  @NonNull
  public final QMUIRadiusImageView2 img;

  /**
   * Bound from the view with ID playorpause, so the field name and the layout ID differ in case.
   */
  @NonNull
  public final ImageButton playOrPause;

  @NonNull
  public final TextView progress;

  @NonNull
  public final SeekBar seekbar;

  /**
   * Bound from ID shezhi, and download below from ID xiazai; search the layout by these IDs, not
   * by the field names.
   */
  @NonNull
  public final ImageView settings;

  @NonNull
  public final QMUITopBarLayout topbar;

  @NonNull
  public final TextView total;

  @NonNull
  public final ImageView download;

  private ActivityBofangBinding(@NonNull QMUIWindowInsetLayout2 root,
      @NonNull FrameLayout bannerView, @NonNull QMUIRadiusImageView2 img,
      @NonNull ImageButton playOrPause, @NonNull TextView progress, @NonNull SeekBar seekbar,
      @NonNull ImageView settings, @NonNull QMUITopBarLayout topbar, @NonNull TextView total,
      @NonNull ImageView download) {
    this.root = root;
    this.bannerView = bannerView;
    this.img = img;
    this.playOrPause = playOrPause;
    this.progress = progress;
    this.seekbar = seekbar;
    this.settings = settings;
    this.topbar = topbar;
    this.total = total;
    this.download = download;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBofangBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBofangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that the parent only supplies layout params; with
    // attach true, inflate would return the parent and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_bofang, parent, false);
    // Requires a non-null parent when attachToParent is true, because a null parent fails here on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBofangBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried;
    // a full run returns from inside, so the code after the block only runs on failure.
    missingId: {
      id = R.id.bannerView;
      FrameLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.img;
      QMUIRadiusImageView2 img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.playorpause;
      ImageButton playOrPause = ViewBindings.findChildViewById(rootView, id);
      if (playOrPause == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.shezhi;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBarLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = com.doris.media.picker.R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.xiazai;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      // Even when every child is found, the cast throws ClassCastException if rootView is not a
      // QMUIWindowInsetLayout2.
      return new ActivityBofangBinding((QMUIWindowInsetLayout2) rootView, bannerView, img,
          playOrPause, progress, seekbar, settings, topbar, total, download);
    }
    // For example, if img is absent, id is R.id.img and the message reads "Missing required view
    // with ID: <package>:id/img". getResourceName throws instead if id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
