/*
 * Binds the activity_alarm_alert layout to typed fields for its two buttons and two text views.
 * inflate builds the view tree and passes its root to bind, which finds each child by id and wraps
 * them together with the root. If a child is missing, bind throws with the resource name of the
 * first id it could not find.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pmvyvs.jupelwleur.qmyjrpn.R;

public final class ActivityAlarmAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnSnooze;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTime;

  private ActivityAlarmAlertBinding(@NonNull LinearLayout rootView, @NonNull Button btnDismiss,
      @NonNull Button btnSnooze, @NonNull TextView tvLabel, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnSnooze = btnSnooze;
    this.tvLabel = tvLabel;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to size against and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_alarm_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmAlertBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btn_dismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_snooze;
      Button btnSnooze = ViewBindings.findChildViewById(rootView, id);
      if (btnSnooze == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws.
      return new ActivityAlarmAlertBinding((LinearLayout) rootView, btnDismiss, btnSnooze, tvLabel,
          tvTime);
    }
    // getResourceName gives the full resource name, in the form package:id/btn_dismiss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
