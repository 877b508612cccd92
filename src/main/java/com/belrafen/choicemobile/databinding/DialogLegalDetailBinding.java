/*
 * Binds the legal detail dialog layout: a close button, title, description and legal-description
 * texts with their label, and a ScrollView, each held as a final field. Both inflate overloads
 * route through bind. bind finds the six required children in order and throws, naming the first
 * one missing. There is no nested binding; the root is cast to ConstraintLayout and kept for
 * getRoot.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class DialogLegalDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final TextView detailDescription;

    @NonNull
    public final TextView detailLegalDescription;

    @NonNull
    public final TextView detailLegalDescriptionLabel;

    @NonNull
    public final TextView detailTitle;

    @NonNull
    public final ScrollView scDescriptionContainer;

    /**
     * Private; reached only from bind once all six views are found, so every field is non-null.
     */
    private DialogLegalDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
            @NonNull TextView detailDescription, @NonNull TextView detailLegalDescription,
            @NonNull TextView detailLegalDescriptionLabel, @NonNull TextView detailTitle,
            @NonNull ScrollView scDescriptionContainer) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.detailDescription = detailDescription;
        this.detailLegalDescription = detailLegalDescription;
        this.detailLegalDescriptionLabel = detailLegalDescriptionLabel;
        this.detailTitle = detailTitle;
        this.scDescriptionContainer = scDescriptionContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLegalDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the result is not attached, and the caller places getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLegalDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root for bind; a given parent is used
        // only for layout params.
        View root = inflater.inflate(R.layout.dialog_legal_detail, parent, false);
        // Attaching is manual, so attachToParent true needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLegalDetailBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks to the throw after this block, with id still naming that view.
        missingId: {
            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.detail_description;
            TextView detailDescription = ViewBindings.findChildViewById(rootView, id);
            if (detailDescription == null) {
                break missingId;
            }

            id = R.id.detail_legal_description;
            TextView detailLegalDescription = ViewBindings.findChildViewById(rootView, id);
            if (detailLegalDescription == null) {
                break missingId;
            }

            id = R.id.detail_legal_description_label;
            TextView detailLegalDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (detailLegalDescriptionLabel == null) {
                break missingId;
            }

            id = R.id.detail_title;
            TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
            if (detailTitle == null) {
                break missingId;
            }

            id = R.id.sc_description_container;
            ScrollView scDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (scDescriptionContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
            return new DialogLegalDetailBinding((ConstraintLayout) rootView, btnClose,
                    detailDescription, detailLegalDescription, detailLegalDescriptionLabel,
                    detailTitle, scDescriptionContainer);
        }
        // Example: if btn_close and detail_description are found but detail_legal_description is
        // not, the message names detail_legal_description and the later three views go unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
