/*
 * Gives typed access to the views of the dialog_stacks layout: two buttons, a divider-like view, a
 * RecyclerView, a NestedScrollView, an included toolbar and a name label. bind checks each
 * required view in a fixed order, stops at the first one that is missing, and throws a
 * NullPointerException naming that view's resource. The instance is created only when all seven
 * lookups succeed. Both inflate overloads end in that same bind call.
 */
package com.belrafen.choicemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrafen.choicemobile.R;

public final class DialogStacksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgreeToAll;

  @NonNull
  public final Button btnDisagreeToAll;

  /**
   * This field is typed as a plain View, so any view class in the layout with this ID is accepted
   * without a cast.
   */
  @NonNull
  public final View lineItem;

  @NonNull
  public final RecyclerView rvSwitchItemList;

  /**
   * This is the AndroidX NestedScrollView, not the framework ScrollView, so the lookup's generic
   * type must match that class.
   */
  @NonNull
  public final NestedScrollView svContainer;

  /**
   * This field holds a ToolbarMainBinding bound to the included toolbar view, not the raw View.
   */
  @NonNull
  public final ToolbarMainBinding toolbarContainer;

  @NonNull
  public final TextView tvStackName;

  private DialogStacksBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAgreeToAll,
      @NonNull Button btnDisagreeToAll, @NonNull View lineItem,
      @NonNull RecyclerView rvSwitchItemList, @NonNull NestedScrollView svContainer,
      @NonNull ToolbarMainBinding toolbarContainer, @NonNull TextView tvStackName) {
    this.rootView = rootView;
    this.btnAgreeToAll = btnAgreeToAll;
    this.btnDisagreeToAll = btnDisagreeToAll;
    this.lineItem = lineItem;
    this.rvSwitchItemList = rvSwitchItemList;
    this.svContainer = svContainer;
    this.toolbarContainer = toolbarContainer;
    this.tvStackName = tvStackName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and parent supplies only layout parameters. A manual addView
    // follows when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_stacks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStacksBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup. After a break it names the first missing view in this
    // order: btn_agree_to_all, btn_disagree_to_all, line_item, rv_switch_item_list, sv_container,
    // toolbar_container, tv_stack_name.
    int id;
    missingId: {
      id = R.id.btn_agree_to_all;
      Button btnAgreeToAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeToAll == null) {
        break missingId;
      }

      id = R.id.btn_disagree_to_all;
      Button btnDisagreeToAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagreeToAll == null) {
        break missingId;
      }

      id = R.id.line_item;
      View lineItem = ViewBindings.findChildViewById(rootView, id);
      if (lineItem == null) {
        break missingId;
      }

      id = R.id.rv_switch_item_list;
      RecyclerView rvSwitchItemList = ViewBindings.findChildViewById(rootView, id);
      if (rvSwitchItemList == null) {
        break missingId;
      }

      id = R.id.sv_container;
      NestedScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The toolbar is wrapped before tv_stack_name is looked up. Anything thrown by
      // ToolbarMainBinding.bind therefore surfaces before a missing tv_stack_name could be
      // reported.
      ToolbarMainBinding binding_toolbarContainer = ToolbarMainBinding.bind(toolbarContainer);

      id = R.id.tv_stack_name;
      TextView tvStackName = ViewBindings.findChildViewById(rootView, id);
      if (tvStackName == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every required child was found. A
      // root of another type fails with ClassCastException at this point.
      return new DialogStacksBinding((ConstraintLayout) rootView, btnAgreeToAll, btnDisagreeToAll,
          lineItem, rvSwitchItemList, svContainer, binding_toolbarContainer, tvStackName);
    }
    // For example, if rv_switch_item_list is absent, the message ends in
    // ":id/rv_switch_item_list", because getResourceName returns the package:id/entry form of the
    // recorded ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
