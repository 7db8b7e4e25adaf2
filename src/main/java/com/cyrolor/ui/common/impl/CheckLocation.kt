/*
 * Checks whether the user's location is known and, if not, asks for it before data is loaded.
 * checkLocation clears the confirmed flag, then on a pool thread either goes straight to
 * onLocationConfirmed or fetches outlets, stores a default outlet or city and opens the address
 * bottom sheet. Both the sheet's cancel and success callbacks call onLocationConfirmed, which
 * loads data, sets the flag and fetches an optional info popup. Errors become a logout, a toast or
 * a log entry, depending on the exception type.
 */
package com.cyrolor.ui.common.impl

import androidx.fragment.app.FragmentManager

import com.cyrolor.R
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.addresses.cities.old.getAllCities
import com.cyrolor.io.addresses.cities.old.setSavedCityId
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.info.getInfoPopup
import com.cyrolor.io.location.getCurrentLocationOrNull
import com.cyrolor.io.location.setLocationConfirmed
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.ui.main.InfoPopupDialog
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.util.toOutlet

import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.ext.reduce.find.findOrNull
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun checkLocation(
    mainActivity: MainActivity?,
    fragmentManager: FragmentManager,
    logoutFromUiThread: () -> Unit,
    loadData: () -> Unit
) {
    // The flag is cleared first, so it stays false until onLocationConfirmed sets it again.
    setLocationConfirmed(false)
    GlobalThreadPool.newThread {
        try {
            // The network and preference calls in this block run off the UI thread, so every UI
            // step is wrapped in doInUiThread.
            if (getCurrentLocationOrNull() == null) {
                val outlets: List<Outlet> = getOutlets(false)
                // With no outlets, the city with this fixed id is stored as the outlet if
                // getAllCities contains it; if it is absent, nothing is stored here.
                if (outlets.length == 0L) {
                    val city = getAllCities().findOrNull {
                        cityId == "1a68f40d-65bc-11e2-aa01-52540027e502"
                    }
                    if (city != null) {
                        PribeTorPrefs.putOutlet(city.toOutlet())
                    }
                }

                doInUiThread {
                    handleOutlets(
                        outlets = outlets,
                        manager = fragmentManager,
                        loadData = loadData,
                        activity = mainActivity
                    )
                }
            } else {
                doInUiThread {
                    onLocationConfirmed(
                        loadData = loadData,
                        activity = mainActivity,
                        manager = fragmentManager
                    )
                }
            }
        } catch (t: NotAuthorizedException) {
            doInUiThread {
                logoutFromUiThread()
            }
        } catch (t: IoException) {
            doInUiThread {
                showErrorToast(R.string.connectionError)
            }
        } catch (t: MessageException) {
            doInUiThread {
                showErrorToast(t.message)
            }
        } catch (t: Exception) {
            t.log()
            doInUiThread {
                showErrorToast(R.string.serverError)
            }
        }
    }
}

private fun onLocationConfirmed(
    loadData: () -> Unit,
    activity: MainActivity?,
    manager: FragmentManager
) {
    // Data is loaded before the confirmed flag is set to true and before any pending transition is
    // handled.
    loadData()
    setLocationConfirmed(true)
    activity?.handlePendingTransition()
    // The info popup is fetched on its own thread; a failure there is only logged and shows no
    // toast.
    GlobalThreadPool.newThread {
        try {
            getInfoPopup()?.let {
                doInUiThread {
                    InfoPopupDialog.show(manager, it)
                }
            }
        } catch (t : Exception) {
            t.log()
        }
    }
}

private fun handleOutlets(
    outlets: List<Outlet>,
    manager: FragmentManager,
    loadData: () -> Unit,
    activity: MainActivity?,
) {
    // An empty outlet list saves the same fixed city id that checkLocation used; otherwise the
    // first outlet is stored.
    if (outlets.length == 0L) {
        setSavedCityId("1a68f40d-65bc-11e2-aa01-52540027e502")
    } else {
        PribeTorPrefs.putOutlet(outlets[0])
    }
    // Cancel and success lead to the same confirmation, and an exception while showing the sheet
    // is only logged.
    try {
        AddressBottomSheetDialog.showIfNotAlready(
            fragmentManager = manager,
            onCancel = {
                onLocationConfirmed(
                    loadData = loadData,
                    activity = activity,
                    manager = manager
                )
            },
            onSuccess = {
                onLocationConfirmed(
                    loadData = loadData,
                    activity = activity,
                    manager = manager
                )
            }
        )
    } catch (t : Exception) {
        t.log()
    }

}

// Writes the exception to the global logger as an "Uncaught" warning.
private fun Exception.log() {
    val logger = globalLogger
    val level: LogLevel = LogLevel.Warning
    if (logger.isLogLevelEnabled(level)) {
        // A message "x" gives "\nx\n" followed by the stack trace; a null message gives "\n"
        // followed by the stack trace.
        val text = "\n" + (message?.let { "$it\n" } ?: "") + stackTraceToString()
        // The logger's mutex is held around implementLog and released in finally even if logging
        // throws.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "Uncaught", text)
        } finally {
            mutex.release()
        }
    }
}
