/*
 * Shows PackDH items in a RecyclerView with one row layout for each item subtype. getItemViewType
 * turns an item's subtype into a ProductPackViewType code, onCreateViewHolder inflates the
 * matching binding and holder for that code, and onBindViewHolder passes the item to the holder's
 * onBind. PromotionalOfferDiffUtil diffs the list, and every holder gets the same click listener.
 */
package com.cyrolor.ui.shop.packs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.cyrolor.databinding.ItemComboPackBinding
import com.cyrolor.databinding.ItemPromotionalOfferBinding
import com.cyrolor.ui.shop.packs.adapter.base.BaseProductPacksViewHolder
import com.cyrolor.ui.shop.packs.adapter.diff.PromotionalOfferDiffUtil
import com.cyrolor.ui.shop.packs.adapter.holder.ComboPackViewHolder
import com.cyrolor.ui.shop.packs.adapter.holder.PromoOfferViewHolder
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter

class ProductsPacksAdapter(
    private val itemClickListener: ProductsAdapter.ItemClickListener,
) :
    ListAdapter<PackDH, BaseProductPacksViewHolder>(PromotionalOfferDiffUtil) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseProductPacksViewHolder {
        // Codes come only from getItemViewType below, so any other value reaches error, which
        // throws IllegalStateException.
        when (viewType) {
            ProductPackViewType.PromoOffer.code -> {
                // Inflating with attachToRoot false leaves it to RecyclerView to attach the row.
                val binding = ItemPromotionalOfferBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                return PromoOfferViewHolder(binding, itemClickListener)
            }
            ProductPackViewType.ComboPack.code -> {
                val binding = ItemComboPackBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                return ComboPackViewHolder(binding, itemClickListener)
            }
            else -> error("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: BaseProductPacksViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBind(item)
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else, so it compiles only because these two cases cover every PackDH
        // subtype. A new subtype needs a case here and a matching branch in onCreateViewHolder.
        return when (getItem(position)) {
            is PackDH.ComboPackDH -> ProductPackViewType.ComboPack.code
            is PackDH.PromotionalOfferDH -> ProductPackViewType.PromoOffer.code
        }
    }
}
