/*
 * Builds typed access to the views of the activity_note_add layout, whether the caller inflates it
 * here or passes in a view tree that already exists. inflate creates the tree and passes it to
 * bind, which checks for nine required children one by one and fails on the first that is absent.
 * A finished binding holds the root and all children in final fields, so its references never
 * change afterwards.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

/**
 * A view binding class for the layout defined in {@code activity_note_add.xml}.
 */
public final class ActivityNoteAddBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 root;

  /**
   * Bound from ID addimg; the field name does not match the layout ID.
   */
  @NonNull
  public final QMUIAlphaImageButton addImage;

  @NonNull
  public final FrameLayout bannerView;

  @NonNull
  public final FrameLayout bannerView2;

  @NonNull
  public final EditText content;

  @NonNull
  public final ImageView img;

  /**
   * A second QMUIWindowInsetLayout2 nested inside the root, and separate from the root object that
   * getRoot returns.
   */
  @NonNull
  public final QMUIWindowInsetLayout2 qlContent;

  @NonNull
  public final TextView time;

  @NonNull
  public final QMUITopBarLayout topbar;

  @NonNull
  public final TextView tvType;

  private ActivityNoteAddBinding(@NonNull QMUIWindowInsetLayout2 root,
      @NonNull QMUIAlphaImageButton addImage, @NonNull FrameLayout bannerView,
      @NonNull FrameLayout bannerView2, @NonNull EditText content, @NonNull ImageView img,
      @NonNull QMUIWindowInsetLayout2 qlContent, @NonNull TextView time,
      @NonNull QMUITopBarLayout topbar, @NonNull TextView tvType) {
    this.root = root;
    this.addImage = addImage;
    this.bannerView = bannerView;
    this.bannerView2 = bannerView2;
    this.content = content;
    this.img = img;
    this.qlContent = qlContent;
    this.time = time;
    this.topbar = topbar;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNoteAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent here is allowed only because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by hand below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_note_add, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteAddBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // A break leaves id set to the failing ID for the error path after the block. Lookups after
    // the first miss never run, so only one missing view is ever reported.
    missingId: {
      id = R.id.addimg;
      // findChildViewById is generic, so the type is fixed by this assignment; if the view with
      // this ID has another type, the assignment throws ClassCastException rather than returning
      // null.
      QMUIAlphaImageButton addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.bannerView;
      FrameLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bannerView2;
      FrameLayout bannerView2 = ViewBindings.findChildViewById(rootView, id);
      if (bannerView2 == null) {
        break missingId;
      }

      id = com.doris.media.picker.R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ql_content;
      QMUIWindowInsetLayout2 qlContent = ViewBindings.findChildViewById(rootView, id);
      if (qlContent == null) {
        break missingId;
      }

      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBarLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a QMUIWindowInsetLayout2.
      return new ActivityNoteAddBinding((QMUIWindowInsetLayout2) rootView, addImage, bannerView,
          bannerView2, content, img, qlContent, time, topbar, tvType);
    }
    // For example, if bannerView is found but bannerView2 is not, id is R.id.bannerView2 and the
    // message ends with that entry's full resource name, such as <package>:id/bannerView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
