/*
 * Common base that lets the adapter bind header and transaction rows through one call.
 */
package com.cyrolor.ui.profile.referral.active.history.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.data.model.referral.ReferralHistoryItem

abstract class ReferralHistoryHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bindHolder(item: ReferralHistoryItem)

}
