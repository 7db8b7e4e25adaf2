/*
 * Holds typed references to the views of the order-address selection dialog, so callers can reach
 * them without repeated lookups. The inflate overloads build the tree from
 * R.layout.dialog_select_order_address_bottom_cheet and pass its root to bind. bind finds each
 * required child by ID and either returns a filled binding or throws, naming the first ID it could
 * not find. The layout root is exposed twice, through getRoot() and through constraintCardItem.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class DialogSelectOrderAddressBottomCheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout constraintCardItem;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  @NonNull
  public final RecyclerView rvAddresses;

  private DialogSelectOrderAddressBottomCheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintCardItem,
      @NonNull AppCompatImageView dialogTopTouchElement, @NonNull RecyclerView rvAddresses) {
    this.rootView = rootView;
    this.constraintCardItem = constraintCardItem;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.rvAddresses = rvAddresses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectOrderAddressBottomCheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectOrderAddressBottomCheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than parent, which
    // bind needs for its cast; parent is still passed so the root gets layout parameters suited to
    // it.
    View root = inflater.inflate(R.layout.dialog_select_order_address_bottom_cheet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectOrderAddressBottomCheetBinding bind(@NonNull View rootView) {
    // The root itself serves as constraintCardItem, so no lookup is made for it; this cast throws
    // ClassCastException if the root is not a LinearLayout.
    LinearLayout constraintCardItem = (LinearLayout) rootView;

    int id;
    // id always holds the ID of the latest lookup, so after a break it names the missing view: if
    // the image is found but rvAddresses is not, the message uses R.id.rvAddresses.
    missingId: {
      id = R.id.dialog_top_touch_element;
      AppCompatImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      return new DialogSelectOrderAddressBottomCheetBinding((LinearLayout) rootView,
          constraintCardItem, dialogTopTouchElement, rvAddresses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
