/*
 * Gives typed access to the manual product count dialog's text field and apply button. inflate
 * inflates the layout unattached, attaches it only when asked, and hands the root to bind. bind
 * needs both etCount and btnApply and throws on the first one missing.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** Holds the views of R.layout.dialog_change_product_count_manually. */
public final class DialogChangeProductCountManuallyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etCount;

  @NonNull
  public final MaterialButton btnApply;

  /**
   * Called only from bind, once both views have been found.
   */
  private DialogChangeProductCountManuallyBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etCount, @NonNull MaterialButton btnApply) {
    this.rootView = rootView;
    this.etCount = etCount;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeProductCountManuallyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeProductCountManuallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; the addView below then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_change_product_count_manually, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeProductCountManuallyBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share this block. A break skips the constructor and falls through to the throw,
    // with id still naming the view that was searched for.
    missingId: {
      id = R.id.etCount;
      TextInputEditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      return new DialogChangeProductCountManuallyBinding((LinearLayout) rootView, etCount, btnApply);
    }
    // If neither view exists, the message names etCount, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
