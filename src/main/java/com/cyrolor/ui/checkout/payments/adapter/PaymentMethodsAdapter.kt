/*
 * Lists payment methods, using PaymentMethodsDiffCallback to diff the rows. Each row gets a newly
 * inflated binding along with the one click callback given to this adapter.
 */
package com.cyrolor.ui.checkout.payments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.databinding.ItemPaymentMethodBinding

class PaymentMethodsAdapter(
    private val onClickListener: (PaymentMethodDH) -> Unit
):
    DiffAdapter<PaymentMethodsVH, PaymentMethodDH>(PaymentMethodsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodsVH {
        val binding = ItemPaymentMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentMethodsVH(binding, onClickListener)
    }
}
