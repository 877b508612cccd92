/*
 * Binds the toolbar_main layout: a ConstraintLayout root containing an appcompat Toolbar, an icon
 * ImageView, an appcompat SearchView and a title TextView. inflate builds the layout and hands the
 * root to bind. bind resolves the four views by ID in a fixed order and throws naming the first
 * missing one, so a returned binding has all four fields set.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class ToolbarMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by ID, not the root; getRoot returns the surrounding ConstraintLayout.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final SearchView toolbarSearch;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarMainBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarIcon, @NonNull SearchView toolbarSearch,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarIcon = toolbarIcon;
    this.toolbarSearch = toolbarSearch;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root, and the parent only provides layout
    // parameters. Attaching uses addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMainBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, and the first null result breaks out with id naming that view. The
    // views after it are not searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_icon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      // The result is cast to the appcompat SearchView, so a view with this ID of any other class
      // fails with ClassCastException rather than returning null.
      SearchView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout throws here.
      return new ToolbarMainBinding((ConstraintLayout) rootView, toolbar, toolbarIcon,
          toolbarSearch, toolbarTitle);
    }
    // Resolves the failing ID to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
