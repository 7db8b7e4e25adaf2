/*
 * Supplies the onboarding pager with one page per layout in the list. The position is used as the
 * view type, so each position inflates its own layout.
 */
package com.cyrolor.ui.profile.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.R

class OnboardingPagesAdapter : RecyclerView.Adapter<OnboardingPagesAdapter.OnboardingVH>() {

	private var layoutInflater: LayoutInflater? = null
	private val onboardingItemLayouts = listOf(
		R.layout.page_onboard_0,
		R.layout.page_onboard_1,
		R.layout.page_onboard_2,
		R.layout.page_onboard_3,
		R.layout.page_onboard_4,
	)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingVH {
		// With clipping off, content moved by the page transformer can draw outside the page
		// bounds.
		parent.clipChildren = false
		parent.clipToPadding = false
		// Created from the first parent's context and reused for later pages.
		val inflater = layoutInflater ?: run {
			val li = LayoutInflater.from(parent.context)
			layoutInflater = li
			li
		}
		return OnboardingVH(inflater.inflate(onboardingItemLayouts[viewType], parent, false))
	}

	override fun getItemCount(): Int = onboardingItemLayouts.size
	override fun getItemViewType(position: Int): Int = position
	/**
	 * Nothing to bind, because each page is a fixed layout.
	 */
	override fun onBindViewHolder(holder: OnboardingVH, position: Int) {}

	class OnboardingVH(itemView: View) : RecyclerView.ViewHolder(itemView)
}
