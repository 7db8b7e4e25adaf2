/*
 * Binds the dialog_calendar_bottom_sheet layout, whose LinearLayout root holds a title text, a
 * done button, a DatePicker and a top handle image. Callers go through inflate, which hands the
 * new root to bind, or call bind on an existing root. bind checks the four children in order and
 * creates the binding only when all are found. The root is kept both as getRoot and as
 * constraintCardItem.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class DialogCalendarBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView birthdayTextTitle;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * Not a child: bind sets it to the root view itself through a cast.
   */
  @NonNull
  public final LinearLayout constraintCardItem;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final AppCompatImageView dialogTopTouchElement;

  private DialogCalendarBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView birthdayTextTitle, @NonNull MaterialButton btnDone,
      @NonNull LinearLayout constraintCardItem, @NonNull DatePicker datePicker,
      @NonNull AppCompatImageView dialogTopTouchElement) {
    this.rootView = rootView;
    this.birthdayTextTitle = birthdayTextTitle;
    this.btnDone = btnDone;
    this.constraintCardItem = constraintCardItem;
    this.datePicker = datePicker;
    this.dialogTopTouchElement = dialogTopTouchElement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching, if requested, is done by addView, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_calendar_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBottomSheetBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.birthday_text_title;
      AppCompatTextView birthdayTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTextTitle == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // The cast sits after the title and btnDone checks. If either is missing, the block is left
      // first and the error is the missing-id exception. Otherwise a non-LinearLayout root throws
      // ClassCastException here, before datePicker is searched.
      LinearLayout constraintCardItem = (LinearLayout) rootView;

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the three earlier lookups all succeeded.
      id = R.id.dialog_top_touch_element;
      AppCompatImageView dialogTopTouchElement = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopTouchElement == null) {
        break missingId;
      }

      return new DialogCalendarBottomSheetBinding((LinearLayout) rootView, birthdayTextTitle,
          btnDone, constraintCardItem, datePicker, dialogTopTouchElement);
    }
    // For example, an absent picker gives "Missing required view with ID:
    // com.cyrolor:id/datePicker".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
