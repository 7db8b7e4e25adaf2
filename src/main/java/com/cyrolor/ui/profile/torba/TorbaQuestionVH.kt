/*
 * Holds one inflated question row and fills it from a TorbaQuestion, setting the question text,
 * the answer text and the icon by resource id.
 */
package com.cyrolor.ui.profile.torba

import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.databinding.ItemTorbaQuestionBinding

class TorbaQuestionVH(private val binding: ItemTorbaQuestionBinding) : RecyclerView.ViewHolder(binding.root) {

    fun render(question: TorbaQuestion) {
        binding.apply {
            tvQuestion.setText(question.question)
            tvAnswer.setText(question.answer)
            // An icon id of 0, which two questions use, leaves the image view with no drawable.
            ivQuestionIcon.setImageResource(question.icon)
        }
    }
}
