/*
 * Adapts a fixed list of TorbaQuestion items to a RecyclerView. Each row inflates
 * ItemTorbaQuestionBinding without attaching it to the parent, because the RecyclerView attaches
 * it itself. Binding renders the item at that position, and the list is only read by index, never
 * changed.
 */
package com.cyrolor.ui.profile.torba

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.databinding.ItemTorbaQuestionBinding

class TorbaQuestionsAdapter(private val items: List<TorbaQuestion>) :
    RecyclerView.Adapter<TorbaQuestionVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TorbaQuestionVH {
        val binding = ItemTorbaQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TorbaQuestionVH(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TorbaQuestionVH, position: Int) {
        holder.render(items[position])
    }
}
