/*
 * Binds the list_item_switch layout, a ConstraintLayout root with a line view, a SwitchCompat and
 * a TextView naming the switch. inflate creates the layout and hands the root to bind. bind finds
 * the three children by ID and either returns a binding with every field non-null or throws naming
 * the first ID it could not find.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class ListItemSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clItemContainer;

  @NonNull
  public final View lineItem;

  @NonNull
  public final SwitchCompat switchItem;

  @NonNull
  public final TextView tvSwitchName;

  private ListItemSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemContainer, @NonNull View lineItem,
      @NonNull SwitchCompat switchItem, @NonNull TextView tvSwitchName) {
    this.rootView = rootView;
    this.clItemContainer = clItemContainer;
    this.lineItem = lineItem;
    this.switchItem = switchItem;
    this.tvSwitchName = tvSwitchName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. Attaching is a separate addView below,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSwitchBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a root of the wrong type fails with ClassCastException before
    // any ID is searched.
    ConstraintLayout clItemContainer = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.line_item;
      View lineItem = ViewBindings.findChildViewById(rootView, id);
      if (lineItem == null) {
        break missingId;
      }

      id = R.id.switch_item;
      // The result is cast to the variable's type, so a view with this ID that is not a
      // SwitchCompat throws ClassCastException instead of yielding null.
      SwitchCompat switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.tv_switch_name;
      TextView tvSwitchName = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchName == null) {
        break missingId;
      }

      return new ListItemSwitchBinding((ConstraintLayout) rootView, clItemContainer, lineItem,
          switchItem, tvSwitchName);
    }
    // Reached only by a break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
