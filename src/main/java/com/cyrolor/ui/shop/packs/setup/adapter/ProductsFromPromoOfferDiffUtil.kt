package com.cyrolor.ui.shop.packs.setup.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Products of a promo set are the same item when their unique ids match, since one product may
 * stand in a set more than once; their contents are the same when the data holders are equal.
 */
object ProductsFromPromoOfferDiffUtil : DiffUtil.ItemCallback<ProductFromPromoSet>() {

    override fun areItemsTheSame(oldItem: ProductFromPromoSet, newItem: ProductFromPromoSet): Boolean {
        return oldItem.uniqueId == newItem.uniqueId
    }

    override fun areContentsTheSame(oldItem: ProductFromPromoSet, newItem: ProductFromPromoSet): Boolean {
        return oldItem == newItem
    }
}
