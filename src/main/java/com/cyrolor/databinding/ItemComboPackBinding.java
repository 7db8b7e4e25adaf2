/*
 * Binds the item_combo_pack layout: a FrameLayout root plus eleven required descendants, which are
 * text views, image views, two LinearLayouts and an AppCompatTextView. inflate builds the tree
 * with the given inflater and hands it to bind. bind resolves every child by id in a fixed order
 * and builds the binding only when all of them are found. After that, the binding holds the same
 * view objects for its lifetime. Callers read the public final fields and getRoot instead of
 * searching the tree themselves.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrolor.R;

/**
 * The constructor is private, so instances come only from bind. Every field is therefore non-null
 * whenever a binding exists.
 */
public final class ItemComboPackBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnAddToCart;

    @NonNull
    public final AppCompatImageView btnDecrementOfferCount;

    @NonNull
    public final AppCompatImageView btnIncrementOfferCount;

    @NonNull
    public final TextView comboPackDescriptionTextView;

    @NonNull
    public final TextView comboPackNameTextView;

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

    private ItemComboPackBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAddToCart,
            @NonNull AppCompatImageView btnDecrementOfferCount, @NonNull AppCompatImageView btnIncrementOfferCount,
            @NonNull TextView comboPackDescriptionTextView, @NonNull TextView comboPackNameTextView,
            @NonNull TextView comboPackOldPriceTextView, @NonNull TextView comboPackPriceTextView,
            @NonNull ImageView ivOfferImage, @NonNull LinearLayout llManageOfferCount,
            @NonNull AppCompatTextView tvOfferCount, @NonNull LinearLayout wrpContent) {
        this.rootView = rootView;
        this.btnAddToCart = btnAddToCart;
        this.btnDecrementOfferCount = btnDecrementOfferCount;
        this.btnIncrementOfferCount = btnIncrementOfferCount;
        this.comboPackDescriptionTextView = comboPackDescriptionTextView;
        this.comboPackNameTextView = comboPackNameTextView;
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
    public static ItemComboPackBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot create layout params for the root. The layout_
        // attributes on the XML root are then dropped, and a container that later adds the view
        // applies its own defaults.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemComboPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here, even when the caller asks for it, because parent only
        // supplies layout params. If attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.item_combo_pack, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemComboPackBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in the order the fields are declared and stop at the first absent id. id
            // keeps that value for the error message at the end.
            id = R.id.btnAddToCart;
            ImageView btnAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (btnAddToCart == null) {
                break missingId;
            }
            id = R.id.btnDecrementOfferCount;
            // findChildViewById returns its result through an unchecked generic type. A view with
            // the right id but another class therefore fails with ClassCastException at this
            // assignment, not with the missing-view error.
            AppCompatImageView btnDecrementOfferCount = ViewBindings.findChildViewById(rootView, id);
            if (btnDecrementOfferCount == null) {
                break missingId;
            }
            id = R.id.btnIncrementOfferCount;
            AppCompatImageView btnIncrementOfferCount = ViewBindings.findChildViewById(rootView, id);
            if (btnIncrementOfferCount == null) {
                break missingId;
            }
            id = R.id.combo_pack_description_text_view;
            TextView comboPackDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (comboPackDescriptionTextView == null) {
                break missingId;
            }
            id = R.id.combo_pack_name_text_view;
            TextView comboPackNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (comboPackNameTextView == null) {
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
            // All eleven children are confirmed present by this point. The root cast can still
            // throw ClassCastException if the top element is not a FrameLayout.
            return new ItemComboPackBinding((FrameLayout) rootView, btnAddToCart, btnDecrementOfferCount,
                    btnIncrementOfferCount, comboPackDescriptionTextView, comboPackNameTextView,
                    comboPackOldPriceTextView, comboPackPriceTextView, ivOfferImage, llManageOfferCount, tvOfferCount,
                    wrpContent);
        }
        // Reached only through a break. getResourceName turns the numeric id into a
        // package:type/entry name. For example, if every view except wrp_content is found, the
        // message ends in id/wrp_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
