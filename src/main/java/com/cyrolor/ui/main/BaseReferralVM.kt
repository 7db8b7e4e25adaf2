/*
 * Works out a user's referral program standing from their outlets. getReferralState loads the
 * outlets on a pool thread. On the UI thread it sorts them into new, enabled and inactive groups
 * by their referralState string. getReferralProgramStateByAddresses then reduces those groups to
 * one ReferralState, which is passed to the caller's callback. An authorization failure logs the
 * user out; any other exception shows a server error toast, and the callback is not invoked.
 */
package com.cyrolor.ui.main

import com.cyrolor.R
import com.cyrolor.base.BaseVM
import com.cyrolor.base.ViewCallback
import com.cyrolor.data.db.entity.ReferralState
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.common.toast.showErrorToast

import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.ext.copy.copyToKotlinMutableList

/**
 * ViewModel для проверки нахождения в в партнёрской программе
 * или получения статуса участия.
 */
open class BaseReferralVM<VC : ViewCallback> : BaseVM<VC>() {

    //--------------------------public--------------------------//

    /**
     * Получает статус участия.
     * [onStateDetermined] будет вызван с типом, определённым в [ReferralState].
     */
    fun getReferralState(onStateDetermined: (referralState: ReferralState) -> Unit) {
        GlobalThreadPool.newThread {
            try {
                val outlets = getOutlets().copyToKotlinMutableList()
                doInUiThread {
                    // A user with no outlets at all counts as NEW without going through the
                    // grouping.
                    if (outlets.isEmpty()) {
                        onStateDetermined(ReferralState.NEW)
                    } else {
                        val newOutlets = mutableListOf<Outlet>()
                        val inactiveOutlets = mutableListOf<Outlet>()
                        val enabledOutlets = mutableListOf<Outlet>()
                        // Strings other than the three matched ones fall into no group, so those
                        // outlets are ignored. If every outlet is like that, all groups are empty
                        // and the result is INACTIVE.
                        outlets.forEach { outlet ->
                            when (outlet.referralState) {
                                "INACTIVE" -> {
                                    inactiveOutlets.add(outlet)
                                }
                                "ENABLE" -> {
                                    enabledOutlets.add(outlet)
                                }
                                "NEW" -> {
                                    newOutlets.add(outlet)
                                }
                            }
                        }
                        val state = getReferralProgramStateByAddresses(
                            newOutlets = newOutlets,
                            activeOutlets = enabledOutlets,
                            inactiveOutlets = inactiveOutlets
                        )
                        onStateDetermined(state)
                    }
                }
            } catch (e: NotAuthorizedException) {
                logoutFromUiThread()
            } catch (e: Exception) {
                doInUiThread {
                    showErrorToast(R.string.serverError)
                }
            }
        }
    }

    //-------------------------private-------------------------//

    /**
     * Возвращает статус участия в партнёрке
     * в зависимости от состояния всех адресов участия.
     */
    private fun getReferralProgramStateByAddresses(
        newOutlets: MutableList<Outlet>,
        activeOutlets: MutableList<Outlet>,
        inactiveOutlets: MutableList<Outlet>
    ): ReferralState {
        // Any enabled outlet wins. NEW requires new outlets and no inactive ones; for example, one
        // NEW and one INACTIVE outlet yields INACTIVE, and so does a list of only inactive
        // outlets.
        if (activeOutlets.isNotEmpty()) return ReferralState.ENABLE
        if (
            newOutlets.isNotEmpty() &&
            inactiveOutlets.isEmpty() &&
            activeOutlets.isEmpty()
        ) {
            return ReferralState.NEW
        }
        return ReferralState.INACTIVE
    }

}
