/*
 * Binds the fragment_green_bag layout, whose root is a LinearLayout, to four typed child
 * references: inflate creates the tree and passes it to bind, which finds app_bar, btnInfo,
 * btnQuestions and toolbar in that order and throws on the first one absent.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrolor.R;

public final class FragmentGreenBagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * btnInfo and btnQuestions are LinearLayout containers, so these fields expose layout methods,
   * not Button ones.
   */
  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final LinearLayout btnQuestions;

  @NonNull
  public final Toolbar toolbar;

  private FragmentGreenBagBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout btnInfo, @NonNull LinearLayout btnQuestions,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnInfo = btnInfo;
    this.btnQuestions = btnQuestions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreenBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGreenBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the returned root is the layout's own
    // LinearLayout; passing true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_green_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGreenBagBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its resource id held in `id`.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      LinearLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnQuestions;
      LinearLayout btnQuestions = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind only accepts this layout's root type; the four
      // children are known non-null at this point.
      return new FragmentGreenBagBinding((LinearLayout) rootView, appBar, btnInfo, btnQuestions,
          toolbar);
    }
    // The id left by the failed lookup, for example R.id.btnQuestions, is resolved to its resource
    // name so the NullPointerException message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
