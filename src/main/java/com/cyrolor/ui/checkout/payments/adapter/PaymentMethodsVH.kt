/*
 * Binds one payment method row. The full render fills in the title, logo, migration marker and
 * selection background from the item. The partial render repaints only the background when the
 * payload reports a selection change. A click passes the item that is bound at that moment to the
 * adapter's callback.
 */
package com.cyrolor.ui.checkout.payments.adapter

import android.view.View
import com.cyrolor.R
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemPaymentMethodBinding
import com.cyrolor.extensions.CardType
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.util.setClick
import org.koin.core.component.KoinComponent

class PaymentMethodsVH(
    private val binding: ItemPaymentMethodBinding,
    onClickListener: (PaymentMethodDH) -> Unit
): DiffVH<PaymentMethodDH>(binding), KoinComponent {


    init {

        // The listener is registered once per holder, and data is read at click time, so a
        // recycled holder reports the item it currently shows.
        itemView.setClick {
            onClickListener(data)
        }

    }


    override fun render(data: PaymentMethodDH) {
        binding.tvPaymentTitle.text = when(data.type) {
            PaymentType.Cash -> getString(R.string.checkOut_payment_type_cash)
            PaymentType.AddCard -> getString(R.string.checkOut_payment_type_pay_card)
            PaymentType.AddMoreCard -> getString(R.string.checkOut_payment_type_add_card)
            PaymentType.Invoice -> getString(R.string.checkOut_payment_type_invoice)
            PaymentType.Gpay -> getString(R.string.checkOut_payment_type_g_pay)
            // A saved card shows the last eight characters of its mask, so a 16-character mask
            // shows its final 8. A missing card or mask leaves the title null.
            PaymentType.Card -> data.card?.let {
                it.cardMask?.takeLast(8)
            }
        }

        val icon = when(data.type) {
            PaymentType.Cash -> R.drawable.ic_payment_method_cash

            PaymentType.AddCard,
            PaymentType.AddMoreCard -> R.drawable.ic_payment_method_add_card

            PaymentType.Invoice -> R.drawable.ic_payment_method_invoice
            PaymentType.Gpay -> R.drawable.ic_payment_method_g_pay
            PaymentType.Card ->
                data.card?.let {
                    // The first two mask characters pick the brand logo. Any brand other than
                    // Visa, and a missing card, both get the Mastercard logo.
                    val firstChars = it.cardMask.substring(0, 2)

                    when(CardType.detect(firstChars)) {
                        CardType.MASTERCARD -> R.drawable.ic_payment_method_mastercard
                        CardType.VISA -> R.drawable.ic_payment_method_visa
                        else -> R.drawable.ic_payment_method_mastercard
                    }
                } ?: R.drawable.ic_payment_method_mastercard
        }

        // The marker is shown only for saved cards that need migration.
        if (data.type == PaymentType.Card) {
            data.card?.let {
                binding.migrationRequiredImageView.visibility = if (it.isMigrationRequired) View.VISIBLE else View.GONE
            }
        } else {
            binding.migrationRequiredImageView.visibility = View.GONE
        }


        binding.ivPaymentLogo.setImageResource(icon)

        renderChecked(data)
    }

    /**
     * Only the DIFF_CHECKED key is handled and other keys are ignored, so partial updates never
     * change the title or logo.
     */
    override fun render(data: PaymentMethodDH, diffs: Set<String>) {
        diffs.forEach {
            when(it) {
                PaymentMethodsDiffCallback.DIFF_CHECKED -> renderChecked(data)
            }
        }
    }

    private fun renderChecked(data: PaymentMethodDH) {
        binding.flItemContainer.setBackgroundResource(
            if (data.checked) R.drawable.bg_payment_method_checked else R.drawable.bg_payment_method_unchecked
        )
    }
}
