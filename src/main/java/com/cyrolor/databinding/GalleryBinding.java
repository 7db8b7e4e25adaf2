/*
 * Binds the gallery layout, a FrameLayout root holding a back button, a ScrollingPagerIndicator
 * and a ViewPager2, so callers can wire paging and the indicator through typed fields. inflate
 * creates the tree and delegates to bind. bind checks the three children in order and either
 * returns a complete binding or throws, naming the first missing id.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrolor.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class GalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ScrollingPagerIndicator pageIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private GalleryBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull ScrollingPagerIndicator pageIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent for layout params but never attaches. The explicit addView
    // below does the attaching, and it fails if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // backButton, pageIndicator and viewPager are searched in that order, and when more than one
    // is absent only the first is reported. For example, if both pageIndicator and viewPager are
    // missing, the error names pageIndicator.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      ScrollingPagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new GalleryBinding((FrameLayout) rootView, backButton, pageIndicator, viewPager);
    }
    // Reached only after a break, when id holds the resource id that failed, so getResourceName
    // has a real id to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
