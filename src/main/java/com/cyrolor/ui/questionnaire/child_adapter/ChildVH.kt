/*
 * Shows one child's birthday in a row and forwards taps on the birthday field to the adapter's
 * listener, passing the bound child.
 */
package com.cyrolor.ui.questionnaire.child_adapter

import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemQuestionnaireChildBinding
import com.cyrolor.model.questionnaire.Questionnaire
import com.cyrolor.util.setClick

class ChildVH(
    private val binding: ItemQuestionnaireChildBinding,
    onChildClickListener: (Questionnaire.Child) -> Unit,
) : DiffVH<Questionnaire.Child>(binding) {

    init {
        // data is read when the tap happens, so the listener gets the child bound at that moment.
        binding.etChildBirthday.setClick { onChildClickListener(data) }
    }

    public override fun render(data: Questionnaire.Child) {
        renderBirthday()
    }

    /**
     * This is a partial rebind: only fields named in the payload are redrawn, and unknown keys are
     * ignored.
     */
    override fun render(data: Questionnaire.Child, payloads: Set<String>) {
        payloads.forEach {
            when (it) {
                ChildDiffCallback.DIFF_BIRTHDAY -> renderBirthday()
            }
        }
    }

    private fun renderBirthday() {
        binding.etChildBirthday.setText(data.birthday)
    }

}
