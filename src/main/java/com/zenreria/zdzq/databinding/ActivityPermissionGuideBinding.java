/*
 * Gives typed access to the views of the activity_permission_guide layout, either by inflating it
 * or by wrapping an existing view tree. inflate builds the tree and passes it to bind. bind
 * requires three children and returns a binding only when all three are present.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pmvyvs.jupelwleur.qmyjrpn.R;

/**
 * A view binding class for the layout defined in {@code activity_permission_guide.xml}.
 */
public final class ActivityPermissionGuideBinding implements ViewBinding {
  /**
   * This binding's root is a plain LinearLayout, and getRoot returns it as that type.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Bound from ID btn_next; permissions is bound from ID rv_permissions.
   */
  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView permissions;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPermissionGuideBinding(@NonNull LinearLayout root,
      @NonNull Button nextButton, @NonNull RecyclerView permissions, @NonNull Toolbar toolbar) {
    this.root = root;
    this.nextButton = nextButton;
    this.permissions = permissions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching, when requested, happens below and bind still
    // receives this layout's root.
    View root = inflater.inflate(R.layout.activity_permission_guide, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionGuideBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // A break leaves id holding the ID that was not found, and the lookups stop there.
    missingId: {
      id = R.id.btn_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.rv_permissions;
      RecyclerView permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityPermissionGuideBinding((LinearLayout) rootView, nextButton, permissions,
          toolbar);
    }
    // For example, if only toolbar is missing, the message names the toolbar ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
