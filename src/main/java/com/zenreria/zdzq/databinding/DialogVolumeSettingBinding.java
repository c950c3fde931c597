/*
 * Binds the dialog_volume_setting layout: a LinearLayout root holding a SeekBar and a TextView.
 * inflate builds the tree and passes it to bind, which requires both ids and throws a
 * NullPointerException naming the first one absent.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pmvyvs.jupelwleur.qmyjrpn.R;

public final class DialogVolumeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBarVolume;

  @NonNull
  public final TextView tvVolumeValue;

  private DialogVolumeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar seekBarVolume, @NonNull TextView tvVolumeValue) {
    this.rootView = rootView;
    this.seekBarVolume = seekBarVolume;
    this.tvVolumeValue = tvVolumeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVolumeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVolumeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so this returns the LinearLayout root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.dialog_volume_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVolumeSettingBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.seekbar_volume;
      SeekBar seekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.tv_volume_value;
      TextView tvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeValue == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a LinearLayout.
      return new DialogVolumeSettingBinding((LinearLayout) rootView, seekBarVolume, tvVolumeValue);
    }
    // Example: if seekbar_volume is absent, tv_volume_value is never checked and the message names
    // seekbar_volume.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
