/*
 * Binds a year-header row, showing only the value Utils.toYear derives from the entry's date, as
 * text.
 */
package com.cyrolor.ui.profile.referral.active.history.adapter

import com.cyrolor.data.model.referral.ReferralHistoryItem
import com.cyrolor.databinding.RvItemReferralHistoryDateBinding
import com.cyrolor.extensions.Utils

class DateViewHolder(
    private val binding: RvItemReferralHistoryDateBinding
) : ReferralHistoryHolder(binding.root) {

    override fun bindHolder(item: ReferralHistoryItem) {
        binding.tvDate.text = Utils.toYear(item.date).toString()
    }
}
