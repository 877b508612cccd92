/*
 * Binds the list_publisher_link layout, a ConstraintLayout root with a line view and a TextView
 * for the publisher link name. inflate builds the layout and passes the root to bind. bind checks
 * the two children in order and throws naming the first missing ID, so a returned binding has
 * every field set.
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

public final class ListPublisherLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not a child found by ID, so it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout clPublisherContainer;

  @NonNull
  public final View lineItem;

  @NonNull
  public final TextView tvPublisherLinkName;

  private ListPublisherLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPublisherContainer, @NonNull View lineItem,
      @NonNull TextView tvPublisherLinkName) {
    this.rootView = rootView;
    this.clPublisherContainer = clPublisherContainer;
    this.lineItem = lineItem;
    this.tvPublisherLinkName = tvPublisherLinkName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPublisherLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPublisherLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.list_publisher_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPublisherLinkBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
    // before the ID checks.
    ConstraintLayout clPublisherContainer = (ConstraintLayout) rootView;

    int id;
    // Each lookup sets id first and breaks on null, leaving id at the first missing view; views
    // after it are not searched.
    missingId: {
      id = R.id.line_item;
      View lineItem = ViewBindings.findChildViewById(rootView, id);
      if (lineItem == null) {
        break missingId;
      }

      id = R.id.tv_publisher_link_name;
      TextView tvPublisherLinkName = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisherLinkName == null) {
        break missingId;
      }

      return new ListPublisherLinkBinding((ConstraintLayout) rootView, clPublisherContainer,
          lineItem, tvPublisherLinkName);
    }
    // Builds the message from the failing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
