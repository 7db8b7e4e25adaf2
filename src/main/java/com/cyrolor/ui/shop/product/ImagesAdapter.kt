/*
 * Shows one full-size ImageView per URL in imagesUrl, loading the picture with setImageFromUrl
 * when the row is bound, and reports taps by adapter position through onClick.
 */
package com.cyrolor.ui.shop.product

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import ic.android.ui.view.image.ext.setImageFromUrl
import ic.struct.list.List

class ImagesAdapter(
    val imagesUrl: List<String>,
    val onClick: (Int) -> Unit,
): RecyclerView.Adapter<ImagesAdapter.ViewHolder>() {

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * The list's count is converted with toInt because RecyclerView expects an Int.
     */
    override fun getItemCount(): Int = imagesUrl.count.toInt()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ImageView(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
        }.run {
            // The position is read at tap time rather than captured here, so a recycled holder
            // reports its current row; it may be NO_POSITION while detached.
            ViewHolder(this).also { holder ->
                setOnClickListener { onClick(holder.bindingAdapterPosition) }
            }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as ImageView).setImageFromUrl(imagesUrl[position])
    }
}
