/*
 * Tells the list diff how child rows change: rows match by id, count as changed only when the
 * birthday differs, and report that change as a set of field keys for partial rebinding.
 */
package com.cyrolor.ui.profile.questionnaire.child_adapter

import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.ui.profile.questionnaire.Questionnaire

class ChildDiffCallback : DiffUtil.ItemCallback<Questionnaire.Child>() {

    override fun areItemsTheSame(
        oldItem: Questionnaire.Child,
        newItem: Questionnaire.Child
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: Questionnaire.Child,
        newItem: Questionnaire.Child
    ): Boolean {
        return oldItem.birthday == newItem.birthday
    }

    override fun getChangePayload(
        oldItem: Questionnaire.Child,
        newItem: Questionnaire.Child
    ): Any {
        // DiffUtil asks for a payload only after contents differ, so the set normally holds just
        // DIFF_BIRTHDAY.
        return mutableSetOf<String>().apply {
            if (oldItem.birthday != newItem.birthday) {
                add(DIFF_BIRTHDAY)
            }
        }
    }

    companion object {
        const val DIFF_BIRTHDAY = "birthday"
    }
}
