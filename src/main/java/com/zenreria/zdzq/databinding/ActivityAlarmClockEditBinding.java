/*
 * Binds the activity_alarm_clock_edit layout to typed fields for its toolbar, label input, save
 * button, two switches, four row containers and five text views. inflate creates the tree and
 * passes its root to bind. bind looks up each child by id in a fixed order and builds the binding
 * only once all fourteen are found. The first missing id stops the search and is reported by name
 * in a NullPointerException.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.pmvyvs.jupelwleur.qmyjrpn.R;

/**
 * Every field is final and set once by the private constructor, so a binding can only come from
 * inflate or bind and always holds non-null views.
 */
public final class ActivityAlarmClockEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText etLabel;

  @NonNull
  public final LinearLayout llRepeat;

  @NonNull
  public final LinearLayout llRingtone;

  @NonNull
  public final LinearLayout llSnoozeDuration;

  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final Switch switchSnooze;

  @NonNull
  public final Switch switchVibrate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvRingtone;

  @NonNull
  public final TextView tvSnoozeDuration;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVolume;

  /**
   * Private; only bind calls it, after checking that each argument is non-null.
   */
  private ActivityAlarmClockEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull TextInputEditText etLabel, @NonNull LinearLayout llRepeat,
      @NonNull LinearLayout llRingtone, @NonNull LinearLayout llSnoozeDuration,
      @NonNull LinearLayout llVolume, @NonNull Switch switchSnooze, @NonNull Switch switchVibrate,
      @NonNull Toolbar toolbar, @NonNull TextView tvRepeat, @NonNull TextView tvRingtone,
      @NonNull TextView tvSnoozeDuration, @NonNull TextView tvTime, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etLabel = etLabel;
    this.llRepeat = llRepeat;
    this.llRingtone = llRingtone;
    this.llSnoozeDuration = llSnoozeDuration;
    this.llVolume = llVolume;
    this.switchSnooze = switchSnooze;
    this.switchVibrate = switchVibrate;
    this.toolbar = toolbar;
    this.tvRepeat = tvRepeat;
    this.tvRingtone = tvRingtone;
    this.tvSnoozeDuration = tvSnoozeDuration;
    this.tvTime = tvTime;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmClockEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmClockEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view returned is the layout's own root
    // rather than the parent. Attaching is done by hand below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_alarm_clock_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmClockEditBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails it still holds that id, which the error
    // message turns into a name.
    int id;
    // Each failed lookup breaks out of this labelled block, skips the return and falls through to
    // the throw; only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_label;
      // The generic lookup is cast to the declared type, so a view of another class under this id
      // fails with ClassCastException rather than the missing-view error.
      TextInputEditText etLabel = ViewBindings.findChildViewById(rootView, id);
      if (etLabel == null) {
        break missingId;
      }

      id = R.id.ll_repeat;
      LinearLayout llRepeat = ViewBindings.findChildViewById(rootView, id);
      if (llRepeat == null) {
        break missingId;
      }

      id = R.id.ll_ringtone;
      LinearLayout llRingtone = ViewBindings.findChildViewById(rootView, id);
      if (llRingtone == null) {
        break missingId;
      }

      id = R.id.ll_snooze_duration;
      LinearLayout llSnoozeDuration = ViewBindings.findChildViewById(rootView, id);
      if (llSnoozeDuration == null) {
        break missingId;
      }

      id = R.id.ll_volume;
      LinearLayout llVolume = ViewBindings.findChildViewById(rootView, id);
      if (llVolume == null) {
        break missingId;
      }

      id = R.id.switch_snooze;
      Switch switchSnooze = ViewBindings.findChildViewById(rootView, id);
      if (switchSnooze == null) {
        break missingId;
      }

      id = R.id.switch_vibrate;
      Switch switchVibrate = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_ringtone;
      TextView tvRingtone = ViewBindings.findChildViewById(rootView, id);
      if (tvRingtone == null) {
        break missingId;
      }

      id = R.id.tv_snooze_duration;
      TextView tvSnoozeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSnoozeDuration == null) {
        break missingId;
      }

      // Lookups search only under this rootView, so the same tv_time id used in other layouts does
      // not clash.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, which must be the layout's top-level element.
      return new ActivityAlarmClockEditBinding((LinearLayout) rootView, btnSave, etLabel, llRepeat,
          llRingtone, llSnoozeDuration, llVolume, switchSnooze, switchVibrate, toolbar, tvRepeat,
          tvRingtone, tvSnoozeDuration, tvTime, tvVolume);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
