/*
 * Gives typed access to the views of the dialog_partners_detail layout: a scroll container, an
 * included toolbar, and fourteen text views. Each inflate overload builds the view tree and passes
 * it to bind. bind looks up every required view in a fixed order, stops at the first one that is
 * absent, and reports that view's resource name in a NullPointerException. The instance is built
 * only after every lookup has succeeded. Its fields are final, so it can be kept for as long as
 * the inflated tree is in use.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class DialogPartnersDetailBinding implements ViewBinding {
  /**
   * This field is returned by getRoot. It is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scDetailContainer;

  /**
   * This field wraps the included toolbar view in its own binding, instead of exposing it as a
   * plain View.
   */
  @NonNull
  public final ToolbarMainBinding toolbarContainer;

  @NonNull
  public final TextView tvCookieMaxAge;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDisclosures;

  @NonNull
  public final TextView tvFeatures;

  /**
   * Each group (features, legitimate interests, purposes, special features, special purposes) has
   * a label view and a value view, held in separate fields, such as tvFeaturesLabel and
   * tvFeatures.
   */
  @NonNull
  public final TextView tvFeaturesLabel;

  @NonNull
  public final TextView tvLegitimateInterests;

  @NonNull
  public final TextView tvLegitimateInterestsLabel;

  @NonNull
  public final TextView tvPrivacyPolicyLink;

  @NonNull
  public final TextView tvPurposes;

  @NonNull
  public final TextView tvPurposesLabel;

  @NonNull
  public final TextView tvSpecialFeatures;

  @NonNull
  public final TextView tvSpecialFeaturesLabel;

  @NonNull
  public final TextView tvSpecialPurposes;

  @NonNull
  public final TextView tvSpecialPurposesLabel;

  @NonNull
  public final TextView tvUsesNonCookieAccess;

  private DialogPartnersDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView scDetailContainer, @NonNull ToolbarMainBinding toolbarContainer,
      @NonNull TextView tvCookieMaxAge, @NonNull TextView tvDescription,
      @NonNull TextView tvDisclosures, @NonNull TextView tvFeatures,
      @NonNull TextView tvFeaturesLabel, @NonNull TextView tvLegitimateInterests,
      @NonNull TextView tvLegitimateInterestsLabel, @NonNull TextView tvPrivacyPolicyLink,
      @NonNull TextView tvPurposes, @NonNull TextView tvPurposesLabel,
      @NonNull TextView tvSpecialFeatures, @NonNull TextView tvSpecialFeaturesLabel,
      @NonNull TextView tvSpecialPurposes, @NonNull TextView tvSpecialPurposesLabel,
      @NonNull TextView tvUsesNonCookieAccess) {
    this.rootView = rootView;
    this.scDetailContainer = scDetailContainer;
    this.toolbarContainer = toolbarContainer;
    this.tvCookieMaxAge = tvCookieMaxAge;
    this.tvDescription = tvDescription;
    this.tvDisclosures = tvDisclosures;
    this.tvFeatures = tvFeatures;
    this.tvFeaturesLabel = tvFeaturesLabel;
    this.tvLegitimateInterests = tvLegitimateInterests;
    this.tvLegitimateInterestsLabel = tvLegitimateInterestsLabel;
    this.tvPrivacyPolicyLink = tvPrivacyPolicyLink;
    this.tvPurposes = tvPurposes;
    this.tvPurposesLabel = tvPurposesLabel;
    this.tvSpecialFeatures = tvSpecialFeatures;
    this.tvSpecialFeaturesLabel = tvSpecialFeaturesLabel;
    this.tvSpecialPurposes = tvSpecialPurposes;
    this.tvSpecialPurposesLabel = tvSpecialPurposesLabel;
    this.tvUsesNonCookieAccess = tvUsesNonCookieAccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartnersDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartnersDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent only provides layout parameters.
    // The view is then added by hand when requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_partners_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartnersDetailBinding bind(@NonNull View rootView) {
    // id holds the ID that was looked up last. After a break it names the view that was missing.
    // For example, if tv_features_label is absent, the five lookups before it succeed, and id
    // equals R.id.tv_features_label when control leaves the block.
    int id;
    missingId: {
      // The lookups run in this order, and that order decides which missing view is reported when
      // more than one is absent.
      id = R.id.sc_detail_container;
      ScrollView scDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (scDetailContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The toolbar view is wrapped here, before the text views are looked up. Anything thrown by
      // ToolbarMainBinding.bind therefore propagates before tv_cookie_max_age is checked.
      ToolbarMainBinding binding_toolbarContainer = ToolbarMainBinding.bind(toolbarContainer);

      id = R.id.tv_cookie_max_age;
      TextView tvCookieMaxAge = ViewBindings.findChildViewById(rootView, id);
      if (tvCookieMaxAge == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_disclosures;
      TextView tvDisclosures = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosures == null) {
        break missingId;
      }

      id = R.id.tv_features;
      TextView tvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatures == null) {
        break missingId;
      }

      id = R.id.tv_features_label;
      TextView tvFeaturesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturesLabel == null) {
        break missingId;
      }

      id = R.id.tv_legitimate_interests;
      TextView tvLegitimateInterests = ViewBindings.findChildViewById(rootView, id);
      if (tvLegitimateInterests == null) {
        break missingId;
      }

      id = R.id.tv_legitimate_interests_label;
      TextView tvLegitimateInterestsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLegitimateInterestsLabel == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy_link;
      TextView tvPrivacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.tv_purposes;
      TextView tvPurposes = ViewBindings.findChildViewById(rootView, id);
      if (tvPurposes == null) {
        break missingId;
      }

      id = R.id.tv_purposes_label;
      TextView tvPurposesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPurposesLabel == null) {
        break missingId;
      }

      id = R.id.tv_special_features;
      TextView tvSpecialFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialFeatures == null) {
        break missingId;
      }

      id = R.id.tv_special_features_label;
      TextView tvSpecialFeaturesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialFeaturesLabel == null) {
        break missingId;
      }

      id = R.id.tv_special_purposes;
      TextView tvSpecialPurposes = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialPurposes == null) {
        break missingId;
      }

      id = R.id.tv_special_purposes_label;
      TextView tvSpecialPurposesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialPurposesLabel == null) {
        break missingId;
      }

      id = R.id.tv_uses_non_cookie_access;
      TextView tvUsesNonCookieAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvUsesNonCookieAccess == null) {
        break missingId;
      }

      // rootView is cast only here, after all sixteen lookups have passed. A root that is not a
      // ConstraintLayout fails with ClassCastException only when every required child was found.
      return new DialogPartnersDetailBinding((ConstraintLayout) rootView, scDetailContainer,
          binding_toolbarContainer, tvCookieMaxAge, tvDescription, tvDisclosures, tvFeatures,
          tvFeaturesLabel, tvLegitimateInterests, tvLegitimateInterestsLabel, tvPrivacyPolicyLink,
          tvPurposes, tvPurposesLabel, tvSpecialFeatures, tvSpecialFeaturesLabel, tvSpecialPurposes,
          tvSpecialPurposesLabel, tvUsesNonCookieAccess);
    }
    // getResourceName returns a name of the form package:id/entry. For the tv_features_label case,
    // the message ends in ":id/tv_features_label". That lets the missing view be identified
    // without mapping the integer ID back to a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
