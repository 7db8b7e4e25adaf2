/*
 * Creates one CardVH per row from a freshly inflated ItemCardBinding and shares the click callback
 * with every holder, while CardDiffCallback drives list updates. The binding is inflated without
 * attaching to parent because RecyclerView adds the row view itself.
 */
package com.cyrolor.ui.profile.cards.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.data.model.Card
import com.cyrolor.databinding.ItemCardBinding

class CardsAdapter constructor(
    private val onCardClickListener: (Int) -> Unit
) : DiffAdapter<DiffVH<Card>, Card>(CardDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiffVH<Card> =
        CardVH(
            ItemCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onCardClickListener
        )
}
