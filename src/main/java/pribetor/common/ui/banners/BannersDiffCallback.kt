/*
 * Matches banners by id and treats them as unchanged while their image stays equal.
 */
package pribetor.common.ui.banners

import androidx.recyclerview.widget.DiffUtil

import com.cyrolor.data.model.banners.Banner

class BannersDiffCallback : DiffUtil.ItemCallback<Banner>() {

    companion object {
        const val DIFF_IMAGE = "image"
    }

    override fun areItemsTheSame(oldItem: Banner, newItem: Banner): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Banner, newItem: Banner): Boolean {
        return oldItem.image == newItem.image
    }

    /**
     * Returns the set of changed field keys, holding DIFF_IMAGE when the image differs, and
     * BannersVH reads this set to redraw only the image.
     */
    override fun getChangePayload(oldItem: Banner, newItem: Banner): Any? {
        val diffBundle = mutableSetOf<String>()
        if (oldItem.image != newItem.image) diffBundle.add(DIFF_IMAGE)
        return diffBundle
    }
}
