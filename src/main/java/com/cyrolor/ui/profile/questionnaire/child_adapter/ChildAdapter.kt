/*
 * Builds the list adapter for a questionnaire's children: each row inflates its item binding and
 * gets a holder wired to the caller's click callback, while ChildDiffCallback decides how rows
 * change.
 */
package com.cyrolor.ui.profile.questionnaire.child_adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.databinding.ItemQuestionnaireChildBinding
import com.cyrolor.ui.profile.questionnaire.Questionnaire

class ChildAdapter(
    private val onChildClickListener: (Questionnaire.Child) -> Unit
) : DiffAdapter<ChildVH, Questionnaire.Child>(ChildDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildVH {
        val binding = ItemQuestionnaireChildBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The same callback instance goes to every holder, so one listener handles taps from all
        // rows.
        return ChildVH(binding, onChildClickListener)
    }
}
