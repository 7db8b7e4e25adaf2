/*
 * Abstract RecyclerView holder for pack rows, built on a view binding's root; each subclass
 * renders one PackDH in onBind.
 */
package com.cyrolor.ui.shop.packs.adapter.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.cyrolor.ui.shop.packs.adapter.PackDH

abstract class BaseProductPacksViewHolder
constructor(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun onBind(packDH: PackDH)
}
