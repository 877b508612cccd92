/*
 * Binds the list_item_switch_label layout, a ConstraintLayout root with a divider view and a label
 * TextView. inflate builds the layout and hands its root to bind. bind looks up both children in
 * order and throws a NullPointerException naming the first one missing; otherwise every field is
 * non-null.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class ListItemSwitchLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final TextView tvSwitchLabel;

  private ListItemSwitchLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemDivider, @NonNull TextView tvSwitchLabel) {
    this.rootView = rootView;
    this.itemDivider = itemDivider;
    this.tvSwitchLabel = tvSwitchLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSwitchLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSwitchLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_switch_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSwitchLabelBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so that after a break it names the view that was not found.
    int id;
    missingId: {
      // The divider is checked first, so if both views are absent the error reports item_divider.
      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.tv_switch_label;
      TextView tvSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLabel == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, and a root of another type throws
      // ClassCastException here.
      return new ListItemSwitchLabelBinding((ConstraintLayout) rootView, itemDivider,
          tvSwitchLabel);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
