/*
 * Gives typed access to the views of the activity_translate layout, either by inflating it or by
 * wrapping a view tree that already exists. inflate creates the tree and passes it to bind. bind
 * checks twelve required children in a fixed order and builds the binding only when all of them
 * are present. The root and every child are stored in final fields and never change afterwards.
 * Unlike the other bindings in this package, this root is a QMUIWindowInsetLayout rather than a
 * QMUIWindowInsetLayout2.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.doris.media.picker.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

/**
 * A view binding class for the layout defined in {@code activity_translate.xml}.
 */
public final class ActivityTranslateBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as QMUIWindowInsetLayout, the class bind casts rootView to.
   */
  @NonNull
  private final QMUIWindowInsetLayout root;

  @NonNull
  public final QMUIAlphaImageButton back;

  /**
   * Bound from ID btn1, and secondButton below from ID btn2.
   */
  @NonNull
  public final QMUIAlphaImageButton firstButton;

  @NonNull
  public final QMUIAlphaImageButton secondButton;

  /**
   * Bound from ID cl_bird, and personLayout below from ID cl_person.
   */
  @NonNull
  public final ConstraintLayout birdLayout;

  @NonNull
  public final ConstraintLayout personLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Bound from ID iv1, and frameLayout above from ID fl.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Labels one to five are bound from IDs tv1 to tv5.
   */
  @NonNull
  public final TextView label1;

  /**
   * label2 and label4 are typed QMUIAlphaTextView while the other labels are plain TextView, so
   * changing tv2 or tv4 to a plain TextView in the layout breaks bind.
   */
  @NonNull
  public final QMUIAlphaTextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final QMUIAlphaTextView label4;

  @NonNull
  public final TextView label5;

  private ActivityTranslateBinding(@NonNull QMUIWindowInsetLayout root,
      @NonNull QMUIAlphaImageButton back, @NonNull QMUIAlphaImageButton firstButton,
      @NonNull QMUIAlphaImageButton secondButton, @NonNull ConstraintLayout birdLayout,
      @NonNull ConstraintLayout personLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView icon, @NonNull TextView label1, @NonNull QMUIAlphaTextView label2,
      @NonNull TextView label3, @NonNull QMUIAlphaTextView label4, @NonNull TextView label5) {
    this.root = root;
    this.back = back;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.birdLayout = birdLayout;
    this.personLayout = personLayout;
    this.frameLayout = frameLayout;
    this.icon = icon;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent is allowed here because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params and the layout's own
    // root reaches bind.
    View root = inflater.inflate(com.pmvyvs.jupelwleur.qmyjrpn.R.layout.activity_translate, parent,
        false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Every miss breaks out with id holding the ID just tried. The twelve lookups run in the order
    // listed, so a missing view is only reported if all views before it were found.
    missingId: {
      id = R.id.back;
      QMUIAlphaImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.btn1;
      QMUIAlphaImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.btn2;
      QMUIAlphaImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.cl_bird;
      ConstraintLayout birdLayout = ViewBindings.findChildViewById(rootView, id);
      if (birdLayout == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.cl_person;
      ConstraintLayout personLayout = ViewBindings.findChildViewById(rootView, id);
      if (personLayout == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.fl;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.iv1;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.tv1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.tv2;
      // The generic lookup is typed by this assignment, so a tv2 view that is not a
      // QMUIAlphaTextView throws ClassCastException here rather than returning null.
      QMUIAlphaTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.tv3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.tv4;
      QMUIAlphaTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = com.pmvyvs.jupelwleur.qmyjrpn.R.id.tv5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a QMUIWindowInsetLayout.
      return new ActivityTranslateBinding((QMUIWindowInsetLayout) rootView, back, firstButton,
          secondButton, birdLayout, personLayout, frameLayout, icon, label1, label2, label3, label4,
          label5);
    }
    // For example, if tv1 to tv3 are present but tv4 is absent, id is tv4's ID and the message
    // names tv4; tv5 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
