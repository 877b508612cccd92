/*
 * Binds the list_item_stack layout, whose ConstraintLayout root holds a more-info ImageView, a
 * line view and two TextViews for the stack name and its selected state. inflate creates the
 * layout and passes its root to bind, and bind can also wrap a view inflated elsewhere. The root
 * is exposed twice, through getRoot() and through clItemContainer, and both refer to the same
 * object.
 */
package com.belrafen.choicemobile.databinding;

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

import com.belrafen.choicemobile.R;

public final class ListItemStackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object that getRoot returns, because bind casts the root view itself instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout clItemContainer;

  @NonNull
  public final ImageView ivStackMoreInfo;

  @NonNull
  public final View lineItem;

  @NonNull
  public final TextView tvStackName;

  @NonNull
  public final TextView tvStackSelectedState;

  private ListItemStackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemContainer, @NonNull ImageView ivStackMoreInfo,
      @NonNull View lineItem, @NonNull TextView tvStackName,
      @NonNull TextView tvStackSelectedState) {
    this.rootView = rootView;
    this.clItemContainer = clItemContainer;
    this.ivStackMoreInfo = ivStackMoreInfo;
    this.lineItem = lineItem;
    this.tvStackName = tvStackName;
    this.tvStackSelectedState = tvStackSelectedState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. parent only supplies layout parameters, and
    // any attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStackBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before the missing-ID checks start.
    ConstraintLayout clItemContainer = (ConstraintLayout) rootView;

    int id;
    // The lookups run in order, and the first one that returns null breaks out with id still set
    // to its ID. The remaining IDs are not checked.
    missingId: {
      id = R.id.iv_stack_more_info;
      ImageView ivStackMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivStackMoreInfo == null) {
        break missingId;
      }

      id = R.id.line_item;
      View lineItem = ViewBindings.findChildViewById(rootView, id);
      if (lineItem == null) {
        break missingId;
      }

      id = R.id.tv_stack_name;
      TextView tvStackName = ViewBindings.findChildViewById(rootView, id);
      if (tvStackName == null) {
        break missingId;
      }

      id = R.id.tv_stack_selected_state;
      TextView tvStackSelectedState = ViewBindings.findChildViewById(rootView, id);
      if (tvStackSelectedState == null) {
        break missingId;
      }

      return new ListItemStackBinding((ConstraintLayout) rootView, clItemContainer, ivStackMoreInfo,
          lineItem, tvStackName, tvStackSelectedState);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
