/*
 * Holds typed references to the profile activity's views: its navigation host, a nested blur
 * layout binding and a progress indicator. inflate and bind share one path. bind checks the three
 * views in the order nav_host_fragment, inner_layout, progress and throws on the first that is
 * missing.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;
import com.cyrolor.ui.components.ProgressWaterDrop;

/** Holds the views of R.layout.activity_profile. */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final LayoutBlurBinding innerLayout;

  @NonNull
  public final ProgressWaterDrop progress;

  /**
   * Only bind calls this, after each argument has been found non-null.
   */
  private ActivityProfileBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView navHostFragment, @NonNull LayoutBlurBinding innerLayout, @NonNull ProgressWaterDrop progress) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.innerLayout = innerLayout;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; the addView below attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      View innerLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (innerLayoutView == null) {
        break missingId;
      }
      // The included blur layout gets its own binding, built from the view found under
      // inner_layout.
      LayoutBlurBinding innerLayout = LayoutBlurBinding.bind(innerLayoutView);

      id = R.id.progress;
      ProgressWaterDrop progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ActivityProfileBinding((FrameLayout) rootView, navHostFragment, innerLayout, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the resource name of the first missing view; if inner_layout and progress were
    // both absent, the message names inner_layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
