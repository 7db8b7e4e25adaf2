/*
 * Tells DiffUtil how old and new order-history elements relate: whether they are the same row,
 * whether their shown contents match, and which fields differ. getChangePayload returns a set of
 * the DIFF_ keys, which OrderHistoryVH reads to redraw only those parts of a row.
 */
package com.cyrolor.ui.profile.order_history.list.adapter

import androidx.recyclerview.widget.DiffUtil

class OrderHistoryDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Order rows match only when the whole data class is equal, headers match by text, and mixed
     * types never match.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is OrderHistoryDH && newItem is OrderHistoryDH -> oldItem == newItem
            oldItem is String && newItem is String -> oldItem == newItem
            else -> false
        }
    }

    /**
     * Only order rows are compared field by field; header strings always count as changed.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is OrderHistoryDH && newItem is OrderHistoryDH -> oldItem.areContentsTheSame(newItem)
            else -> false
        }
    }

    private fun OrderHistoryDH.areContentsTheSame(other: OrderHistoryDH): Boolean {
        return  this.formattedDate == other.formattedDate &&
                this.productCount == other.productCount &&
                this.price == other.price &&
                this.canceled == other.canceled &&
                this.origin == other.origin
    }

    /**
     * Example: a row whose price and canceled flag differ yields {price, canceled}, while
     * non-order elements yield an empty set.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        val diffBundle = mutableSetOf<String>()
        if (oldItem is OrderHistoryDH && newItem is OrderHistoryDH) {
            if (oldItem.formattedDate != newItem.formattedDate){
                diffBundle.add(DIFF_DATE)
            }
            if (oldItem.productCount != newItem.productCount) {
                diffBundle.add(DIFF_PRODUCT_COUNT)
            }
            if (oldItem.price != newItem.price) {
                diffBundle.add(DIFF_PRICE)
            }
            if (oldItem.canceled != newItem.canceled) {
                diffBundle.add(DIFF_CANCELED)
            }
        }
        return diffBundle
    }

    companion object {
        const val DIFF_DATE = "date"
        const val DIFF_PRODUCT_COUNT = "product_count"
        const val DIFF_PRICE = "price"
        const val DIFF_CANCELED = "canceled"
    }

}
