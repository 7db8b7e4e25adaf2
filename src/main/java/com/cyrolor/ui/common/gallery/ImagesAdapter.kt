/*
 * RecyclerView adapter for the gallery pager that makes one page per URL. Each page is a zoomable
 * PhotoView sized to fill the page and fitted to centre. Binding a page loads the image from that
 * position's URL.
 */
package com.cyrolor.ui.common.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import ic.android.ui.view.image.ext.setImageFromUrl
import ic.struct.list.List

internal class ImagesAdapter(
    val imagesUrl: List<String>,
) : RecyclerView.Adapter<ImagesAdapter.ViewHolder>() {

    // ----------------------------------------------------------------------------------------------
    // Methods

    override fun getItemCount(): Int {
        // The list's Long count is narrowed to the Int that RecyclerView expects.
        return imagesUrl.count.toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            itemView = PhotoView(parent.context).apply {
                // ViewPager2 requires its pages to fill it entirely, so both dimensions must be
                // MATCH_PARENT.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
        )
    }

    /**
     * Recycled holders are rebound to a new position's URL, and the Int position is widened to the
     * Long index the list uses.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as ImageView).setImageFromUrl(
            imagesUrl[position.toLong()],
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
