/*
 * Exposes the order-details dialog views as typed fields, with the NestedScrollView root also
 * serving as constraintCardItem. The inflate overloads create the tree, optionally attach it, and
 * delegate to bind. bind resolves the buttons, top touch element, product list and title in a
 * fixed order. It returns a binding only when all are present and throws a NullPointerException
 * naming the first missing resource.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class DialogOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnApplyReorder;

  @NonNull
  public final MaterialButton cancelOrderButton;

  /**
   * Holds the same object as the root, so changes made through it affect getRoot() as well.
   */
  @NonNull
  public final NestedScrollView constraintCardItem;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  @NonNull
  public final RecyclerView rvOrderDetaiProducts;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; instances come only from bind once every child lookup has succeeded.
   */
  private DialogOrderDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnApplyReorder, @NonNull MaterialButton cancelOrderButton,
      @NonNull NestedScrollView constraintCardItem,
      @NonNull AppCompatImageView dialogTopTouchElement,
      @NonNull RecyclerView rvOrderDetaiProducts, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnApplyReorder = btnApplyReorder;
    this.cancelOrderButton = cancelOrderButton;
    this.constraintCardItem = constraintCardItem;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.rvOrderDetaiProducts = rvOrderDetaiProducts;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of this call so the inflated root, not the parent, is returned. The
    // parent still contributes layout params.
    View root = inflater.inflate(R.layout.dialog_order_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block, leaving id set to the view that was missing for
    // the message below.
    missingId: {
      id = R.id.btnApplyReorder;
      MaterialButton btnApplyReorder = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyReorder == null) {
        break missingId;
      }

      id = R.id.cancelOrderButton;
      MaterialButton cancelOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderButton == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup. A root that is not a NestedScrollView throws
      // ClassCastException before any later lookup runs.
      NestedScrollView constraintCardItem = (NestedScrollView) rootView;

      id = R.id.dialog_top_touch_element;
      AppCompatImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      id = R.id.rvOrderDetaiProducts;
      RecyclerView rvOrderDetaiProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderDetaiProducts == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the root and once as constraintCardItem.
      return new DialogOrderDetailsBinding((NestedScrollView) rootView, btnApplyReorder,
          cancelOrderButton, constraintCardItem, dialogTopTouchElement, rvOrderDetaiProducts,
          tvTitle);
    }
    // getResourceName gives the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
