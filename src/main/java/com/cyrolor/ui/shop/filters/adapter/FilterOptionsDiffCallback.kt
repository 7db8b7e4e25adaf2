/*
 * Compares filter options for list diffing: an option keeps its identity through its value, and
 * only its enabled and checked flags count as content changes.
 */
package com.cyrolor.ui.shop.filters.adapter

import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.ui.shop.filters.adapter.dh.OptionDH

class FilterOptionsDiffCallback : DiffUtil.ItemCallback<OptionDH>() {

    override fun areItemsTheSame(oldItem: OptionDH, newItem: OptionDH): Boolean {
        return oldItem.value == newItem.value
    }

    override fun areContentsTheSame(oldItem: OptionDH, newItem: OptionDH): Boolean {
        return oldItem.isEnabled == newItem.isEnabled &&
            oldItem.isChecked == newItem.isChecked
    }

    /**
     * Names which flags changed, so a row that was only newly checked yields the set {checked},
     * and it yields an empty set when neither flag differs.
     */
    override fun getChangePayload(oldItem: OptionDH, newItem: OptionDH): Any? {
        val payload = mutableSetOf<String>()
        if (oldItem.isEnabled != newItem.isEnabled) payload.add(DIFF_ENABLED_STATE)
        if (oldItem.isChecked != newItem.isChecked) payload.add(DIFF_CHECKED_STATE)
        return payload
    }

    companion object {
        const val DIFF_ENABLED_STATE = "enabled"
        const val DIFF_CHECKED_STATE = "checked"
    }
}
