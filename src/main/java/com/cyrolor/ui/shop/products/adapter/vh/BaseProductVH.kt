/*
 * Base product view holder: it holds the binding's root view, and each subclass fills that view
 * from a data holder in render.
 */
package com.cyrolor.ui.shop.products.adapter.vh

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.cyrolor.ui.shop.products.adapter.dh.IProductDH

abstract class BaseProductVH(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun render(data: IProductDH)
}
