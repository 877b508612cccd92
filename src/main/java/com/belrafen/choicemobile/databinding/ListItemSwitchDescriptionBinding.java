/*
 * Gives typed access to the single description TextView of the list_item_switch_description
 * layout, whose root is a ConstraintLayout. inflate builds the layout and passes its root to bind,
 * which returns a binding only when that TextView is present.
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

public final class ListItemSwitchDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSwitchDescription;

  private ListItemSwitchDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSwitchDescription) {
    this.rootView = rootView;
    this.tvSwitchDescription = tvSwitchDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSwitchDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSwitchDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the inflater returns the layout root, and parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_switch_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSwitchDescriptionBinding bind(@NonNull View rootView) {
    // With only one view to find, the null check throws directly and needs no labeled block to
    // carry the failing ID.
    int id = R.id.tv_switch_description;
    TextView tvSwitchDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvSwitchDescription == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast after the lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException only once the TextView has been found.
    return new ListItemSwitchDescriptionBinding((ConstraintLayout) rootView, tvSwitchDescription);
  }
}
