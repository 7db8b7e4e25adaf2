/*
 * Tells the list differ which child rows are the same entry, matched by id, and whether their
 * birthday changed. It names the changed field in a payload for partial rebinding.
 */
package com.cyrolor.ui.questionnaire.child_adapter

import androidx.recyclerview.widget.DiffUtil

import com.cyrolor.model.questionnaire.Questionnaire

class ChildDiffCallback : DiffUtil.ItemCallback<Questionnaire.Child>() {

    companion object {
        const val DIFF_BIRTHDAY = "birthday"
    }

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
        // Birthday is the only field counted as content, so changes to other fields cause no
        // rebind.
        return oldItem.birthday == newItem.birthday
    }

    override fun getChangePayload(oldItem: Questionnaire.Child, newItem: Questionnaire.Child): Any {
        val diffBundle = mutableSetOf<String>()
        // For example, a matching id with a new date yields the set {"birthday"}.
        if (oldItem.birthday != newItem.birthday) diffBundle.add(DIFF_BIRTHDAY)
        return diffBundle
    }

}
