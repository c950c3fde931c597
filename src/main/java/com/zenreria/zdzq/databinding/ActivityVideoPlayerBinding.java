/*
 * Binds the activity_video_player layout: a LinearLayout root and ten required children, among
 * them a control layer with three image buttons, a player container holding a VideoView, a
 * recommendation list, two text views and a plain View under status_bar. inflate creates the tree
 * and passes its root to bind. bind looks up the ten ids one after another and stops at the first
 * that is absent, then reports that id by resource name in a NullPointerException. A returned
 * binding therefore never holds a null field, and each field keeps pointing at the view found when
 * bind ran.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pmvyvs.jupelwleur.qmyjrpn.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout controlLayer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvVideoInfo;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final VideoView videoView;

  private ActivityVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout controlLayer, @NonNull ImageView ivBack,
      @NonNull ImageView ivFullscreen, @NonNull ImageView ivPlayPause,
      @NonNull FrameLayout playerContainer, @NonNull RecyclerView rvRecommend,
      @NonNull View statusBar, @NonNull TextView tvVideoInfo, @NonNull TextView tvVideoTitle,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.controlLayer = controlLayer;
    this.ivBack = ivBack;
    this.ivFullscreen = ivFullscreen;
    this.ivPlayPause = ivPlayPause;
    this.playerContainer = playerContainer;
    this.rvRecommend = rvRecommend;
    this.statusBar = statusBar;
    this.tvVideoInfo = tvVideoInfo;
    this.tvVideoTitle = tvVideoTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no layout parameters until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the inflated root and not the parent; addView
    // below does the attaching when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    // The labeled block acts as a forward jump: each break skips the constructor call and falls
    // through to the error path, carrying the id that failed.
    missingId: {
      id = R.id.control_layer;
      // findChildViewById is generic, so the declared type of the variable sets the expected
      // class; a view of another class under this id causes a ClassCastException.
      RelativeLayout controlLayer = ViewBindings.findChildViewById(rootView, id);
      if (controlLayer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_video_info;
      TextView tvVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoInfo == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned non-null views; the root must be a LinearLayout
      // or the cast throws.
      return new ActivityVideoPlayerBinding((LinearLayout) rootView, controlLayer, ivBack,
          ivFullscreen, ivPlayPause, playerContainer, rvRecommend, statusBar, tvVideoInfo,
          tvVideoTitle, videoView);
    }
    // Example: if only video_view is absent, the nine earlier lookups succeed, id still holds the
    // video_view id, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
