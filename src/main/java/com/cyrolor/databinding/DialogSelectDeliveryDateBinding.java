/*
 * Binds the dialog_select_delivery_date layout, a LinearLayout root, to four views: a done button,
 * a MaterialCalendarView, a date text view and a top touch image. inflate creates the tree and
 * passes its root to bind. bind checks each child by id in field order and throws at the first
 * that is absent, so only a complete set of views ever reaches the private constructor.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class DialogSelectDeliveryDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialCalendarView calendar;

  @NonNull
  public final TextView dateDelivery;

  @NonNull
  public final ImageView dialogTopTouchElement;

  private DialogSelectDeliveryDateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull MaterialCalendarView calendar,
      @NonNull TextView dateDelivery, @NonNull ImageView dialogTopTouchElement) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.calendar = calendar;
    this.dateDelivery = dateDelivery;
    this.dialogTopTouchElement = dialogTopTouchElement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeliveryDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeliveryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root and not the parent; the parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_select_delivery_date, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDeliveryDateBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // When the block is left early, id keeps the value set just before the failed lookup, which
    // the code after the block turns into the error message.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.calendar;
      // The calendar is found like any other child; bind only requires that it exists and does not
      // configure it.
      MaterialCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.date_delivery;
      TextView dateDelivery = ViewBindings.findChildViewById(rootView, id);
      if (dateDelivery == null) {
        break missingId;
      }

      // This id is also looked up in dialog_products_filters, which causes no clash because the
      // search covers only the views below this rootView.
      id = R.id.dialog_top_touch_element;
      ImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, otherwise the cast throws ClassCastException.
      return new DialogSelectDeliveryDateBinding((LinearLayout) rootView, btnDone, calendar,
          dateDelivery, dialogTopTouchElement);
    }
    // Produces a message ending in the resource entry name, for example id/date_delivery when the
    // date text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
