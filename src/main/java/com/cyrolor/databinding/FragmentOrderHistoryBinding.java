/*
 * Binds the fragment_order_history layout: a LinearLayout root with a toolbar, an address text
 * view, a ShimmerRecyclerView for orders and an included layout. inflate creates the tree and
 * passes it to bind, which looks up the four ids in order. The last view is not stored as a raw
 * View; it is handed to LayoutEmptyOrdersHistoryBinding.bind, and the resulting nested binding is
 * kept.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.cyrolor.R;

/** Holds the views of R.layout.fragment_order_history. */
public final class FragmentOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView btnAddress;

  @NonNull
  public final ShimmerRecyclerView rvOrderHistory;

  /**
   * A nested binding rather than a View, built from the view found under R.id.llEmptyOrders.
   */
  @NonNull
  public final LayoutEmptyOrdersHistoryBinding llEmptyOrders;

  private FragmentOrderHistoryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView btnAddress, @NonNull ShimmerRecyclerView rvOrderHistory, @NonNull LayoutEmptyOrdersHistoryBinding llEmptyOrders) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnAddress = btnAddress;
    this.rvOrderHistory = rvOrderHistory;
    this.llEmptyOrders = llEmptyOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root. Attaching happens below only
    // on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderHistoryBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so the message after the block names the one that failed.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnAddress;
      AppCompatTextView btnAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddress == null) {
        break missingId;
      }

      id = R.id.rvOrderHistory;
      ShimmerRecyclerView rvOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderHistory == null) {
        break missingId;
      }

      // The null check on the raw view comes first, so a missing include is reported under this id
      // before any nested bind runs.
      id = R.id.llEmptyOrders;
      View llEmptyOrdersView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyOrdersView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here and leaves this method
      // unchanged.
      LayoutEmptyOrdersHistoryBinding llEmptyOrders = LayoutEmptyOrdersHistoryBinding.bind(llEmptyOrdersView);

      // Only reached when all four lookups and the nested bind succeed. The cast requires a
      // LinearLayout root.
      return new FragmentOrderHistoryBinding((LinearLayout) rootView, toolbar, btnAddress, rvOrderHistory, llEmptyOrders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
