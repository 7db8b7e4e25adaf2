/*
 * Binds the dialog_select_delivery_time layout, a LinearLayout root, to seven views, including a
 * DeliveryPeriodPicker, a done button and two text views. inflate creates the tree and hands its
 * root to bind. bind looks up each child by id and throws at the first that is absent. Unlike the
 * other fields, constraintCardItem is not looked up: it is the root itself, so it and getRoot
 * return the same object.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;
import com.cyrolor.ui.components.DeliveryPeriodPicker;

public final class DialogSelectDeliveryTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * Holds the same LinearLayout as rootView, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final LinearLayout constraintCardItem;

  /**
   * Found by id like the others; bind only requires that the picker exists and sets nothing on it.
   */
  @NonNull
  public final DeliveryPeriodPicker deliveryTimePicker;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  @NonNull
  public final FrameLayout electricityContainer;

  @NonNull
  public final AppCompatTextView timeOfWorkLabelTextView;

  @NonNull
  public final AppCompatTextView tvDeliveryDate;

  private DialogSelectDeliveryTimeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull LinearLayout constraintCardItem,
      @NonNull DeliveryPeriodPicker deliveryTimePicker,
      @NonNull AppCompatImageView dialogTopTouchElement,
      @NonNull FrameLayout electricityContainer,
      @NonNull AppCompatTextView timeOfWorkLabelTextView,
      @NonNull AppCompatTextView tvDeliveryDate) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.constraintCardItem = constraintCardItem;
    this.deliveryTimePicker = deliveryTimePicker;
    this.dialogTopTouchElement = dialogTopTouchElement;
    this.electricityContainer = electricityContainer;
    this.timeOfWorkLabelTextView = timeOfWorkLabelTextView;
    this.tvDeliveryDate = tvDeliveryDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeliveryTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeliveryTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned and passed to bind; attaching is
    // done by hand below when requested.
    View root = inflater.inflate(R.layout.dialog_select_delivery_time, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast both for constraintCardItem and for the
   * constructor.
   */
  @NonNull
  public static DialogSelectDeliveryTimeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so on a break it names the view that was not found. A failure
    // of the button lookup still reports btnDone, because the root cast below does not touch id.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView and would not match the root, so the root
      // itself is cast and used for this field. A non-LinearLayout root throws ClassCastException
      // here.
      LinearLayout constraintCardItem = (LinearLayout) rootView;

      id = R.id.deliveryTimePicker;
      DeliveryPeriodPicker deliveryTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimePicker == null) {
        break missingId;
      }

      id = R.id.dialog_top_touch_element;
      AppCompatImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      id = R.id.electricity_container;
      FrameLayout electricityContainer = ViewBindings.findChildViewById(rootView, id);
      if (electricityContainer == null) {
        break missingId;
      }

      id = R.id.time_of_work_label_text_view;
      AppCompatTextView timeOfWorkLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeOfWorkLabelTextView == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDate;
      AppCompatTextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. constraintCardItem and the first argument
      // are the same view.
      return new DialogSelectDeliveryTimeBinding((LinearLayout) rootView, btnDone,
          constraintCardItem, deliveryTimePicker, dialogTopTouchElement, electricityContainer,
          timeOfWorkLabelTextView, tvDeliveryDate);
    }
    // Turns the failed id into its resource name, for example ending in id/tvDeliveryDate, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
