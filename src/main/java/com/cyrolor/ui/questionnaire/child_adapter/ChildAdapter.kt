/*
 * Binds questionnaire child entries to list rows. It diffs them with ChildDiffCallback and passes
 * the row click handler to each view holder it creates.
 */
package com.cyrolor.ui.questionnaire.child_adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.databinding.ItemQuestionnaireChildBinding
import com.cyrolor.model.questionnaire.Questionnaire

class ChildAdapter(private val onChildClickListener: (Questionnaire.Child) -> Unit) : DiffAdapter<ChildVH, Questionnaire.Child>(
    ChildDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildVH {
        // The row is inflated with attachToParent set to false, so the RecyclerView attaches it
        // itself.
        return ChildVH(
            ItemQuestionnaireChildBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onChildClickListener
        )
    }

}
