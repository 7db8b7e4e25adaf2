/*
 * Inflates or wraps the torba info layout and finds a toolbar, a RecyclerView and a
 * ScrollingPagerIndicator beneath a LinearLayout root. bind performs the three lookups in that
 * order. inflate builds the view unattached and always delegates to bind.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/** Holds the views of R.layout.fragment_torba_info. */
public final class FragmentTorbaInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView rvTorbaInfo;

  /**
   * The indicator comes from an outside library; this class only finds it, and nothing here
   * connects it to rvTorbaInfo.
   */
  @NonNull
  public final ScrollingPagerIndicator scrollPageIndicator;

  private FragmentTorbaInfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView rvTorbaInfo, @NonNull ScrollingPagerIndicator scrollPageIndicator) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvTorbaInfo = rvTorbaInfo;
    this.scrollPageIndicator = scrollPageIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTorbaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTorbaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand only when attachToParent is true, in which case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_torba_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTorbaInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rvTorbaInfo;
      // Searched only after the toolbar, so a layout missing both views reports the toolbar's ID.
      RecyclerView rvTorbaInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvTorbaInfo == null) {
        break missingId;
      }

      id = R.id.scrollPageIndicator;
      ScrollingPagerIndicator scrollPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollPageIndicator == null) {
        break missingId;
      }

      // All three lookups succeeded; a root that is not a LinearLayout throws ClassCastException
      // here.
      return new FragmentTorbaInfoBinding((LinearLayout) rootView, toolbar, rvTorbaInfo, scrollPageIndicator);
    }
    // Reached only through the break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
