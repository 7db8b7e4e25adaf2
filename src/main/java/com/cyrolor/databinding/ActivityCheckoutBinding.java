/*
 * Builds a typed holder for the checkout activity's layout, either by inflating it or by wrapping
 * a root that is already inflated. Both inflate overloads end in bind, which finds each required
 * view by ID in a fixed order and throws on the first one it can't find, so a constructed binding
 * never holds a missing view.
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

/**
 * Binds activity_checkout: the checkout navigation host, the blur layer (inner_layout, a nested
 * LayoutBlurBinding) and the full-screen progress.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressWaterDrop fullScreenProgress;

  @NonNull
  public final LayoutBlurBinding innerLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityCheckoutBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressWaterDrop fullScreenProgress, @NonNull LayoutBlurBinding innerLayout,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.fullScreenProgress = fullScreenProgress;
    this.innerLayout = innerLayout;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached so that the returned view is the layout's own root,
    // which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labelled block leaves it holding the
    // ID of the view that was missing.
    missingId: {
      id = R.id.fullScreenProgress;
      ProgressWaterDrop fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      View innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }
      // inner_layout is an included layout, so its children are reached through a nested binding
      // built on the found view.
      LayoutBlurBinding binding_innerLayout = LayoutBlurBinding.bind(innerLayout);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ActivityCheckoutBinding((FrameLayout) rootView, fullScreenProgress,
          binding_innerLayout, navHostFragment);
    }
    // Reports the resource name rather than the number. If fullScreenProgress and
    // nav_host_fragment are both absent, only fullScreenProgress is named, since it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
