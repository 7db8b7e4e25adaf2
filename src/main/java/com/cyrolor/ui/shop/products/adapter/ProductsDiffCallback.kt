/*
 * Tells DiffUtil which old and new list entries are the same item and whether that item changed.
 * Products are matched with products and packs with packs by id, and any mix of a product with a
 * pack counts as different.
 */
package com.cyrolor.ui.shop.products.adapter

import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH

class ProductsDiffCallback : DiffUtil.ItemCallback<IProductDH>() {

    override fun areItemsTheSame(oldItem: IProductDH, newItem: IProductDH): Boolean {
        return when {
            oldItem is ProductDH && newItem is ProductDH -> {
                areProductDataHoldersTheSame(oldItem, newItem)
            }

            // Both pack kinds share this branch, so a promotional offer and a combo pack with
            // equal ids are treated as the same item.
            oldItem is PackDH && newItem is PackDH -> {
                areProductsPacksTheSame(oldItem, newItem)
            }

            else -> false
        }
    }

    private fun areProductDataHoldersTheSame(oldItem: ProductDH, newItem: ProductDH): Boolean {
        return oldItem.id == newItem.id
    }

    private fun areProductsPacksTheSame(oldItem: PackDH, newItem: PackDH): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * This is reached only for pairs that areItemsTheSame matched, and it relies on the item
     * classes' equals; a false result makes the adapter rebind that row.
     */
    override fun areContentsTheSame(oldItem: IProductDH, newItem: IProductDH): Boolean {
        return when {
            oldItem is ProductDH && newItem is ProductDH -> {
                oldItem == newItem
            }

            oldItem is PackDH && newItem is PackDH -> {
                oldItem == newItem
            }

            else -> false
        }
    }
}
