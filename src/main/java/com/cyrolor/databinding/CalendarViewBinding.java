/*
 * Holds typed references to the views of the calendar_view layout, so callers do not look them up
 * by id. Either inflate overload builds the layout and hands its root to bind. bind can also take
 * a view inflated elsewhere. It finds the month label and both arrow buttons, reuses the root
 * LinearLayout as the header, and builds one instance with final fields. A missing child stops
 * binding with a NullPointerException that names the first absent id.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class CalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView monthName;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton previous;

  private CalendarViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull TextView monthName, @NonNull ImageButton next, @NonNull ImageButton previous) {
    this.rootView = rootView;
    this.header = header;
    this.monthName = monthName;
    this.next = next;
    this.previous = previous;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarViewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with a ClassCastException before any child
      // lookup runs.
      LinearLayout header = (LinearLayout) rootView;

      id = R.id.month_name;
      TextView monthName = ViewBindings.findChildViewById(rootView, id);
      if (monthName == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      return new CalendarViewBinding((LinearLayout) rootView, header, monthName, next, previous);
    }
    // Only the first missing id is reported, for example "Missing required view with ID:
    // com.cyrolor:id/next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
