/*
 * Inflates or wraps the special offers layout, with a call button and two RecyclerViews (left and
 * right) under a LinearLayout root. inflate delegates to bind, which finds the three views in
 * field order. It then builds the binding, or throws a NullPointerException naming the first
 * missing ID.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;

/** Holds the views of R.layout.fragment_special_offers. */
public final class FragmentSpecialOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain TextView, so any TextView subclass under this ID, a Button included,
   * satisfies the lookup.
   */
  @NonNull
  public final TextView btnCall;

  /**
   * The two lists have separate IDs and bind requires both, so a layout holding only one of them
   * makes bind throw.
   */
  @NonNull
  public final RecyclerView rvSpecialOffersLeft;

  @NonNull
  public final RecyclerView rvSpecialOffersRight;

  private FragmentSpecialOffersBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCall, @NonNull RecyclerView rvSpecialOffersLeft, @NonNull RecyclerView rvSpecialOffersRight) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.rvSpecialOffersLeft = rvSpecialOffersLeft;
    this.rvSpecialOffersRight = rvSpecialOffersRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind always receives the layout's own
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_special_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialOffersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCall;
      TextView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.rvSpecialOffersLeft;
      RecyclerView rvSpecialOffersLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecialOffersLeft == null) {
        break missingId;
      }

      id = R.id.rvSpecialOffersRight;
      RecyclerView rvSpecialOffersRight = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecialOffersRight == null) {
        break missingId;
      }

      // Reached with all three views non-null; the root must be a LinearLayout or this cast
      // throws.
      return new FragmentSpecialOffersBinding((LinearLayout) rootView, btnCall, rvSpecialOffersLeft, rvSpecialOffersRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
