/*
 * Binds the fragment_referral_rules layout, rooted at a LinearLayout, to typed fields for its app
 * bar, toolbar, title, a WebView, a FrameLayout container and a button. inflate creates the tree
 * and forwards it to bind. bind resolves all six children by id in declaration order. It builds
 * the binding only when none is missing and otherwise throws, naming the missing id. The binding
 * holds only references, so any configuration of the WebView or button is left to the caller.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class FragmentReferralRulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnApplyRules;

  /**
   * btnApplyRules is found by its own id rather than through this container, so the binding does
   * not depend on where the button sits in the tree.
   */
  @NonNull
  public final FrameLayout flApplyActionsContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * Private; only bind calls it, after each argument has been checked for null.
   */
  private FragmentReferralRulesBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnApplyRules,
      @NonNull FrameLayout flApplyActionsContainer, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnApplyRules = btnApplyRules;
    this.flApplyActionsContainer = flApplyActionsContainer;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true, addView below does
    // so and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_referral_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralRulesBinding bind(@NonNull View rootView) {
    int id;
    // Writing id before each search means a break leaves it pointing at the first absent view,
    // which the code after this block turns into the error message.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnApplyRules;
      MaterialButton btnApplyRules = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyRules == null) {
        break missingId;
      }

      id = R.id.flApplyActionsContainer;
      FrameLayout flApplyActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flApplyActionsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FragmentReferralRulesBinding((LinearLayout) rootView, appBar, btnApplyRules,
          flApplyActionsContainer, toolbar, tvTitle, webView);
    }
    // Example: if only web_view is missing, the five earlier lookups pass, id ends as
    // R.id.web_view, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
