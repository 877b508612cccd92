/*
 * Gives typed access to the views of the dialog_privacy layout: three buttons, a logo image, a
 * scrolling message area and a title. Each inflate overload builds the tree and passes it to bind.
 * bind looks up each required child in turn, stops at the first one that is absent, and throws
 * with that view's resource name. The root itself serves as privacyContainer, so only seven views
 * are actually looked up.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class DialogPrivacyBinding implements ViewBinding {
  /**
   * This field is returned by getRoot. It refers to the same object as privacyContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDisagree;

  @NonNull
  public final Button btnMoreOptions;

  @NonNull
  public final ImageView ivCmpLogo;

  /**
   * No lookup is made for this field. bind casts the root view into it.
   */
  @NonNull
  public final ConstraintLayout privacyContainer;

  @NonNull
  public final ScrollView scrollMessage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAgree,
      @NonNull Button btnDisagree, @NonNull Button btnMoreOptions, @NonNull ImageView ivCmpLogo,
      @NonNull ConstraintLayout privacyContainer, @NonNull ScrollView scrollMessage,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.btnMoreOptions = btnMoreOptions;
    this.ivCmpLogo = ivCmpLogo;
    this.privacyContainer = privacyContainer;
    this.scrollMessage = scrollMessage;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, and it is attached only by the explicit
    // addView below. That call requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // Every lookup sets id first. After a break, id is the ID of the view that was missing. For
    // example, if only tv_title is absent, the six lookups before it succeed and id equals
    // R.id.tv_title.
    int id;
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      Button btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.btn_more_options;
      Button btnMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      id = R.id.iv_cmp_logo;
      ImageView ivCmpLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCmpLogo == null) {
        break missingId;
      }

      // This cast comes after the button and logo lookups. A missing btn_agree is therefore
      // reported as a missing view before the type of the root is checked, and a root that is not
      // a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout privacyContainer = (ConstraintLayout) rootView;

      id = R.id.scroll_message;
      ScrollView scrollMessage = ViewBindings.findChildViewById(rootView, id);
      if (scrollMessage == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This repeats the cast from above for rootView. Both fields end up holding the same object.
      return new DialogPrivacyBinding((ConstraintLayout) rootView, btnAgree, btnDisagree,
          btnMoreOptions, ivCmpLogo, privacyContainer, scrollMessage, tvMessage, tvTitle);
    }
    // The integer ID is turned into its package:id/entry resource name, so the message reads as
    // something like ":id/tv_title" rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
