/*
 * Binds the item_alarm_clock layout: a ConstraintLayout root with two ImageViews, three TextViews
 * and one plain View. inflate creates the tree and passes it to bind. bind resolves the six ids in
 * a fixed order and returns a binding only when all six exist. Otherwise it throws a
 * NullPointerException with the resource name of the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pmvyvs.jupelwleur.qmyjrpn.R;

public final class ItemAlarmClockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView ivActive;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View view;

  private ItemAlarmClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView ivActive, @NonNull TextView tvDate,
      @NonNull TextView tvRemark, @NonNull TextView tvTime, @NonNull View view) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.ivActive = ivActive;
    this.tvDate = tvDate;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not applied, so the caller must set
    // layout parameters or add the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated ConstraintLayout itself is returned and can be cast in bind.
    View root = inflater.inflate(R.layout.item_alarm_clock, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmClockBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    missingId: {
      // This lookup runs first, so a layout missing bg reports bg even if later ids are also
      // absent.
      id = R.id.bg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_active;
      ImageView ivActive = ViewBindings.findChildViewById(rootView, id);
      if (ivActive == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All six views are non-null here; the cast requires a ConstraintLayout root.
      return new ItemAlarmClockBinding((ConstraintLayout) rootView, backgroundImage, ivActive,
          tvDate, tvRemark, tvTime, view);
    }
    // Example: if only tv_time is missing, the first four lookups pass, the scan breaks at
    // tv_time, and the view lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
