/*
 * Lists the products of a promotional offer set as vertical product items, diffed by
 * ProductsFromPromoOfferDiffUtil and drawn by PromoOfferProductViewHolder.
 */
package com.cyrolor.ui.shop.packs.setup.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.cyrolor.databinding.ItemProductVerticalBinding

class PromoOfferSetupProductsAdapter :
    ListAdapter<ProductFromPromoSet, PromoOfferProductViewHolder>(
        ProductsFromPromoOfferDiffUtil
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoOfferProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemProductVerticalBinding.inflate(inflater, parent, false)
        // The anonymous subclass reads itemClickListener through a getter on every access, so a
        // listener assigned or replaced after holders exist still reaches them.
        return object: PromoOfferProductViewHolder(binding) {
            override val itemClickListener: ProductClickListener?
                get() = this@PromoOfferSetupProductsAdapter.itemClickListener
        }
    }

    override fun onBindViewHolder(holder: PromoOfferProductViewHolder, position: Int) {
        val productFromPromoOffer = getItem(position)
        holder.render(productFromPromoOffer)
    }

    /**
     * Starts as null and can be set at any time, because holders read it only when asked.
     */
    var itemClickListener: PromoOfferProductViewHolder.ProductClickListener? = null
}
