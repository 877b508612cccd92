/*
 * Binds the CCPA privacy dialog layout to typed final fields, so callers reach its views without
 * repeating id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up eleven required children in a fixed order and creates the instance only when every
 * one is found; otherwise it throws, naming the first id that was missing. The toolbar child is
 * held as a nested ToolbarMainBinding built from that child view rather than as a raw view. All
 * references are set once in the private constructor, so a binding stays tied to the one tree it
 * was built from.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class DialogCcpaPrivacyBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is the very view bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView bottomContainer;

    @NonNull
    public final Button btnCcpaConsent;

    @NonNull
    public final ConstraintLayout ccpaContainer;

    @NonNull
    public final CheckBox chxCcpaConsent;

    @NonNull
    public final LinearLayout containerCcpaLinks;

    @NonNull
    public final ScrollView svContainer;

    @NonNull
    public final ToolbarMainBinding toolbarContainer;

    @NonNull
    public final TextView tvAccessDataLink;

    @NonNull
    public final TextView tvCcpaContent;

    @NonNull
    public final TextView tvDeleteDataLink;

    @NonNull
    public final TextView tvPrivacyPolicyLink;

    private DialogCcpaPrivacyBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView bottomContainer, @NonNull Button btnCcpaConsent,
            @NonNull ConstraintLayout ccpaContainer, @NonNull CheckBox chxCcpaConsent,
            @NonNull LinearLayout containerCcpaLinks, @NonNull ScrollView svContainer,
            @NonNull ToolbarMainBinding toolbarContainer, @NonNull TextView tvAccessDataLink,
            @NonNull TextView tvCcpaContent, @NonNull TextView tvDeleteDataLink,
            @NonNull TextView tvPrivacyPolicyLink) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.btnCcpaConsent = btnCcpaConsent;
        this.ccpaContainer = ccpaContainer;
        this.chxCcpaConsent = chxCcpaConsent;
        this.containerCcpaLinks = containerCcpaLinks;
        this.svContainer = svContainer;
        this.toolbarContainer = toolbarContainer;
        this.tvAccessDataLink = tvAccessDataLink;
        this.tvCcpaContent = tvCcpaContent;
        this.tvDeleteDataLink = tvDeleteDataLink;
        this.tvPrivacyPolicyLink = tvPrivacyPolicyLink;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCcpaPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the caller must place getRoot() into
        // a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCcpaPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A given parent is used only to size the root's layout
        // params, and LayoutInflater then returns the new root rather than the parent, which is
        // the view bind needs.
        View root = inflater.inflate(R.layout.dialog_ccpa_privacy, parent, false);
        // Attaching is done by hand after inflation. With attachToParent true, parent must be
        // non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCcpaPrivacyBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; reaching the
        // return means all eleven views were found.
        missingId: {
            id = R.id.bottom_container;
            CardView bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.btn_ccpa_consent;
            Button btnCcpaConsent = ViewBindings.findChildViewById(rootView, id);
            if (btnCcpaConsent == null) {
                break missingId;
            }

            // Found as a child, so this container is a different view from the root.
            id = R.id.ccpa_container;
            ConstraintLayout ccpaContainer = ViewBindings.findChildViewById(rootView, id);
            if (ccpaContainer == null) {
                break missingId;
            }

            id = R.id.chx_ccpa_consent;
            CheckBox chxCcpaConsent = ViewBindings.findChildViewById(rootView, id);
            if (chxCcpaConsent == null) {
                break missingId;
            }

            id = R.id.container_ccpa_links;
            LinearLayout containerCcpaLinks = ViewBindings.findChildViewById(rootView, id);
            if (containerCcpaLinks == null) {
                break missingId;
            }

            id = R.id.sv_container;
            ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
            if (svContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_container;
            // Found as a plain View and passed to ToolbarMainBinding.bind; the field keeps that
            // nested binding rather than the view.
            View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }
            ToolbarMainBinding binding_toolbarContainer = ToolbarMainBinding.bind(toolbarContainer);

            id = R.id.tv_access_data_link;
            TextView tvAccessDataLink = ViewBindings.findChildViewById(rootView, id);
            if (tvAccessDataLink == null) {
                break missingId;
            }

            id = R.id.tv_ccpa_content;
            TextView tvCcpaContent = ViewBindings.findChildViewById(rootView, id);
            if (tvCcpaContent == null) {
                break missingId;
            }

            id = R.id.tv_delete_data_link;
            TextView tvDeleteDataLink = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteDataLink == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy_link;
            TextView tvPrivacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicyLink == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
            return new DialogCcpaPrivacyBinding((ConstraintLayout) rootView, bottomContainer,
                    btnCcpaConsent, ccpaContainer, chxCcpaConsent, containerCcpaLinks, svContainer,
                    binding_toolbarContainer, tvAccessDataLink, tvCcpaContent, tvDeleteDataLink,
                    tvPrivacyPolicyLink);
        }
        // Example: if bottom_container is found but btn_ccpa_consent is not, id still equals
        // R.id.btn_ccpa_consent, and its full resource name, in package:id/entry form, goes into
        // the message. Views after it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
