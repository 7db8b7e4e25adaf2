/*
 * Draws one order row and hands its OrderHistoryDH to the listener when the row is tapped. A full
 * render sets the click handler and redraws all four parts. A payload render redraws only the
 * parts named by OrderHistoryDiffCallback's keys. The helpers read the holder's data property
 * rather than a parameter.
 */
package com.cyrolor.ui.profile.order_history.list.adapter

import android.view.View
import com.cyrolor.R
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemOrderHistoryBinding
import com.cyrolor.ui.profile.order_history.list.adapter.OrderHistoryDiffCallback.Companion.DIFF_CANCELED
import com.cyrolor.ui.profile.order_history.list.adapter.OrderHistoryDiffCallback.Companion.DIFF_DATE
import com.cyrolor.ui.profile.order_history.list.adapter.OrderHistoryDiffCallback.Companion.DIFF_PRICE
import com.cyrolor.ui.profile.order_history.list.adapter.OrderHistoryDiffCallback.Companion.DIFF_PRODUCT_COUNT
import com.cyrolor.util.setClick
import com.cyrolor.util.withCurrency

class OrderHistoryVH(
    private val binding: ItemOrderHistoryBinding,
    private val onItemClickListener: (item: OrderHistoryDH) -> Unit
) : DiffVH<OrderHistoryDH>(binding) {

    override fun render(data: OrderHistoryDH) {
        itemView.setClick { onItemClickListener.invoke(data) }
        renderDate()
        renderProductCount()
        renderPrice()
        renderCanceledOrder()
    }

    /**
     * The click handler is not rebound here, and unknown keys are skipped.
     */
    override fun render(data: OrderHistoryDH, payloads: Set<String>) {
        payloads.forEach {
            when (it) {
                DIFF_DATE -> renderDate()
                DIFF_PRODUCT_COUNT -> renderProductCount()
                DIFF_PRICE -> renderPrice()
                DIFF_CANCELED -> renderCanceledOrder()
            }
        }
    }

    private fun renderDate() {
        binding.tvOrderDate.text = data.formattedDate
    }

    private fun renderProductCount() {
        // Exactly 1 takes the singular string, and 0, 3 or any other count takes the plural, e.g.
        // "3 " followed by history_item_many.
        binding.tvProductCount.text = if (data.productCount == 1) {
            "${data.productCount} ${getString(R.string.history_item_one)}"
        } else {
            "${data.productCount} ${getString(R.string.history_item_many)}"
        }
    }

    private fun renderPrice() {
        binding.tvOrderPrice.text = data.price.withCurrency(itemView.context)
    }

    /**
     * Canceled orders show the label and fade date, count and price to 30% opacity. Otherwise the
     * label is removed from the layout and full opacity is restored, so a reused view does not
     * keep a stale look.
     */
    private fun renderCanceledOrder() {
        binding.tvLabelCanceled.visibility =
            if (data.canceled) View.VISIBLE else View.GONE

        listOf(
            binding.tvOrderDate,
            binding.tvProductCount,
            binding.tvOrderPrice
        ).forEach {
            it.alpha = if (data.canceled) 0.3f else 1.0f
        }
    }

}
