package com.cyrolor.base.adapter

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View holder for DiffAdapter. bind keeps the item in data, then draws it whole, or, for a payload
 * rebind, only the parts named in the merged payload set.
 */
abstract class DiffVH<T : Any>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    lateinit var data: T
        private set

    fun bind(item: T, payload: Set<String>?) {
        data = item
        if (payload == null) render(item) else render(item, payload)
    }

    protected abstract fun render(data: T)

    /**
     * Payloads are the names a DiffUtil.ItemCallback put into getChangePayload. Without an override
     * the item is drawn whole.
     */
    protected open fun render(data: T, payloads: Set<String>) = render(data)

    protected fun getString(@StringRes resId: Int): String = itemView.context.getString(resId)

    companion object {

        /**
         * One set of the names in all pending payloads; each payload is a set of names or a name.
         */
        fun mergePayloads(payloads: List<Any>): Set<String> {
            val merged = LinkedHashSet<String>()
            for (payload in payloads) {
                when (payload) {
                    is String -> merged.add(payload)
                    is Collection<*> -> payload.filterIsInstanceTo(merged)
                }
            }
            return merged
        }
    }
}
