/*
 * Binds one Card row. A full render sets the click handler and draws both the mask and the type
 * icon. A payload render redraws only the parts whose keys CardDiffCallback put in the payload
 * set.
 */
package com.cyrolor.ui.profile.cards.adapter

import com.cyrolor.R
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.data.model.Card
import com.cyrolor.databinding.ItemCardBinding
import com.cyrolor.extensions.CardType
import com.cyrolor.ui.profile.cards.adapter.CardDiffCallback.Companion.DIFF_CARD_MASK
import com.cyrolor.ui.profile.cards.adapter.CardDiffCallback.Companion.DIFF_CARD_TYPE
import com.cyrolor.util.maskifyCardNumber

class CardVH(
    private val binding: ItemCardBinding,
    private val onCardClickListener: (Int) -> Unit
) :
    DiffVH<Card>(binding) {

    override fun render(data: Card) {
        // The position is read when the click happens rather than at bind time, so it stays
        // correct after rows move without a rebind.
        itemView.setOnClickListener { onCardClickListener(absoluteAdapterPosition) }

        renderCardTypeIcon()

        renderCardMask()
    }

    override fun render(data: Card, payloads: Set<String>) {
        payloads.forEach { payload ->
            when (payload) {
                DIFF_CARD_TYPE -> renderCardTypeIcon()
                DIFF_CARD_MASK -> renderCardMask()
            }
        }
    }

    private fun renderCardTypeIcon() = Unit

    private fun renderCardMask() {
        binding.tvCardMask.text = data.cardMask.maskifyCardNumber()

        // Reads the inherited data's cardMask, so a mask shorter than two characters makes
        // substring throw. Any detection result other than VISA gets the Mastercard icon.
        val cardType = when (CardType.detect(data.cardMask.substring(0, 2))) {
            CardType.MASTERCARD -> R.drawable.ic_payment_method_mastercard
            CardType.VISA -> R.drawable.ic_payment_method_visa
            else -> R.drawable.ic_payment_method_mastercard
        }

        binding.ivCardType.setImageResource(cardType)
    }

}
