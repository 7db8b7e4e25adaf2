package com.cyrolor.ui.shop.packs.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.ui.shop.packs.adapter.PackDH

/**
 * Packs are the same item when their ids match; their contents are the same when the data holders
 * are equal, so any changed field triggers a rebind.
 */
object PromotionalOfferDiffUtil : DiffUtil.ItemCallback<PackDH>() {

    override fun areItemsTheSame(oldItem: PackDH, newItem: PackDH): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PackDH, newItem: PackDH): Boolean {
        return oldItem == newItem
    }
}
