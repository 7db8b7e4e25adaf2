/*
 * Inflates or wraps the city search layout and finds its toolbar, SearchView and
 * ShimmerRecyclerView under a LinearLayout root. inflate always builds the view unattached and
 * then calls bind. bind does the lookups in that order and either returns a binding with all three
 * fields set or throws.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.cyrolor.R;

/** Holds the views of R.layout.fragment_search_city. */
public final class FragmentSearchCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SearchView searchView;

  /**
   * rvCities comes from an outside library but is found by ID like any other view. The XML must
   * declare that class or a subclass under this ID for the assignment in bind to succeed.
   */
  @NonNull
  public final ShimmerRecyclerView rvCities;

  private FragmentSearchCityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull SearchView searchView, @NonNull ShimmerRecyclerView rvCities) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.rvCities = rvCities;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params matching the parent's
    // type without adding it. The addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_search_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar, so a platform Toolbar under the same ID would fail
      // the typed assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.rvCities;
      ShimmerRecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      return new FragmentSearchCityBinding((LinearLayout) rootView, toolbar, searchView, rvCities);
    }
    // If, say, searchView is absent, toolbar was already found and id now holds R.id.searchView,
    // whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
