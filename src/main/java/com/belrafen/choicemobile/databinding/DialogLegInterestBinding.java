/*
 * Binds the legitimate-interest dialog layout, exposing two buttons, a line view, the vendor
 * RecyclerView and a nested toolbar binding as final fields. inflate builds the tree and hands its
 * root to bind. bind checks each required child in turn and throws on the first one that is
 * absent. legInterestContainer is never looked up: it is the root itself, so it and getRoot return
 * the same object.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class DialogLegInterestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnObjectToAll;

    @NonNull
    public final Button btnRemoveObjections;

    @NonNull
    public final ConstraintLayout legInterestContainer;

    @NonNull
    public final View lineItem;

    @NonNull
    public final RecyclerView rvVendorsLegInterestList;

    @NonNull
    public final ToolbarMainBinding toolbarContainer;

    /**
     * Private, so only bind creates instances, and it passes non-null views for every argument.
     */
    private DialogLegInterestBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnObjectToAll, @NonNull Button btnRemoveObjections,
            @NonNull ConstraintLayout legInterestContainer, @NonNull View lineItem,
            @NonNull RecyclerView rvVendorsLegInterestList,
            @NonNull ToolbarMainBinding toolbarContainer) {
        this.rootView = rootView;
        this.btnObjectToAll = btnObjectToAll;
        this.btnRemoveObjections = btnRemoveObjections;
        this.legInterestContainer = legInterestContainer;
        this.lineItem = lineItem;
        this.rvVendorsLegInterestList = rvVendorsLegInterestList;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLegInterestBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLegInterestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the new root, not the parent; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_leg_interest, parent, false);
        // A null parent with attachToParent true fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLegInterestBinding bind(@NonNull View rootView) {
        int id;
        // A break from any null check below jumps past the return to the throw, with id left on
        // the failing lookup.
        missingId: {
            id = R.id.btn_object_to_all;
            Button btnObjectToAll = ViewBindings.findChildViewById(rootView, id);
            if (btnObjectToAll == null) {
                break missingId;
            }

            id = R.id.btn_remove_objections;
            Button btnRemoveObjections = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveObjections == null) {
                break missingId;
            }

            // No lookup for this one, so no id is checked; the root is cast directly and is the
            // same object as rootView.
            ConstraintLayout legInterestContainer = (ConstraintLayout) rootView;

            id = R.id.line_item;
            View lineItem = ViewBindings.findChildViewById(rootView, id);
            if (lineItem == null) {
                break missingId;
            }

            id = R.id.rv_vendors_leg_interest_list;
            RecyclerView rvVendorsLegInterestList = ViewBindings.findChildViewById(rootView, id);
            if (rvVendorsLegInterestList == null) {
                break missingId;
            }

            id = R.id.toolbar_container;
            View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }
            // The toolbar is found as a plain View and kept as the nested binding that
            // ToolbarMainBinding.bind returns.
            ToolbarMainBinding binding_toolbarContainer = ToolbarMainBinding.bind(toolbarContainer);

            return new DialogLegInterestBinding((ConstraintLayout) rootView, btnObjectToAll,
                    btnRemoveObjections, legInterestContainer, lineItem, rvVendorsLegInterestList,
                    binding_toolbarContainer);
        }
        // Example: if btn_object_to_all exists but btn_remove_objections does not, the message
        // carries the full resource name of btn_remove_objections, and the remaining views are
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
