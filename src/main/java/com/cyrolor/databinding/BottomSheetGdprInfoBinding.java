/*
 * Gives the GDPR info bottom sheet's title, icon, description and policy button as typed fields.
 * Either inflate overload inflates the layout unattached, attaches it only when asked, and passes
 * the root to bind. bind looks up the four views in declaration order and builds the binding only
 * if all are present; otherwise it throws, naming the first absent ID.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrolor.R;
import com.google.android.material.button.MaterialButton;

/** Holds the views of R.layout.bottom_sheet_gdpr_info. */
public final class BottomSheetGdprInfoBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, so getRoot can return that type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final MaterialButton btnGoToPolicy;

  private BottomSheetGdprInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull ImageView ivIcon, @NonNull AppCompatTextView tvDescription, @NonNull MaterialButton btnGoToPolicy) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.btnGoToPolicy = btnGoToPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGdprInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGdprInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_gdpr_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGdprInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id still set to the ID just searched for.
    missingId: {
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.btnGoToPolicy;
      MaterialButton btnGoToPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToPolicy == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new BottomSheetGdprInfoBinding((LinearLayout) rootView, tvTitle, ivIcon, tvDescription, btnGoToPolicy);
    }
    // With ivIcon and btnGoToPolicy both missing, the message names ivIcon, the earlier of the
    // two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
