/*
 * Tells the list which payment rows are the same entry, whether they changed, and which part
 * changed.
 */
package com.cyrolor.ui.checkout.payments.adapter

import androidx.recyclerview.widget.DiffUtil

class PaymentMethodsDiffCallback: DiffUtil.ItemCallback<PaymentMethodDH>() {

    companion object {
        const val DIFF_CHECKED = "selected"
    }

    override fun areItemsTheSame(oldItem: PaymentMethodDH, newItem: PaymentMethodDH): Boolean {
        // Identity ignores checked and credentials, so toggling selection updates the same row
        // instead of replacing it.
        return oldItem.type == newItem.type && oldItem.card == newItem.card
    }

    override fun areContentsTheSame(oldItem: PaymentMethodDH, newItem: PaymentMethodDH): Boolean
        = oldItem == newItem

    /**
     * The set holds DIFF_CHECKED only when selection flipped, and is otherwise empty.
     */
    override fun getChangePayload(oldItem: PaymentMethodDH, newItem: PaymentMethodDH): Any {
        val diffBundle = mutableSetOf<String>()

        if (oldItem.checked != newItem.checked) {
            diffBundle.add(DIFF_CHECKED)
        }

        return diffBundle
    }


}
