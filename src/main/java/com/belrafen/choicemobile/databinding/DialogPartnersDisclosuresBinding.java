/*
 * Gives typed access to the views of the dialog_partners_disclosures layout: a RecyclerView and an
 * included toolbar. bind requires both, stops at the first one that is missing, and throws a
 * NullPointerException that names its resource. Both inflate overloads end in bind.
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

public final class DialogPartnersDisclosuresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDisclosures;

  @NonNull
  public final ToolbarMainBinding toolbarContainer;

  private DialogPartnersDisclosuresBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDisclosures, @NonNull ToolbarMainBinding toolbarContainer) {
    this.rootView = rootView;
    this.rvDisclosures = rvDisclosures;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartnersDisclosuresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartnersDisclosuresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and parent is used only for layout parameters. When
    // attachToParent is true, parent must be non-null so that the manual addView can run.
    View root = inflater.inflate(R.layout.dialog_partners_disclosures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartnersDisclosuresBinding bind(@NonNull View rootView) {
    // id records the ID being looked up, so the code after the labeled block can name whichever
    // view was not found.
    int id;
    missingId: {
      id = R.id.rv_disclosures;
      RecyclerView rvDisclosures = ViewBindings.findChildViewById(rootView, id);
      if (rvDisclosures == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and then wrapped by ToolbarMainBinding.bind, so
      // callers reach its children through that binding.
      ToolbarMainBinding binding_toolbarContainer = ToolbarMainBinding.bind(toolbarContainer);

      // The root is cast only once both lookups have succeeded.
      return new DialogPartnersDisclosuresBinding((ConstraintLayout) rootView, rvDisclosures,
          binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
