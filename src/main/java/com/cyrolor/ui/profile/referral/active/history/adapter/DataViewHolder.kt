/*
 * Renders one referral history entry: the date via Utils.toDayAndMonth, the localized description,
 * and an amount whose sign and colour come from the entry's type string. The adapter calls
 * bindHolder each time this holder is reused, so each bind rewrites every field.
 */
package com.cyrolor.ui.profile.referral.active.history.adapter

import androidx.core.content.ContextCompat
import com.cyrolor.R
import com.cyrolor.data.model.referral.ReferralHistoryItem
import com.cyrolor.databinding.RvItemReferralHistoryDataBinding
import com.cyrolor.extensions.Utils
import com.cyrolor.util.getLocalized
import com.cyrolor.util.withCurrency

class DataViewHolder(
    private val binding: RvItemReferralHistoryDataBinding
) : ReferralHistoryHolder(binding.root) {

    override fun bindHolder(item: ReferralHistoryItem) {
        bindAmount(item)
        binding.tvDate.text = Utils.toDayAndMonth(item.date)
        binding.tvDescription.text = item.description.getLocalized()
    }

    private fun bindAmount(item: ReferralHistoryItem) {
        // Only "NEW", "PLUS" and "MINUS" set the amount; any other type leaves tvTransactionAmount
        // untouched by this bind. "NEW" and "PLUS" produce the same blue "+ " text.
        when (item.type) {
            "NEW" -> bindProfileFull(item)
            "PLUS" -> bindProfit(item)
            "MINUS" -> bindPurchase(item)
        }
    }

    private fun bindPurchase(item: ReferralHistoryItem) {
        binding.tvTransactionAmount.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.red
            )
        )
        // abs() drops the stored sign, so the prefix comes only from type: an amount of -5 with
        // "PLUS" shows "+ " and 5, while 5 with "MINUS" shows "- " and 5.
        binding.tvTransactionAmount.text = "- " + item.amount.abs().withCurrency(binding.root.context)
    }

    private fun bindProfileFull(item: ReferralHistoryItem) {
        binding.tvTransactionAmount.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.clearBlue
            )
        )
        binding.tvTransactionAmount.text = "+ " + item.amount.abs().withCurrency(binding.root.context)
    }

    private fun bindProfit(item: ReferralHistoryItem) {
        binding.tvTransactionAmount.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.clearBlue
            )
        )
        binding.tvTransactionAmount.text = "+ " + item.amount.abs().withCurrency(binding.root.context)
    }
}
