/*
 * Tells DiffUtil how city rows compare: identity by id, equal content by name and region, and a
 * payload naming the changed fields so the view holder redraws only those.
 */
package com.cyrolor.ui.home.cities_dialog

import androidx.recyclerview.widget.DiffUtil

class CityDiffCallback : DiffUtil.ItemCallback<CityDH>() {

    companion object {
        const val DIFF_NAME = "name"
        const val DIFF_REGION = "region"
    }

    override fun areItemsTheSame(
        oldItem: CityDH,
        newItem: CityDH,
    ): Boolean {
        // Two items with the same cityId count as the same row even if their names differ, so that
        // row is updated rather than removed and re-added.
        return oldItem.id == newItem.id
    }

    /**
     * Fields of origin other than name and region are not compared, so a change elsewhere in
     * OldCity does not rebind the row.
     */
    override fun areContentsTheSame(
        oldItem: CityDH,
        newItem: CityDH,
    ): Boolean = oldItem.name == newItem.name &&
            oldItem.region == newItem.region

    override fun getChangePayload(
        oldItem: CityDH,
        newItem: CityDH,
    ): Any? {
        // Example: old name "A" with region "R", new name "B" with region "R", gives {"name"}, so
        // only tvCityName is set again.
        return mutableSetOf<String>().apply {
            if (oldItem.name != newItem.name) add(DIFF_NAME)
            if (oldItem.region != newItem.region) add(DIFF_REGION)

        }
    }
}
