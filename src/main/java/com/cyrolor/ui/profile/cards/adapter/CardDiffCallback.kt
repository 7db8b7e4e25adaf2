/*
 * Tells DiffUtil how Card lists change. Two cards count as the same item when their tokenTypes
 * match, and their content also compares cardMask. The change payload is a set of keys naming each
 * field that differs, which CardVH reads to redraw only those parts.
 */
package com.cyrolor.ui.profile.cards.adapter

import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.data.model.Card

class CardDiffCallback : DiffUtil.ItemCallback<Card>() {

    companion object {
        const val DIFF_CARD_TYPE = "type"
        const val DIFF_CARD_MASK = "mask"
    }

    override fun areItemsTheSame(oldItem: Card, newItem: Card) = oldItem.tokenTypes == newItem.tokenTypes

    override fun areContentsTheSame(oldItem: Card, newItem: Card) =
        (oldItem.tokenTypes == newItem.tokenTypes &&
            oldItem.cardMask == newItem.cardMask)

    override fun getChangePayload(oldItem: Card, newItem: Card): Any? {
        val payloads = mutableSetOf<String>()

        if (oldItem.tokenTypes != newItem.tokenTypes) payloads.add(DIFF_CARD_TYPE)

        if (oldItem.cardMask != newItem.cardMask) payloads.add(DIFF_CARD_MASK)

        return payloads
    }
}
