/*
 * Binds one FAQ row. It shows the localized question and sends a tap on the row to onItemClick
 * with the entry bound last.
 */
package com.cyrolor.ui.profile.faq

import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.data.firebase.models.Faq
import com.cyrolor.databinding.RvItemFaqBinding
import com.cyrolor.util.getLocalized

class FaqHolder(private val binding: RvItemFaqBinding) : RecyclerView.ViewHolder(binding.root) {

    var onItemClick: (Faq) -> Unit = {}

    fun bind(faq: Faq) {
        binding.root.setOnClickListener {
            onItemClick(faq)
        }
        binding.tvQuestion.text = faq.question?.getLocalized()
    }
}
