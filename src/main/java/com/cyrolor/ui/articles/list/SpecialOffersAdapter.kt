/*
 * Creates special offer holders for a DiffAdapter driven by SpecialOfferDiffCallback and gives
 * each holder the same click listener.
 */
package com.cyrolor.ui.articles.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.data.firebase.models.SpecialOffer
import com.cyrolor.databinding.ItemSpecialOfferBinding

class SpecialOffersAdapter(
    private val itemClickListener: (SpecialOffer) -> Unit
) : DiffAdapter<SpecialOfferVH, SpecialOffer>(SpecialOfferDiffCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialOfferVH {
    // attachToRoot is false because RecyclerView attaches the item view itself. The parent is
    // still passed so that layout params apply.
    val binding = ItemSpecialOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return SpecialOfferVH(binding, itemClickListener)
  }
}
