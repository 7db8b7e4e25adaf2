/*
 * Shows promotional offer sets as RecyclerView rows: each row is a PromoOfferSetVH built on a
 * freshly inflated item binding and rendered from its PromoOfferSetDH, while row actions are
 * reported through the one Callback given to the constructor.
 */
package com.cyrolor.ui.shop.packs.setup.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.cyrolor.databinding.ItemPromotionalOfferSetsBinding

class PromoOfferSetsAdapter(
    private val setConfigureListener: Callback
) : ListAdapter<PromoOfferSetDH, PromoOfferSetVH>(PromoOfferSetsDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoOfferSetVH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPromotionalOfferSetsBinding.inflate(
            inflater,
            parent,
            false
        )
        // Every holder gets the same listener instance, so one Callback receives events from all
        // rows.
        return PromoOfferSetVH(binding, setConfigureListener)
    }

    override fun onBindViewHolder(holder: PromoOfferSetVH, position: Int) {
        holder.render(getItem(position))
    }

    /**
     * Implemented by the list's owner; each call names the affected set by setIndex.
     */
    interface Callback {
        fun onClickMinus(setIndex: Int, productUniqueId: String)
        fun onClickPlus(setIndex: Int, productUniqueId: String)
        fun onPromoOfferSetChanged(setIndex: Int, position: Int)
    }
}
