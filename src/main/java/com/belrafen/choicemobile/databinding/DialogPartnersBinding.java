/*
 * Gives typed access to the views of the dialog_partners layout. Each inflate overload builds the
 * view tree and passes it to bind. bind checks that the list and the toolbar are present and then
 * creates the instance. bind also works on a tree that was inflated somewhere else, as long as
 * that tree's root is a ConstraintLayout.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class DialogPartnersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child view.
   */
  @NonNull
  public final ConstraintLayout partnersContainer;

  @NonNull
  public final RecyclerView rvPartnersList;

  @NonNull
  public final ToolbarMainBinding toolbarContainer;

  private DialogPartnersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout partnersContainer, @NonNull RecyclerView rvPartnersList,
      @NonNull ToolbarMainBinding toolbarContainer) {
    this.rootView = rootView;
    this.partnersContainer = partnersContainer;
    this.rvPartnersList = rvPartnersList;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent only supplies layout parameters.
    // Attaching is done by hand below, which means parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_partners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartnersBinding bind(@NonNull View rootView) {
    // id is set just before each lookup. When a lookup breaks out of the block, id therefore still
    // holds the ID of the view that was not found, and the error message below uses it.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException, not with the missing-view error.
      ConstraintLayout partnersContainer = (ConstraintLayout) rootView;

      id = R.id.rv_partners_list;
      RecyclerView rvPartnersList = ViewBindings.findChildViewById(rootView, id);
      if (rvPartnersList == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ToolbarMainBinding binding_toolbarContainer = ToolbarMainBinding.bind(toolbarContainer);

      return new DialogPartnersBinding((ConstraintLayout) rootView, partnersContainer,
          rvPartnersList, binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
