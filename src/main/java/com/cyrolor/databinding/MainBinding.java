/*
 * Binds the main layout: a FrameLayout root with a bottom bar container, a full-screen
 * ProgressWaterDrop, an included blur layout and a fragment container. bind resolves them in that
 * order. For the included layout, it finds the include's root by ID and hands it to
 * LayoutBlurBinding.bind, so the nested binding is built from the same tree. Any missing view ends
 * binding with an exception, and inflate adds the root to the parent only when asked.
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

public final class MainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomBarContainer;

  @NonNull
  public final ProgressWaterDrop fullScreenProgress;

  /**
   * A nested binding rather than a view; its getRoot is the view found under R.id.inner_layout.
   */
  @NonNull
  public final LayoutBlurBinding innerLayout;

  @NonNull
  public final FragmentContainerView navigationFragment;

  private MainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomBarContainer,
      @NonNull ProgressWaterDrop fullScreenProgress, @NonNull LayoutBlurBinding innerLayout,
      @NonNull FragmentContainerView navigationFragment) {
    this.rootView = rootView;
    this.bottomBarContainer = bottomBarContainer;
    this.fullScreenProgress = fullScreenProgress;
    this.innerLayout = innerLayout;
    this.navigationFragment = navigationFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomBarContainer;
      FrameLayout bottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      id = R.id.fullScreenProgress;
      ProgressWaterDrop fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      // Kept as a plain View here; LayoutBlurBinding.bind casts it to FrameLayout and checks it
      // for its blur view.
      View innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }
      // If the included layout lacks blurLayout, this call throws its own exception naming
      // blurLayout, so neither the code below nor the missing-ID message in this method is
      // reached.
      LayoutBlurBinding binding_innerLayout = LayoutBlurBinding.bind(innerLayout);

      id = R.id.navigationFragment;
      FragmentContainerView navigationFragment = ViewBindings.findChildViewById(rootView, id);
      if (navigationFragment == null) {
        break missingId;
      }

      // All four children were found, so none of the NonNull fields is null.
      return new MainBinding((FrameLayout) rootView, bottomBarContainer, fullScreenProgress,
          binding_innerLayout, navigationFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
