/*
 * Binds the item_payment_method layout. inflate builds its tree, and bind finds seven children
 * below the FrameLayout root (two linear layouts, four image views and one text view) before
 * building the binding through the private constructor. If any child is missing, bind throws, so
 * every public field of a returned binding refers to a view in that tree. Callers use getRoot for
 * placement and the fields to show and adjust the parts of the item.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as LinearLayout, and bind assigns the lookup result to that type, so the element
   * under this id in the layout must be a LinearLayout or a subclass, or the assignment fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout flItemContainer;

  @NonNull
  public final AppCompatImageView ivPaymentLogo;

  @NonNull
  public final AppCompatImageView ivVisaPromoGift;

  @NonNull
  public final AppCompatImageView ivVisaPromoPlus;

  @NonNull
  public final AppCompatImageView migrationRequiredImageView;

  @NonNull
  public final TextView tvPaymentTitle;

  @NonNull
  public final LinearLayout wrpIcon;

  /**
   * Private so instances come only from bind, once all seven views have been found.
   */
  private ItemPaymentMethodBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout flItemContainer, @NonNull AppCompatImageView ivPaymentLogo,
      @NonNull AppCompatImageView ivVisaPromoGift, @NonNull AppCompatImageView ivVisaPromoPlus,
      @NonNull AppCompatImageView migrationRequiredImageView, @NonNull TextView tvPaymentTitle,
      @NonNull LinearLayout wrpIcon) {
    this.rootView = rootView;
    this.flItemContainer = flItemContainer;
    this.ivPaymentLogo = ivPaymentLogo;
    this.ivVisaPromoGift = ivVisaPromoGift;
    this.ivVisaPromoPlus = ivVisaPromoPlus;
    this.migrationRequiredImageView = migrationRequiredImageView;
    this.tvPaymentTitle = tvPaymentTitle;
    this.wrpIcon = wrpIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout's own root is returned, then calls addView
   * itself when attachToParent is true. That path needs a non-null parent.
   */
  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id it cannot find, or ClassCastException if the
   * root is not a FrameLayout.
   */
  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if ivVisaPromoPlus and wrp_icon are both
      // absent, the message names ivVisaPromoPlus.
      id = R.id.flItemContainer;
      LinearLayout flItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (flItemContainer == null) {
        break missingId;
      }

      id = R.id.ivPaymentLogo;
      AppCompatImageView ivPaymentLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentLogo == null) {
        break missingId;
      }

      id = R.id.ivVisaPromoGift;
      AppCompatImageView ivVisaPromoGift = ViewBindings.findChildViewById(rootView, id);
      if (ivVisaPromoGift == null) {
        break missingId;
      }

      id = R.id.ivVisaPromoPlus;
      AppCompatImageView ivVisaPromoPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivVisaPromoPlus == null) {
        break missingId;
      }

      // The resource names for this id and wrp_icon use underscores while the fields are camel
      // case. A failure message shows the resource name as written here, not the field name.
      id = R.id.migration_required_image_view;
      AppCompatImageView migrationRequiredImageView = ViewBindings.findChildViewById(rootView, id);
      if (migrationRequiredImageView == null) {
        break missingId;
      }

      id = R.id.tvPaymentTitle;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.wrp_icon;
      LinearLayout wrpIcon = ViewBindings.findChildViewById(rootView, id);
      if (wrpIcon == null) {
        break missingId;
      }

      // Four arguments share the AppCompatImageView type, so a reordering here would compile but
      // bind views to the wrong fields.
      return new ItemPaymentMethodBinding((FrameLayout) rootView, flItemContainer, ivPaymentLogo,
          ivVisaPromoGift, ivVisaPromoPlus, migrationRequiredImageView, tvPaymentTitle, wrpIcon);
    }
    // Only a break reaches here. id still holds the id that failed, and getResourceName gives its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
