/*
 * Fetches referral history for the stored phone number, tags each entry by the sign of its amount,
 * reverses the list and posts it to live data with a progress flag. The fragment later has it
 * expand the entries with year headers for display.
 */
package com.cyrolor.ui.profile.referral.active.history

import androidx.lifecycle.MutableLiveData
import com.cyrolor.base.BaseVM
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.data.model.referral.HistoryResponse
import com.cyrolor.data.model.referral.ReferralHistoryItem
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.extensions.Utils
import java.math.BigDecimal
import org.koin.core.component.inject

class ReferralHistoryVM: BaseVM<ReferralHistoryVC>() {

    private val serverApi by inject<ServerApi>()

    val historyLiveData: MutableLiveData<HistoryResponse> = MutableLiveData()

    val progressLivaData: MutableLiveData<Boolean> = MutableLiveData()

    fun requestHistory() {
        // Progress is set to true before the request and back to false in both the success and
        // failure callbacks.
        progressLivaData.postValue(true)

        launchIn(serverApi.getReferralHistory(PribeTorPrefs.phoneNumber), {
            // Negative amounts become MINUS; zero and positive amounts become PLUS, so an amount
            // of 0 is PLUS.
            it.data.forEach { historyElem ->
                historyElem.type = if (historyElem.amount < BigDecimal.ZERO) "MINUS" else "PLUS"
            }
            // Reverses the list in place, so the entry received last comes first in the posted
            // response.
            it.data.reverse()
            progressLivaData.postValue(false)
            historyLiveData.postValue(it)
        }, {
            progressLivaData.postValue(false)
            // Only NeedLogoutException triggers a logout, and the logout runs on the UI thread.
            when (it) {
                is NeedLogoutException -> logoutFromUiThread()
            }
        })
    }

    /**
     * Requires a non-empty list because it reads items[0]; the fragment calls it only when data is
     * not empty.
     */
    fun createHistoryItemsListWithDate(items: ArrayList<ReferralHistoryItem>): ArrayList<ReferralHistoryItem> {
        val itemsWithDate = arrayListOf<ReferralHistoryItem>()

        // Header items are inserted before the first entry and wherever the year changes
        itemsWithDate.add(
            ReferralHistoryItem(
                date = items[0].date,
                isDate = true
            )
        )
        items.forEachIndexed { index, item ->
            itemsWithDate.add(item)
            if (isItemNoLast(index, items)) {
                // A header is added only when the next item's year is smaller, so years Y, Y, Y-1
                // become header Y, item, item, header Y-1, item; a rise in year adds no header.
                if (isDateIsDifferentFromNextItem(item, index, items)) {
                    itemsWithDate.add(
                        ReferralHistoryItem(
                            date = items[index + 1].date,
                            isDate = true
                        )
                    )
                }
            }
        }

        return itemsWithDate
    }

    private fun isItemNoLast(index: Int, items: ArrayList<ReferralHistoryItem>) = index < items.size - 1

    private fun isDateIsDifferentFromNextItem(
        item: ReferralHistoryItem,
        index: Int,
        items: ArrayList<ReferralHistoryItem>
    ) = Utils.toYear(item.date) > Utils.toYear(items[index + 1].date)

}
