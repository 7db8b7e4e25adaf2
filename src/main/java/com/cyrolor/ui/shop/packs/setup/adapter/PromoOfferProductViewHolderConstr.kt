/*
 * Builds an anonymous subclass whose listener comes from calling getItemClickListener on each
 * access, so the caller can swap listeners after creation.
 */
package com.cyrolor.ui.shop.packs.setup.adapter

import com.cyrolor.databinding.ItemProductVerticalBinding

fun PromoOfferProductViewHolder(
    binding: ItemProductVerticalBinding,
    getItemClickListener: () -> PromoOfferProductViewHolder.ProductClickListener,
): PromoOfferProductViewHolder = object : PromoOfferProductViewHolder(binding) {
    override val itemClickListener: ProductClickListener
        get() = getItemClickListener()
}
