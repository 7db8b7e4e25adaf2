/*
 * Shows one promo set as a horizontal, page-snapping product carousel and reports user actions
 * through PromoOfferSetsAdapter.Callback. Each render routes plus and minus taps to onClickPlus
 * and onClickMinus, passing the set index and the product's uniqueId. It then scrolls to
 * productQueuePosition, submits the products and reports which product the user swipes to.
 */
package com.cyrolor.ui.shop.packs.setup.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.databinding.ItemPromotionalOfferSetsBinding
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addHorizontalLayoutManager
import com.cyrolor.util.addItemDecoration
import com.cyrolor.util.addPageSnapHelper

class PromoOfferSetVH(
    private val binding: ItemPromotionalOfferSetsBinding,
    private val setConfigureListener: PromoOfferSetsAdapter.Callback,
) : RecyclerView.ViewHolder(binding.root) {

    private var productsAdapter = PromoOfferSetupProductsAdapter()
    val layoutManager: LinearLayoutManager

    init {
        binding.rvProducts
            .addHorizontalLayoutManager()
            .addPageSnapHelper()
            .addAdapter(productsAdapter)
            .addItemDecoration()

        // This throws ClassCastException unless the manager installed above is a
        // LinearLayoutManager.
        layoutManager = binding.rvProducts.layoutManager as LinearLayoutManager
    }

    /**
     * Holds the last fully visible position already handled. It is kept across binds, so repeated
     * onScrolled calls at the same position report nothing.
     */
    var lastPos = -1

    private var scrollListener: RecyclerView.OnScrollListener? = null

    fun render(
        data: PromoOfferSetDH,
    ) {
        productsAdapter.itemClickListener = object : PromoOfferProductViewHolder.ProductClickListener {
            override fun onClickAddToCart(product: ProductFromPromoSet) {
                setConfigureListener.onClickPlus(data.index, product.uniqueId)
            }

            override fun onClickMinusFromCart(product: ProductFromPromoSet) {
                setConfigureListener.onClickMinus(data.index, product.uniqueId)
            }
        }
        // Removes the previous bind's listener; otherwise a rebound holder would keep reporting
        // with a stale set's index.
        scrollListener?.let { binding.rvProducts.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstVisible != RecyclerView.NO_POSITION && firstVisible != lastPos) {
                    lastPos = firstVisible
                    // Reports only when swiping is enabled and the page differs from the stored
                    // queue position. For example, with queue position 0, swiping to 2 reports
                    // (index, 2), while settling back on 0 reports nothing.
                    if (data.swipeProductsEnabled && firstVisible != data.productQueuePosition) {
                        setConfigureListener.onPromoOfferSetChanged(data.index, firstVisible)
                    }
                }
            }
        }
        scrollListener = listener
        binding.rvProducts.addOnScrollListener(listener)
        // The jump runs after the new listener is attached, so it may trigger onScrolled, and the
        // queue-position check keeps that from echoing back as a change.
        layoutManager.scrollToPositionWithOffset(data.productQueuePosition, 0)
        productsAdapter.submitList(data.products)
    }
}
