/*
 * Gives typed access to the views of the activity_note_list layout, inflating it or wrapping a
 * view tree that is passed in. inflate creates the tree and passes it on to bind. bind requires
 * five children, looked up by ID in order, and builds the binding only when all five are found.
 * The root and children are stored in final fields when the binding is built.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doris.media.picker.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

/**
 * A view binding class for the layout defined in {@code activity_note_list.xml}.
 */
public final class ActivityNoteListBinding implements ViewBinding {
  /**
   * Returned by getRoot as the concrete inset layout type.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 root;

  @NonNull
  public final QMUIAlphaImageButton back;

  @NonNull
  public final ImageView icon;

  /**
   * Bound from ID ivadd, although it is a ConstraintLayout and not an image view; moving that ID
   * onto another view type makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout add;

  /**
   * Bound from ID rv1, and noteText below from ID tv1.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noteText;

  private ActivityNoteListBinding(@NonNull QMUIWindowInsetLayout2 root,
      @NonNull QMUIAlphaImageButton back, @NonNull ImageView icon,
      @NonNull ConstraintLayout add, @NonNull RecyclerView list, @NonNull TextView noteText) {
    this.root = root;
    this.back = back;
    this.icon = icon;
    this.add = add;
    this.list = list;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent supplies only layout params and bind searches the
    // layout's own root.
    View root = inflater.inflate(com.pmvyvs.jupelwleur.qmyjrpn.R.layout.activity_note_list, parent,
        false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteListBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // On a miss, break jumps past the return with id left at the failing ID.
    missingId: {
      id = R.id.back;
      QMUIAlphaImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.ivadd;
      ConstraintLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.rv1;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.tv1;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a QMUIWindowInsetLayout2.
      return new ActivityNoteListBinding((QMUIWindowInsetLayout2) rootView, back, icon, add, list,
          noteText);
    }
    // For example, if back, iv_icon and ivadd are found but rv1 is not, id is rv1's ID and the
    // message names it; tv1 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
