/*
 * Binds the options dialog layout, the largest binding here. It holds two buttons, two plain
 * views, four RecyclerViews, two LinearLayout sections, a NestedScrollView, six TextViews and a
 * nested toolbar binding. Both inflate overloads build the tree and call bind, which runs eighteen
 * lookups in a fixed order and throws on the first missing id. optionsContainer is not looked up
 * but taken from the root, so it equals getRoot. Instances exist only after every lookup succeeds,
 * so each public field is usable without null checks.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class DialogOptionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAgreeToAll;

    @NonNull
    public final Button btnSaveAndExit;

    @NonNull
    public final View lineItem;

    /**
     * Same object as rootView; bind assigns it from the root itself, not from an id lookup.
     */
    @NonNull
    public final ConstraintLayout optionsContainer;

    @NonNull
    public final View privacyPolicyDivider;

    @NonNull
    public final RecyclerView rvPrivacyPolicy;

    @NonNull
    public final RecyclerView rvPurposesList;

    @NonNull
    public final RecyclerView rvSpecialFeaturesList;

    @NonNull
    public final RecyclerView rvStacksList;

    @NonNull
    public final LinearLayout sectionLegitimateInt;

    @NonNull
    public final LinearLayout sectionPartners;

    /**
     * A NestedScrollView here, while the CCPA dialog binding types its sv_container as a plain
     * ScrollView, so code shared across the two must not assume one type.
     */
    @NonNull
    public final NestedScrollView svContainer;

    /**
     * Nested binding for the toolbar child, built in bind from the view found under
     * toolbar_container.
     */
    @NonNull
    public final ToolbarMainBinding toolbarContainer;

    @NonNull
    public final TextView tvLegInterestsLabel;

    @NonNull
    public final TextView tvOptionsDescription;

    @NonNull
    public final TextView tvPartnersLabel;

    @NonNull
    public final TextView tvPartnersOptions;

    @NonNull
    public final TextView tvPurposesLabel;

    @NonNull
    public final TextView tvSpecialPurposesAndFeaturesLabel;

    /**
     * Argument order in bind's return must match this parameter list. Many parameters share a type
     * (four RecyclerViews, six TextViews), so swapping two would still compile but would bind the
     * wrong views.
     */
    private DialogOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAgreeToAll,
            @NonNull Button btnSaveAndExit, @NonNull View lineItem,
            @NonNull ConstraintLayout optionsContainer, @NonNull View privacyPolicyDivider,
            @NonNull RecyclerView rvPrivacyPolicy, @NonNull RecyclerView rvPurposesList,
            @NonNull RecyclerView rvSpecialFeaturesList, @NonNull RecyclerView rvStacksList,
            @NonNull LinearLayout sectionLegitimateInt, @NonNull LinearLayout sectionPartners,
            @NonNull NestedScrollView svContainer, @NonNull ToolbarMainBinding toolbarContainer,
            @NonNull TextView tvLegInterestsLabel, @NonNull TextView tvOptionsDescription,
            @NonNull TextView tvPartnersLabel, @NonNull TextView tvPartnersOptions,
            @NonNull TextView tvPurposesLabel, @NonNull TextView tvSpecialPurposesAndFeaturesLabel) {
        this.rootView = rootView;
        this.btnAgreeToAll = btnAgreeToAll;
        this.btnSaveAndExit = btnSaveAndExit;
        this.lineItem = lineItem;
        this.optionsContainer = optionsContainer;
        this.privacyPolicyDivider = privacyPolicyDivider;
        this.rvPrivacyPolicy = rvPrivacyPolicy;
        this.rvPurposesList = rvPurposesList;
        this.rvSpecialFeaturesList = rvSpecialFeaturesList;
        this.rvStacksList = rvStacksList;
        this.sectionLegitimateInt = sectionLegitimateInt;
        this.sectionPartners = sectionPartners;
        this.svContainer = svContainer;
        this.toolbarContainer = toolbarContainer;
        this.tvLegInterestsLabel = tvLegInterestsLabel;
        this.tvOptionsDescription = tvOptionsDescription;
        this.tvPartnersLabel = tvPartnersLabel;
        this.tvPartnersOptions = tvPartnersOptions;
        this.tvPurposesLabel = tvPurposesLabel;
        this.tvSpecialPurposesAndFeaturesLabel = tvSpecialPurposesAndFeaturesLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new root, not the parent, which bind
        // requires; a given parent only shapes the layout params.
        View root = inflater.inflate(R.layout.dialog_options, parent, false);
        // Attaching is done here by hand, so attachToParent true needs a non-null parent, or
        // addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOptionsBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup; after a break it identifies the view that was
        // missing.
        int id;
        // Each of the eighteen null checks below breaks out to the throw; only a full pass reaches
        // the constructor call.
        missingId: {
            id = R.id.btn_agree_to_all;
            Button btnAgreeToAll = ViewBindings.findChildViewById(rootView, id);
            if (btnAgreeToAll == null) {
                break missingId;
            }

            id = R.id.btn_save_and_exit;
            Button btnSaveAndExit = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveAndExit == null) {
                break missingId;
            }

            id = R.id.line_item;
            View lineItem = ViewBindings.findChildViewById(rootView, id);
            if (lineItem == null) {
                break missingId;
            }

            // The root is cast and reused as the container, so no id is checked for it.
            ConstraintLayout optionsContainer = (ConstraintLayout) rootView;

            id = R.id.privacy_policy_divider;
            View privacyPolicyDivider = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyDivider == null) {
                break missingId;
            }

            id = R.id.rv_privacy_policy;
            RecyclerView rvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (rvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.rv_purposes_list;
            RecyclerView rvPurposesList = ViewBindings.findChildViewById(rootView, id);
            if (rvPurposesList == null) {
                break missingId;
            }

            id = R.id.rv_special_features_list;
            RecyclerView rvSpecialFeaturesList = ViewBindings.findChildViewById(rootView, id);
            if (rvSpecialFeaturesList == null) {
                break missingId;
            }

            id = R.id.rv_stacks_list;
            RecyclerView rvStacksList = ViewBindings.findChildViewById(rootView, id);
            if (rvStacksList == null) {
                break missingId;
            }

            id = R.id.section_legitimate_int;
            LinearLayout sectionLegitimateInt = ViewBindings.findChildViewById(rootView, id);
            if (sectionLegitimateInt == null) {
                break missingId;
            }

            id = R.id.section_partners;
            LinearLayout sectionPartners = ViewBindings.findChildViewById(rootView, id);
            if (sectionPartners == null) {
                break missingId;
            }

            id = R.id.sv_container;
            NestedScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
            if (svContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_container;
            // Found as a plain View because the field holds a binding, not the view.
            View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }
            // ToolbarMainBinding.bind turns the toolbar view into the nested binding stored in
            // toolbarContainer.
            ToolbarMainBinding binding_toolbarContainer = ToolbarMainBinding.bind(toolbarContainer);

            id = R.id.tv_leg_interests_label;
            TextView tvLegInterestsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLegInterestsLabel == null) {
                break missingId;
            }

            id = R.id.tv_options_description;
            TextView tvOptionsDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionsDescription == null) {
                break missingId;
            }

            id = R.id.tv_partners_label;
            TextView tvPartnersLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPartnersLabel == null) {
                break missingId;
            }

            id = R.id.tv_partners_options;
            TextView tvPartnersOptions = ViewBindings.findChildViewById(rootView, id);
            if (tvPartnersOptions == null) {
                break missingId;
            }

            id = R.id.tv_purposes_label;
            TextView tvPurposesLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPurposesLabel == null) {
                break missingId;
            }

            id = R.id.tv_special_purposes_and_features_label;
            TextView tvSpecialPurposesAndFeaturesLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialPurposesAndFeaturesLabel == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view passed in is not a
            // ConstraintLayout.
            return new DialogOptionsBinding((ConstraintLayout) rootView, btnAgreeToAll,
                    btnSaveAndExit, lineItem, optionsContainer, privacyPolicyDivider,
                    rvPrivacyPolicy, rvPurposesList, rvSpecialFeaturesList, rvStacksList,
                    sectionLegitimateInt, sectionPartners, svContainer, binding_toolbarContainer,
                    tvLegInterestsLabel, tvOptionsDescription, tvPartnersLabel, tvPartnersOptions,
                    tvPurposesLabel, tvSpecialPurposesAndFeaturesLabel);
        }
        // Example: if every view through tv_partners_label is found but tv_partners_options is
        // not, id equals R.id.tv_partners_options at the break. The message names it, and the last
        // two TextViews are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
