/*
 * Tells RecyclerView's DiffUtil how to compare policy rows: rows are matched by id, their contents
 * by icon, name and confirmed flag, and when contents differ the changed fields come back as a set
 * of string keys. These keys are the constants that PolicyItemVH checks so it redraws only the
 * changed parts.
 */
package com.cyrolor.ui.terms

import androidx.recyclerview.widget.DiffUtil

class PolicyItemDiffCallback : DiffUtil.ItemCallback<PolicyItemDH>() {

    override fun areItemsTheSame(
        oldItem: PolicyItemDH,
        newItem: PolicyItemDH
    ): Boolean {
        val oldId = oldItem.id
        val newId = newItem.id
        // Rows with equal ids count as the same row, so an edited row is updated in place instead
        // of being removed and inserted again.
        return oldId == newId
    }

    override fun areContentsTheSame(
        oldItem: PolicyItemDH,
        newItem: PolicyItemDH
    ): Boolean {
        val oldIcon = oldItem.icon
        val newIcon = newItem.icon

        val oldName = oldItem.name
        val newName = newItem.name

        val oldIsConfirmed = oldItem.isConfirmed
        val newIsConfirmed = newItem.isConfirmed

        // Returns false at the first field that differs. Only a row whose three fields all match
        // is left untouched.
        return when {
            oldIcon != newIcon -> false
            oldName != newName -> false
            oldIsConfirmed != newIsConfirmed -> false
            else -> true
        }
    }

    override fun getChangePayload(
        oldItem: PolicyItemDH,
        newItem: PolicyItemDH
    ): Any? {

        // DiffUtil asks for this only when the rows match but their contents differ, so at least
        // one key is added. For example, if only isConfirmed flips, the result is {"confirmed"}.
        val out = mutableSetOf<String>()

        val oldName = oldItem.name
        val newName = newItem.name
        if (oldName != newName) out.add(DIFF_NAME)

        val oldIcon = oldItem.icon
        val newIcon = newItem.icon
        if (oldIcon != newIcon) out.add(DIFF_ICON)

        val oldIsConfirmed = oldItem.isConfirmed
        val newIsConfirmed = newItem.isConfirmed
        if (oldIsConfirmed != newIsConfirmed) out.add(DIFF_CONFIRMED)

        return out
    }

    companion object {
        const val DIFF_NAME = "name"
        const val DIFF_ICON = "icon"
        const val DIFF_CONFIRMED = "confirmed"
    }
}
