/*
 * Shows one child's birthday in an editable field and forwards taps on that field to the adapter's
 * callback; a full bind and a birthday payload both end in the same birthday render.
 */
package com.cyrolor.ui.profile.questionnaire.child_adapter

import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemQuestionnaireChildBinding
import com.cyrolor.ui.profile.questionnaire.Questionnaire
import com.cyrolor.util.setClick

class ChildVH(
    private val binding: ItemQuestionnaireChildBinding,
    onChildClickListener: (Questionnaire.Child) -> Unit
) : DiffVH<Questionnaire.Child>(binding) {

    init {
        // The lambda reads data at tap time, so the callback gets the item bound then, not one
        // from construction.
        binding.etChildBirthday.setClick { onChildClickListener.invoke(data) }
    }

    override fun render(data: Questionnaire.Child) {
        renderBirthday()
    }

    override fun render(data: Questionnaire.Child, payloads: Set<String>) {
        // Payload keys other than DIFF_BIRTHDAY are ignored, leaving the row as it is.
        for (diff in payloads) {
            when (diff) {
                ChildDiffCallback.DIFF_BIRTHDAY -> renderBirthday()
            }
        }
    }

    private fun renderBirthday() {
        binding.etChildBirthday.setText(data.birthday)
    }

}
