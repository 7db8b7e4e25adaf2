/*
 * Recycler adapter for policy rows. It builds each PolicyItemVH from an inflated
 * GdprPolicyAdapterBinding and passes it the click listener, which receives a policy URL string;
 * PolicyItemDiffCallback compares the rows.
 */
package com.cyrolor.ui.terms

import android.view.LayoutInflater
import android.view.ViewGroup

import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.databinding.GdprPolicyAdapterBinding

class PolicyItemAdapter(
    private val onPolicyClickListener: (
        policyUrl: String
    ) -> Unit
) : DiffAdapter<
        PolicyItemVH,
        PolicyItemDH
        >(
    PolicyItemDiffCallback()
) {
    // Inflates with attachToRoot set to false, so the RecyclerView attaches the row view itself.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = GdprPolicyAdapterBinding.inflate(
        LayoutInflater.from(
            parent.context
        ), parent, false
    ).run {
        PolicyItemVH(
            this, onPolicyClickListener
        )
    }
}
