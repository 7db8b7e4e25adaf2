/*
 * Binds the fragment_dashboard layout: a FrameLayout root and a nested FrameLayout that callers
 * use as a container. inflate creates the tree and passes it to bind. bind looks the container up
 * by id and builds the binding, or throws a NullPointerException carrying the missing id's
 * resource name.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;

/** Holds the views of R.layout.fragment_dashboard. */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up among rootView's descendants by id. It is never null once constructed, because bind
   * throws instead.
   */
  @NonNull
  public final FrameLayout newDashboardContainer;

  private FragmentDashboardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout newDashboardContainer) {
    this.rootView = rootView;
    this.newDashboardContainer = newDashboardContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root. The optional addView
    // below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the failure message after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.newDashboardContainer;
      FrameLayout newDashboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (newDashboardContainer == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentDashboardBinding((FrameLayout) rootView, newDashboardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
