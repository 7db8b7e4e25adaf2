/*
 * Gives typed access to the two text views of the city_item layout, a city name and a region,
 * under a LinearLayout root. inflate builds the layout and passes its root to bind. bind looks up
 * both children and either returns a new binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class CityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCityName;

  @NonNull
  public final AppCompatTextView tvRegion;

  private CityItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvCityName,
      @NonNull AppCompatTextView tvRegion) {
    this.rootView = rootView;
    this.tvCityName = tvCityName;
    this.tvRegion = tvRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, addView adds the root, and
    // that call requires a non-null parent.
    View root = inflater.inflate(R.layout.city_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityItemBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // tvCityName is checked first, so when neither text view exists the message names
      // tvCityName.
      id = R.id.tvCityName;
      AppCompatTextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed.
      return new CityItemBinding((LinearLayout) rootView, tvCityName, tvRegion);
    }
    // A missing region view, for example, gives "Missing required view with ID:
    // com.cyrolor:id/tvRegion".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
