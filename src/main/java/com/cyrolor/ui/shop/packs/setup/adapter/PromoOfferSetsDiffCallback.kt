/*
 * Tells ListAdapter how to match offer sets between lists.
 */
package com.cyrolor.ui.shop.packs.setup.adapter

import androidx.recyclerview.widget.DiffUtil

object PromoOfferSetsDiffCallback : DiffUtil.ItemCallback<PromoOfferSetDH>() {
    override fun areItemsTheSame(oldItem: PromoOfferSetDH, newItem: PromoOfferSetDH): Boolean {
        return oldItem.index == newItem.index
    }

    override fun areContentsTheSame(oldItem: PromoOfferSetDH, newItem: PromoOfferSetDH): Boolean {
        // Returning false marks every matched set as changed, so each submitted list rebinds all
        // rows.
        return false
    }
}
