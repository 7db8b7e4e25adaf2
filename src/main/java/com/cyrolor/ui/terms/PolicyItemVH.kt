/*
 * Binds one policy row. A full render draws the icon, the localized name, the confirmed background
 * and the top margin. A payload render redraws only the parts named by the keys from
 * PolicyItemDiffCallback. The click handler is set once and reads the bound data only at click
 * time.
 */
package com.cyrolor.ui.terms

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyrolor.R
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.GdprPolicyAdapterBinding
import com.cyrolor.ui.terms.PolicyItemDiffCallback.Companion.DIFF_CONFIRMED
import com.cyrolor.ui.terms.PolicyItemDiffCallback.Companion.DIFF_ICON
import com.cyrolor.ui.terms.PolicyItemDiffCallback.Companion.DIFF_NAME
import com.cyrolor.util.dpToPx
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.getLocalized

class PolicyItemVH(
    private val binding: GdprPolicyAdapterBinding,
    onPolicyClickListener: ((String) -> Unit)
) : DiffVH<PolicyItemDH>(binding) {

    init {
        // The click reads `data` when it happens, not at construction, so a recycled holder opens
        // the url of the row bound now. A row whose url is null ignores clicks.
        itemView.setClick {
            data.url
                ?.getLocalized()
                ?.let { onPolicyClickListener(it) }
        }
    }

    override fun render(data: PolicyItemDH) {
        renderIcon()
        renderName()
        renderConfirmed()
        setupItemLayoutBounds()
    }

    /**
     * Keys other than the three constants are ignored. The top margin is not redone here because
     * index is not among the compared fields.
     */
    override fun render(data: PolicyItemDH, payloads: Set<String>) {
        payloads.forEach {
            when (it) {
                DIFF_ICON -> renderIcon()
                DIFF_NAME -> renderName()
                DIFF_CONFIRMED -> renderConfirmed()
            }
        }
    }

    private fun renderIcon() {
        binding.ivIcon.loadImage(data.icon)
    }

    private fun renderName() {
        binding.tvName.text = data.name.getLocalized()
    }

    private fun renderConfirmed() {
        binding.rootContainer.setBackgroundResource(
            if (data.isConfirmed) R.drawable.bg_gdpr_policy_item_confirmed
            else R.drawable.bg_gdpr_policy_item
        )
    }

    /**
     * This needs StaggeredGridLayoutManager layout params, or the cast throws ClassCastException.
     * Index 1 gets an 80dp top margin and every other index gets 14dp.
     */
    private fun setupItemLayoutBounds() {
        binding.rootContainer.let { view ->
            view.layoutParams = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).apply {
                topMargin = dpToPx(
                    if (data.index == 1) 80
                    else 14
                )
            }
        }
    }
}
