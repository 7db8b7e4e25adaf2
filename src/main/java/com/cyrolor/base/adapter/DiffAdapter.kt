/*
 * Binds rows through the holder's bind: a full bind runs the bindViewHolder hook and then bind
 * with a null payload, while a payload rebind skips the hook and passes the payloads merged by
 * DiffVH.mergePayloads.
 */
package com.cyrolor.base.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class DiffAdapter<VH : DiffVH<ITEM>, ITEM : Any>(
    diffCallback: DiffUtil.ItemCallback<ITEM>,
) : ListAdapter<ITEM, VH>(diffCallback) {
    open fun bindViewHolder(holder: VH, item: ITEM) {}

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        bindViewHolder(holder, item)
        holder.bind(item = item, payload = null)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        val item = getItem(position)
        // An empty payload list means a full rebind, so this branch matches the two-argument
        // overload.
        if (payloads.isEmpty()) {
            bindViewHolder(holder, item)
            holder.bind(item = item, payload = null)
        } else {
            holder.bind(item = item, payload = DiffVH.mergePayloads(payloads))
        }
    }

    override fun submitList(list: List<ITEM>?) {
        // Submits a copy, so a list changed in place and passed again as the same object is still
        // diffed instead of skipped as identical.
        super.submitList(list?.toMutableList())
    }

    override fun submitList(list: List<ITEM>?, commitCallback: Runnable?) {
        super.submitList(list?.toMutableList(), commitCallback)
    }
}
