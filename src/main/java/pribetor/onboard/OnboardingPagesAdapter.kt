/*
 * Supplies the fixed onboarding pages to a ViewPager2, using each position as its own view type so
 * every position inflates its own layout. Nothing is bound, so the pages hold only their static
 * layout content.
 */
package pribetor.onboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.R

class OnboardingPagesAdapter : RecyclerView.Adapter<OnboardingPagesAdapter.OnboardingVH>() {

	private val onboardingItemLayouts = mutableListOf(
		R.layout.page_onboard_0,
		R.layout.page_onboard_1,
		R.layout.page_onboard_2,
		R.layout.page_onboard_3,
		R.layout.page_onboard_4,
	)

	class OnboardingVH(itemView: View) : RecyclerView.ViewHolder(itemView)

	private var layoutInflater: LayoutInflater? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingVH {
		// Lets pages draw past the pager's bounds, such as slides shifted by the page transformer.
		parent.clipChildren = false
		parent.clipToPadding = false
		// The inflater is created once from the first parent and reused.
		val inflater = layoutInflater ?: LayoutInflater.from(parent.context).also {
			layoutInflater = it
		}
		return OnboardingVH(inflater.inflate(onboardingItemLayouts[viewType], parent, false))
	}

	override fun onBindViewHolder(holder: OnboardingVH, position: Int) {}

	override fun getItemCount(): Int = onboardingItemLayouts.size

	override fun getItemViewType(position: Int): Int = position
}
