/*
 * Inflates the fragment_cart layout and binds fourteen of its views, one of which is an included
 * sub-layout held as its own LayoutEmptyCartBinding rather than as a raw View. bind checks each id
 * in turn and binds the include as soon as it is found, so anything thrown by that nested bind
 * leaves the later ids unchecked. Only when every lookup succeeds is the root cast to LinearLayout
 * and the instance built. Otherwise the resource name of the first missing id is thrown in a
 * NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.cyrolor.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

@SuppressWarnings("UnnecessaryInitCause")
public final class FragmentCartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCheckout;

    @NonNull
    public final ImageView btnClearCart;

    @NonNull
    public final FrameLayout cartOfferBlock;

    @NonNull
    public final NestedScrollView cartScrollView;

    /**
     * Holds the binding that LayoutEmptyCartBinding.bind produced for the included view, not the
     * included view itself.
     */
    @NonNull
    public final LayoutEmptyCartBinding emptyLayout;

    @NonNull
    public final FrameLayout llBasketTotalContainer;

    @NonNull
    public final ConstraintLayout llRecommendedProductsContainer;

    @NonNull
    public final LinearLayout nonEmptyLayout;

    @NonNull
    public final ShimmerRecyclerView rvCart;

    @NonNull
    public final ShimmerRecyclerView rvRecommendedProducts;

    @NonNull
    public final ScrollingPagerIndicator scrollPageIndicator;

    @NonNull
    public final TextView tvCartTotal;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvWeRecommendTitle;

    /**
     * Fifteen parameters in field order; the two ShimmerRecyclerView and the two AppCompatTextView
     * arguments share a type each, so swapping them would still compile but would bind the wrong
     * views.
     */
    private FragmentCartBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCheckout,
            @NonNull ImageView btnClearCart, @NonNull FrameLayout cartOfferBlock,
            @NonNull NestedScrollView cartScrollView, @NonNull LayoutEmptyCartBinding emptyLayout,
            @NonNull FrameLayout llBasketTotalContainer,
            @NonNull ConstraintLayout llRecommendedProductsContainer,
            @NonNull LinearLayout nonEmptyLayout, @NonNull ShimmerRecyclerView rvCart,
            @NonNull ShimmerRecyclerView rvRecommendedProducts,
            @NonNull ScrollingPagerIndicator scrollPageIndicator, @NonNull TextView tvCartTotal,
            @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWeRecommendTitle) {
        this.rootView = rootView;
        this.btnCheckout = btnCheckout;
        this.btnClearCart = btnClearCart;
        this.cartOfferBlock = cartOfferBlock;
        this.cartScrollView = cartScrollView;
        this.emptyLayout = emptyLayout;
        this.llBasketTotalContainer = llBasketTotalContainer;
        this.llRecommendedProductsContainer = llRecommendedProductsContainer;
        this.nonEmptyLayout = nonEmptyLayout;
        this.rvCart = rvCart;
        this.rvRecommendedProducts = rvRecommendedProducts;
        this.scrollPageIndicator = scrollPageIndicator;
        this.tvCartTotal = tvCartTotal;
        this.tvTitle = tvTitle;
        this.tvWeRecommendTitle = tvWeRecommendTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is returned detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false for the inflater, so parent only supplies layout params and the
        // manual addView does the attaching. A true attachToParent requires a non-null parent, or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCartBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id so it can be reported.
        int id;
        missingId: {
            id = R.id.btnCheckout;
            TextView btnCheckout = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckout == null) {
                break missingId;
            }

            id = R.id.btnClearCart;
            ImageView btnClearCart = ViewBindings.findChildViewById(rootView, id);
            if (btnClearCart == null) {
                break missingId;
            }

            id = R.id.cartOfferBlock;
            FrameLayout cartOfferBlock = ViewBindings.findChildViewById(rootView, id);
            if (cartOfferBlock == null) {
                break missingId;
            }

            id = R.id.cartScrollView;
            NestedScrollView cartScrollView = ViewBindings.findChildViewById(rootView, id);
            if (cartScrollView == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            // Taken as a plain View because it is only checked for presence and then passed to the
            // nested bind.
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any exception from this call propagates out of
            // bind before llBasketTotalContainer and the ids after it are looked up.
            LayoutEmptyCartBinding binding_emptyLayout = LayoutEmptyCartBinding.bind(emptyLayout);

            id = R.id.llBasketTotalContainer;
            FrameLayout llBasketTotalContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBasketTotalContainer == null) {
                break missingId;
            }

            id = R.id.llRecommendedProductsContainer;
            ConstraintLayout llRecommendedProductsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llRecommendedProductsContainer == null) {
                break missingId;
            }

            id = R.id.nonEmptyLayout;
            LinearLayout nonEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (nonEmptyLayout == null) {
                break missingId;
            }

            id = R.id.rvCart;
            ShimmerRecyclerView rvCart = ViewBindings.findChildViewById(rootView, id);
            if (rvCart == null) {
                break missingId;
            }

            id = R.id.rvRecommendedProducts;
            ShimmerRecyclerView rvRecommendedProducts = ViewBindings.findChildViewById(rootView, id);
            if (rvRecommendedProducts == null) {
                break missingId;
            }

            id = R.id.scrollPageIndicator;
            ScrollingPagerIndicator scrollPageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (scrollPageIndicator == null) {
                break missingId;
            }

            id = R.id.tvCartTotal;
            TextView tvCartTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvCartTotal == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvWeRecommendTitle;
            AppCompatTextView tvWeRecommendTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWeRecommendTitle == null) {
                break missingId;
            }

            // The nested binding is passed, not the raw emptyLayout view; the cast throws
            // ClassCastException if the inflated root is not a LinearLayout.
            return new FragmentCartBinding((LinearLayout) rootView, btnCheckout, btnClearCart,
                    cartOfferBlock, cartScrollView, binding_emptyLayout, llBasketTotalContainer,
                    llRecommendedProductsContainer, nonEmptyLayout, rvCart, rvRecommendedProducts,
                    scrollPageIndicator, tvCartTotal, tvTitle, tvWeRecommendTitle);
        }
        // For example, if every view up to scrollPageIndicator is found but tvCartTotal is
        // missing, id equals R.id.tvCartTotal and the message ends with that resource's
        // package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
