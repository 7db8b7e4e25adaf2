/*
 * Tells DiffUtil how banner lists differ: rows match by id, and their content counts as changed
 * only when the image differs.
 */
package com.cyrolor.ui.home.banners

import androidx.recyclerview.widget.DiffUtil

import com.cyrolor.data.model.banners.Banner

class BannersDiffCallback : DiffUtil.ItemCallback<Banner>() {
    override fun areItemsTheSame(oldItem: Banner, newItem: Banner): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Banner, newItem: Banner): Boolean {
        return oldItem.image == newItem.image
    }

    /**
     * DiffUtil asks for a payload only for matching rows whose contents differ, so the set holds
     * DIFF_IMAGE.
     */
    override fun getChangePayload(oldItem: Banner, newItem: Banner): Any = buildSet {
        if (oldItem.image != newItem.image) add(DIFF_IMAGE)
    }

    companion object {
        const val DIFF_IMAGE = "image"
    }
}
