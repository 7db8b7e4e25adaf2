/*
 * Shows FAQ entries in a RecyclerView. setItems swaps in a list and redraws every row, and a row
 * tap goes through its holder to onItemClick.
 */
package com.cyrolor.ui.profile.faq

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.data.firebase.models.Faq
import com.cyrolor.databinding.RvItemFaqBinding

class FaqAdapter : RecyclerView.Adapter<FaqHolder>() {

    private var items = arrayListOf<Faq>()

    var onItemClick: (Faq) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqHolder {
        return FaqHolder(RvItemFaqBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: FaqHolder, position: Int) {
        val item = items[position]

        holder.bind(item)
        // This is reassigned on every bind because holders are reused. The lambda reads
        // onItemClick when the tap happens, so a later reassignment still takes effect.
        holder.onItemClick = {
            onItemClick(it)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: ArrayList<Faq>) {
        // This keeps the caller's list itself, not a copy.
        this.items = items
        notifyDataSetChanged()
    }
}
