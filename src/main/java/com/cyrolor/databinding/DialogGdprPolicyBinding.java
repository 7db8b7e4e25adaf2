/*
 * Binds the GDPR policy dialog layout, whose root is a RelativeLayout, to nine typed view fields.
 * The inflate overloads create the view tree and may attach it to a parent, then defer to bind.
 * bind checks each id in a fixed order, from the app bar down to the title. The first one it
 * cannot find stops the process with a NullPointerException that carries that resource's name.
 * Every field is assigned once in the private constructor, and the binding never re-reads the
 * views.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.cyrolor.R;

public final class DialogGdprPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnApplyPolicy;

  /**
   * Typed as a plain TextView, unlike the MaterialButton above, so callers get only TextView
   * methods on the decline control.
   */
  @NonNull
  public final TextView btnDeclinePolicy;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final RecyclerView rvGdprItems;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only path that creates an instance, so all ten references are known to be
   * non-null.
   */
  private DialogGdprPolicyBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnApplyPolicy, @NonNull TextView btnDeclinePolicy,
      @NonNull LinearLayout buttonsContainer, @NonNull RecyclerView rvGdprItems,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnApplyPolicy = btnApplyPolicy;
    this.btnDeclinePolicy = btnDeclinePolicy;
    this.buttonsContainer = buttonsContainer;
    this.rvGdprItems = rvGdprItems;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGdprPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGdprPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is false even when attachment is requested, so the returned view is this root and
    // not the parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_gdpr_policy, parent, false);
    if (attachToParent) {
      // Adds the root only on request. A null parent combined with a true flag throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGdprPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight to the error path. The last value written to
    // id is therefore the one that was missing.
    missingId: {
      // Lookup order sets which id is reported when several are absent. Here app_bar is checked
      // first and tvTitle last.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnApplyPolicy;
      MaterialButton btnApplyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPolicy == null) {
        break missingId;
      }

      id = R.id.btnDeclinePolicy;
      TextView btnDeclinePolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclinePolicy == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.rvGdprItems;
      RecyclerView rvGdprItems = ViewBindings.findChildViewById(rootView, id);
      if (rvGdprItems == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new DialogGdprPolicyBinding((RelativeLayout) rootView, appBar, btnApplyPolicy,
          btnDeclinePolicy, buttonsContainer, rvGdprItems, scrollView, toolbar, tvDescription,
          tvTitle);
    }
    // getResourceName turns the int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
