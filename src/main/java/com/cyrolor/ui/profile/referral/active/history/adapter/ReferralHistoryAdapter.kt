/*
 * Feeds a RecyclerView where year headers and transactions share one list. Each entry's isDate
 * flag picks the view type, the view type picks which holder layout is inflated, and binding is
 * delegated to that holder's bindHolder. The whole list is replaced through setItems.
 */
package com.cyrolor.ui.profile.referral.active.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.data.model.referral.ReferralHistoryItem
import com.cyrolor.databinding.RvItemReferralHistoryDataBinding
import com.cyrolor.databinding.RvItemReferralHistoryDateBinding

class ReferralHistoryAdapter : RecyclerView.Adapter<ReferralHistoryHolder>() {

    companion object {
        private const val VIEW_TYPE_DATE = 1
        private const val VIEW_TYPE_DATA = 2
    }

    private var items = ArrayList<ReferralHistoryItem>()

    /**
     * isDate true maps to the header layout and false to a transaction row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isDate) {
            VIEW_TYPE_DATE
        } else VIEW_TYPE_DATA
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralHistoryHolder {
        // Any view type other than the two constants falls back to a transaction row, so a holder
        // is always returned.
        return when (viewType) {
            VIEW_TYPE_DATE -> DateViewHolder(
                RvItemReferralHistoryDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_DATA -> DataViewHolder(
                RvItemReferralHistoryDataBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> DataViewHolder(
                RvItemReferralHistoryDataBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: ReferralHistoryHolder, position: Int) {
        holder.bindHolder(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Stores the caller's list itself rather than a copy, so later edits to that list reach the
     * adapter without any notify; notifyDataSetChanged then redraws every row.
     */
    fun setItems(items: ArrayList<ReferralHistoryItem>) {
        this.items = items
        notifyDataSetChanged()
    }

}
