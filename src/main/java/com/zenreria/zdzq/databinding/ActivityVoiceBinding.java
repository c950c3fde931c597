/*
 * Binds the activity_voice layout, whose root is a QMUIWindowInsetLayout2, to ten required
 * children. These are a ConstraintLayout, a DecibelsView, a QMUIAlphaImageButton, a
 * QMUITopBarLayout and six TypeTextView1 views named as title and value for three tabs. The
 * inflate overloads create the tree and pass it to bind. bind requires every id and builds the
 * binding only after all ten are found, so no field is ever null. The first id it cannot find is
 * reported by resource name in a NullPointerException.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.view.DecibelsView;
import com.zenreria.zdzq.view.TypeTextView1;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class ActivityVoiceBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final ConstraintLayout clHome;

  @NonNull
  public final DecibelsView decibelsView;

  @NonNull
  public final QMUIAlphaImageButton ibDecibels;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final TypeTextView1 tvTab1Title;

  @NonNull
  public final TypeTextView1 tvTab1Value;

  @NonNull
  public final TypeTextView1 tvTab2Title;

  @NonNull
  public final TypeTextView1 tvTab2Value;

  @NonNull
  public final TypeTextView1 tvTab3Title;

  @NonNull
  public final TypeTextView1 tvTab3Value;

  private ActivityVoiceBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ConstraintLayout clHome, @NonNull DecibelsView decibelsView,
      @NonNull QMUIAlphaImageButton ibDecibels, @NonNull QMUITopBarLayout topBar,
      @NonNull TypeTextView1 tvTab1Title, @NonNull TypeTextView1 tvTab1Value,
      @NonNull TypeTextView1 tvTab2Title, @NonNull TypeTextView1 tvTab2Value,
      @NonNull TypeTextView1 tvTab3Title, @NonNull TypeTextView1 tvTab3Value) {
    this.rootView = rootView;
    this.clHome = clHome;
    this.decibelsView = decibelsView;
    this.ibDecibels = ibDecibels;
    this.topBar = topBar;
    this.tvTab1Title = tvTab1Title;
    this.tvTab1Value = tvTab1Value;
    this.tvTab2Title = tvTab2Title;
    this.tvTab2Value = tvTab2Value;
    this.tvTab3Title = tvTab3Title;
    this.tvTab3Value = tvTab3Value;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind casts to
    // QMUIWindowInsetLayout2, not the parent.
    View root = inflater.inflate(R.layout.activity_voice, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    // Lookups run in a fixed order, cl_home first and tv_tab3_value last, and that order decides
    // which missing id gets reported.
    missingId: {
      id = R.id.cl_home;
      ConstraintLayout clHome = ViewBindings.findChildViewById(rootView, id);
      if (clHome == null) {
        break missingId;
      }

      id = R.id.decibels_view;
      // The variable type picks the class the generic lookup casts to, so a view under
      // decibels_view that is not a DecibelsView raises ClassCastException instead of the
      // missing-view error.
      DecibelsView decibelsView = ViewBindings.findChildViewById(rootView, id);
      if (decibelsView == null) {
        break missingId;
      }

      id = R.id.ib_decibels;
      QMUIAlphaImageButton ibDecibels = ViewBindings.findChildViewById(rootView, id);
      if (ibDecibels == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_tab1_title;
      TypeTextView1 tvTab1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1Title == null) {
        break missingId;
      }

      id = R.id.tv_tab1_value;
      TypeTextView1 tvTab1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1Value == null) {
        break missingId;
      }

      id = R.id.tv_tab2_title;
      TypeTextView1 tvTab2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2Title == null) {
        break missingId;
      }

      id = R.id.tv_tab2_value;
      TypeTextView1 tvTab2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2Value == null) {
        break missingId;
      }

      id = R.id.tv_tab3_title;
      TypeTextView1 tvTab3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTab3Title == null) {
        break missingId;
      }

      id = R.id.tv_tab3_value;
      TypeTextView1 tvTab3Value = ViewBindings.findChildViewById(rootView, id);
      if (tvTab3Value == null) {
        break missingId;
      }

      // Reached only when all ten views were found; a root of any class other than
      // QMUIWindowInsetLayout2 makes this cast throw.
      return new ActivityVoiceBinding((QMUIWindowInsetLayout2) rootView, clHome, decibelsView,
          ibDecibels, topBar, tvTab1Title, tvTab1Value, tvTab2Title, tvTab2Value, tvTab3Title,
          tvTab3Value);
    }
    // Example: if tv_tab2_title and tv_tab3_value are both absent, the scan stops at
    // tv_tab2_title, so only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
