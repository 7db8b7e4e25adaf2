/*
 * Binds the fragment_onboarding layout: a LinearLayout root with a back image, text views, a
 * ViewPager2 and a ScrollingPagerIndicator, and two controls for skipping and advancing. inflate
 * creates the tree and hands the root to bind. bind resolves seven ids in order and builds the
 * binding only when all of them are found. The pager and indicator are only exposed here; nothing
 * in this class connects them to each other.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.cyrolor.R;
import com.google.android.material.button.MaterialButton;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/** Holds the views of R.layout.fragment_onboarding. */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * backButton is a plain ImageView. bind only checks that it exists, and click handling is left
   * to callers.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView welcomeTextView;

  @NonNull
  public final ViewPager2 vpOnboardingPager;

  @NonNull
  public final ScrollingPagerIndicator scrollPageIndicator;

  @NonNull
  public final TextView haveAccountTextView;

  /**
   * btnSkipOnboarding is a plain TextView while btnNext is a MaterialButton. The types come from
   * the lookups in bind, which cast whatever view carries each id.
   */
  @NonNull
  public final TextView btnSkipOnboarding;

  @NonNull
  public final MaterialButton btnNext;

  private FragmentOnboardingBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView welcomeTextView, @NonNull ViewPager2 vpOnboardingPager, @NonNull ScrollingPagerIndicator scrollPageIndicator, @NonNull TextView haveAccountTextView, @NonNull TextView btnSkipOnboarding, @NonNull MaterialButton btnNext) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.welcomeTextView = welcomeTextView;
    this.vpOnboardingPager = vpOnboardingPager;
    this.scrollPageIndicator = scrollPageIndicator;
    this.haveAccountTextView = haveAccountTextView;
    this.btnSkipOnboarding = btnSkipOnboarding;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the result is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. A non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup just attempted, which is what the message after the block
    // reports.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.welcomeTextView;
      TextView welcomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTextView == null) {
        break missingId;
      }

      // Example: a layout lacking vpOnboardingPager passes the first two lookups and breaks here
      // with id set to R.id.vpOnboardingPager. The indicator and the later views are never looked
      // up.
      id = R.id.vpOnboardingPager;
      ViewPager2 vpOnboardingPager = ViewBindings.findChildViewById(rootView, id);
      if (vpOnboardingPager == null) {
        break missingId;
      }

      id = R.id.scrollPageIndicator;
      ScrollingPagerIndicator scrollPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollPageIndicator == null) {
        break missingId;
      }

      id = R.id.haveAccountTextView;
      TextView haveAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (haveAccountTextView == null) {
        break missingId;
      }

      id = R.id.btnSkipOnboarding;
      TextView btnSkipOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipOnboarding == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the seven arguments must match the constructor order.
      // The four TextView parameters would accept each other silently if swapped.
      return new FragmentOnboardingBinding((LinearLayout) rootView, backButton, welcomeTextView, vpOnboardingPager, scrollPageIndicator, haveAccountTextView, btnSkipOnboarding, btnNext);
    }
    // Runs only after a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
