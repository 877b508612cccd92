/*
 * Holds typed references to the views of the list_item_disclosure layout. That layout is a
 * LinearLayout root with a divider view and ten TextViews, one value and one label each for name,
 * type, domain, max age and purposes. inflate builds the layout and hands its root to bind, and
 * bind can also be called directly on a view that is already inflated. bind looks up every child
 * by ID and either returns a binding whose fields are all non-null or throws naming the first
 * missing view.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class ListItemDisclosureBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it typed as LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View disclosureDivider;

  @NonNull
  public final TextView tvDisclosureDomain;

  @NonNull
  public final TextView tvDisclosureDomainLabel;

  @NonNull
  public final TextView tvDisclosureMaxAge;

  @NonNull
  public final TextView tvDisclosureMaxAgeLabel;

  @NonNull
  public final TextView tvDisclosureName;

  @NonNull
  public final TextView tvDisclosureNameLabel;

  @NonNull
  public final TextView tvDisclosurePurposes;

  @NonNull
  public final TextView tvDisclosurePurposesLabel;

  @NonNull
  public final TextView tvDisclosureType;

  @NonNull
  public final TextView tvDisclosureTypeLabel;

  /**
   * Private, so an instance comes only from bind, after all eleven lookups have returned non-null
   * views.
   */
  private ListItemDisclosureBinding(@NonNull LinearLayout rootView,
      @NonNull View disclosureDivider, @NonNull TextView tvDisclosureDomain,
      @NonNull TextView tvDisclosureDomainLabel, @NonNull TextView tvDisclosureMaxAge,
      @NonNull TextView tvDisclosureMaxAgeLabel, @NonNull TextView tvDisclosureName,
      @NonNull TextView tvDisclosureNameLabel, @NonNull TextView tvDisclosurePurposes,
      @NonNull TextView tvDisclosurePurposesLabel, @NonNull TextView tvDisclosureType,
      @NonNull TextView tvDisclosureTypeLabel) {
    this.rootView = rootView;
    this.disclosureDivider = disclosureDivider;
    this.tvDisclosureDomain = tvDisclosureDomain;
    this.tvDisclosureDomainLabel = tvDisclosureDomainLabel;
    this.tvDisclosureMaxAge = tvDisclosureMaxAge;
    this.tvDisclosureMaxAgeLabel = tvDisclosureMaxAgeLabel;
    this.tvDisclosureName = tvDisclosureName;
    this.tvDisclosureNameLabel = tvDisclosureNameLabel;
    this.tvDisclosurePurposes = tvDisclosurePurposes;
    this.tvDisclosurePurposesLabel = tvDisclosurePurposesLabel;
    this.tvDisclosureType = tvDisclosureType;
    this.tvDisclosureTypeLabel = tvDisclosureTypeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is attached nowhere,
    // so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attachToParent is true. The parent still supplies layout
    // parameters for the root, and attaching is done below with addView, so the inflater returns
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.list_item_disclosure, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDisclosureBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Each lookup sets id before searching and breaks out on null, so only the first missing view
    // is reported and the IDs after it are never searched. Reaching the return inside the block
    // means all eleven views were found.
    missingId: {
      id = R.id.disclosure_divider;
      View disclosureDivider = ViewBindings.findChildViewById(rootView, id);
      if (disclosureDivider == null) {
        break missingId;
      }

      id = R.id.tv_disclosure_domain;
      TextView tvDisclosureDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosureDomain == null) {
        break missingId;
      }

      id = R.id.tv_disclosure_domain_label;
      TextView tvDisclosureDomainLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosureDomainLabel == null) {
        break missingId;
      }

      id = R.id.tv_disclosure_max_age;
      TextView tvDisclosureMaxAge = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosureMaxAge == null) {
        break missingId;
      }

      id = R.id.tv_disclosure_max_age_label;
      TextView tvDisclosureMaxAgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosureMaxAgeLabel == null) {
        break missingId;
      }

      id = R.id.tv_disclosure_name;
      TextView tvDisclosureName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosureName == null) {
        break missingId;
      }

      id = R.id.tv_disclosure_name_label;
      TextView tvDisclosureNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosureNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_disclosure_purposes;
      TextView tvDisclosurePurposes = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosurePurposes == null) {
        break missingId;
      }

      id = R.id.tv_disclosure_purposes_label;
      TextView tvDisclosurePurposesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosurePurposesLabel == null) {
        break missingId;
      }

      id = R.id.tv_disclosure_type;
      TextView tvDisclosureType = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosureType == null) {
        break missingId;
      }

      id = R.id.tv_disclosure_type_label;
      TextView tvDisclosureTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosureTypeLabel == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new ListItemDisclosureBinding((LinearLayout) rootView, disclosureDivider,
          tvDisclosureDomain, tvDisclosureDomainLabel, tvDisclosureMaxAge, tvDisclosureMaxAgeLabel,
          tvDisclosureName, tvDisclosureNameLabel, tvDisclosurePurposes, tvDisclosurePurposesLabel,
          tvDisclosureType, tvDisclosureTypeLabel);
    }
    // Turns the numeric ID into its full resource name, ending for example in
    // id/tv_disclosure_name, so the message names the view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
