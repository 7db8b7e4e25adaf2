/*
 * Binds the item_combo_pack_checkout layout: a FrameLayout root with eight required descendants.
 * Compared with the combo pack binding, it has no increment or decrement buttons and no name text
 * view, and the remaining ids are shared. inflate produces the tree and passes it to bind. bind
 * checks each id in turn and builds the binding only when every child exists, otherwise it throws
 * with the name of the first one missing.
 */
package com.cyrolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

public final class ItemComboPackCheckoutBinding implements ViewBinding {
    /**
     * Private, and reached through getRoot, whose return type is FrameLayout rather than View.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnAddToCart;

    @NonNull
    public final TextView comboPackDescriptionTextView;

    @NonNull
    public final TextView comboPackOldPriceTextView;

    @NonNull
    public final TextView comboPackPriceTextView;

    @NonNull
    public final ImageView ivOfferImage;

    @NonNull
    public final LinearLayout llManageOfferCount;

    @NonNull
    public final AppCompatTextView tvOfferCount;

    @NonNull
    public final LinearLayout wrpContent;

    private ItemComboPackCheckoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAddToCart,
            @NonNull TextView comboPackDescriptionTextView, @NonNull TextView comboPackOldPriceTextView,
            @NonNull TextView comboPackPriceTextView, @NonNull ImageView ivOfferImage,
            @NonNull LinearLayout llManageOfferCount, @NonNull AppCompatTextView tvOfferCount,
            @NonNull LinearLayout wrpContent) {
        this.rootView = rootView;
        this.btnAddToCart = btnAddToCart;
        this.comboPackDescriptionTextView = comboPackDescriptionTextView;
        this.comboPackOldPriceTextView = comboPackOldPriceTextView;
        this.comboPackPriceTextView = comboPackPriceTextView;
        this.ivOfferImage = ivOfferImage;
        this.llManageOfferCount = llManageOfferCount;
        this.tvOfferCount = tvOfferCount;
        this.wrpContent = wrpContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemComboPackCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout_ attributes are not turned into layout params.
        // The view gets whatever defaults the container that later adds it provides.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemComboPackCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, because attaching happens in the next step. parent
        // therefore has to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_combo_pack_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemComboPackCheckoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup records its id before searching. The first null result breaks out, and
            // the later ids are never looked up.
            id = R.id.btnAddToCart;
            ImageView btnAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (btnAddToCart == null) {
                break missingId;
            }
            id = R.id.combo_pack_description_text_view;
            // The unchecked generic result means a view of the wrong class under this id throws
            // ClassCastException here, not the missing-view exception.
            TextView comboPackDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (comboPackDescriptionTextView == null) {
                break missingId;
            }
            id = R.id.combo_pack_old_price_text_view;
            TextView comboPackOldPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (comboPackOldPriceTextView == null) {
                break missingId;
            }
            id = R.id.combo_pack_price_text_view;
            TextView comboPackPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (comboPackPriceTextView == null) {
                break missingId;
            }
            id = R.id.ivOfferImage;
            ImageView ivOfferImage = ViewBindings.findChildViewById(rootView, id);
            if (ivOfferImage == null) {
                break missingId;
            }
            id = R.id.llManageOfferCount;
            LinearLayout llManageOfferCount = ViewBindings.findChildViewById(rootView, id);
            if (llManageOfferCount == null) {
                break missingId;
            }
            id = R.id.tvOfferCount;
            AppCompatTextView tvOfferCount = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferCount == null) {
                break missingId;
            }
            id = R.id.wrp_content;
            LinearLayout wrpContent = ViewBindings.findChildViewById(rootView, id);
            if (wrpContent == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout's top element is not a
            // FrameLayout.
            return new ItemComboPackCheckoutBinding((FrameLayout) rootView, btnAddToCart, comboPackDescriptionTextView,
                    comboPackOldPriceTextView, comboPackPriceTextView, ivOfferImage, llManageOfferCount, tvOfferCount,
                    wrpContent);
        }
        // For example, if btnAddToCart is found but combo_pack_description_text_view is not, id
        // still holds the second id. The message then ends in id/combo_pack_description_text_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
