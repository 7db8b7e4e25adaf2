/*
 * Shows a bottom sheet where the user picks a location and saves it when Done is tapped. With no
 * outlets the user picks a city; otherwise the user picks one of the outlets. The companion's
 * showIfNotAlready uses a shared isShown flag to block a second sheet, passes the callbacks into
 * the new fragment, and onDismiss clears the flags again. onViewCreated wires the Done button and
 * calls initCurrentAddress, which loads outlets on a pool thread, then on the UI thread sets
 * selectedLocation and points the field's click at the matching picker. Every pick goes through
 * selectedLocation, whose setter writes the address into the text field.
 */
package com.cyrolor.ui.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.databinding.CityDialogLayoutBinding
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.addresses.cities.old.currentCityOrDefaultCity
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.outlets.storage.savedOutletId
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.home.cities_dialog.CitiesBottomSheetDialog
import com.cyrolor.ui.shop.ShopViewController
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.setClick
import com.cyrolor.util.toOutlet
import ic.struct.list.ext.reduce.find.findOrNull
import ic.base.annotations.Blocking
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import pribetor.outlets.model.ext.getAddress
import org.koin.core.component.KoinComponent

// Writes the exception as a warning with the "Uncaught" tag to the global logger
private fun logUncaughtWarning(e: Exception) {
    val logger = globalLogger
    val level: LogLevel = LogLevel.Warning
    if (logger.isLogLevelEnabled(level)) {
        val message = e.message
        // Example: message "boom" gives "\nboom\n" followed by the stack trace; a null message
        // gives just "\n" and the trace.
        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
        // The cast requires the global logger to implement Mutable; holding its mutex keeps
        // concurrent writes apart, and finally releases it even if implementLog throws.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "Uncaught", text)
        } finally {
            mutex.release()
        }
    }
}

class AddressBottomSheetDialog : BaseBottomSheetDialogFragment<CityDialogLayoutBinding>(
        CityDialogLayoutBinding::inflate,
), KoinComponent {

    /**
     * showIfNotAlready sets this before the sheet is shown; it drives isCancelable, isHidable and
     * whether the top drag handle is visible.
     */
    private var isCancelableOnSwipe = true
    /**
     * Both callbacks default to no-ops, so an instance built without showIfNotAlready still works;
     * onSuccess receives the location confirmed with Done.
     */
    private var onCancel: () -> Unit = {}
    private var onSuccess: (PribeTorLocation) -> Unit = {}

    override fun isCancelable() : Boolean = isCancelableOnSwipe

    /**
     * An Outlet shows its own address, an OldCity is first converted with toOutlet, and null or
     * any other type clears the text; a failure, such as touching binding after the view is gone,
     * is only logged.
     */
    private var selectedLocation: PribeTorLocation? = null
        set(value) {
            field = value
            try {
                binding.etLocation.setText(
                    when (value) {
                        is Outlet -> value.getAddress()
                        is OldCity -> value.toOutlet().getAddress()
                        else -> ""
                    }
                )
            } catch (e: Exception) {
                logUncaughtWarning(e)
            }
        }

    override fun onCancel(dialog : DialogInterface) {
        // The caller's onCancel runs only after the framework has done its own cancel handling.
        super.onCancel(dialog)
        onCancel()
    }

    override fun isHidable(): Boolean = isCancelableOnSwipe

    @Blocking
    override fun provideAnalyticsScreen(): AnalyticsManager.Screen2 = try {
        if (getOutlets().length == 0L) AnalyticsManager.Screen2.cityPopUpScreen()
        else AnalyticsManager.Screen2.addressPopUpScreen()
    } catch (e:Exception) { super.provideAnalyticsScreen() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Not focusable, so a tap runs the click handler set in initCurrentAddress instead of
        // opening the keyboard.
        binding.etLocation.isFocusable = false
        binding.dialogTopTouchElement
            .setVisibility(if (isCancelableOnSwipe) View.VISIBLE else View.GONE)
        setCancelable(false)
        binding.btnDone.setClick {
            // Analytics runs on a pool thread because getOutlets and provideAnalyticsScreen may
            // block; its failures are only logged and do not stop the selection from being saved
            // below.
            GlobalThreadPool.newThread {
                try {
                    if (getOutlets().length == 0L) {
                        AnalyticsManager.trackSelectCity(
                            provideAnalyticsScreen(),
                            provideAnalyticsScreenType(),
                            cityName = binding.etLocation.text.toString()
                        )
                    } else {
                        AnalyticsManager.trackSelectAddress(
                            provideAnalyticsScreen(),
                            provideAnalyticsScreenType(),
                            cityName = binding.etLocation.text.toString()
                        )
                    }
                } catch (e: Exception) {
                    logUncaughtWarning(e)
                }
            }
            setAnalyticsBackViewType(AnalyticsManager.ViewType.TAP)
            // If loading has not yet set a location, Done does nothing. Otherwise the order is:
            // persist the choice, tell the caller, dismiss, then notify ShopViewController.
            selectedLocation?.let {
                @Suppress("DEPRECATION")
                when (it) {
                    is Outlet -> PribeTorPrefs.putOutlet(it)
                    is OldCity -> PribeTorPrefs.putOutlet(it.toOutlet())
                }
                onSuccess(it)
                dismiss()
                ShopViewController.notifyLocationChanged()
            }
        }
        showBlurBackground()
        initCurrentAddress()
    }

    private fun initCurrentAddress() {
        GlobalThreadPool.newThread {
            try {
                val outlets = getOutlets(false)
                if (outlets.length == 0L) {
                    // No outlets means city mode: the current or default city is preselected, and
                    // the field opens CitiesBottomSheetDialog.
                    val currentCity =  currentCityOrDefaultCity
                    doInUiThread {
                        selectedLocation = currentCity
                        try {
                            binding.etLocation.setClick {
                                CitiesBottomSheetDialog.show(requireActivity().supportFragmentManager) {
                                    selectedLocation = it
                                }
                            }
                            binding.tvTitle.setText(R.string.city_picker_title_city)
                            binding.tilLocation.hint = getString(R.string.city_picker_city)
                        } catch (e: Exception) {
                            logUncaughtWarning(e)
                        }
                    }
                } else {
                    // Prefers the outlet whose id equals savedOutletId and falls back to the first
                    // one. For example, with ids 5 and 7, a saved id of 7 picks the second outlet
                    // and a saved id of 9 picks the first. outlets[0] exists because length is not
                    // zero here.
                    val defaultOutlet = outlets.findOrNull {
                        it.outletId == savedOutletId
                    } ?: outlets[0]
                    doInUiThread {
                        selectedLocation = defaultOutlet
                        try {
                            binding.etLocation.setClick {
                                SelectAddressFullScreenDialog.show(
                                    requireActivity().supportFragmentManager, selectedLocation as? Outlet
                                            ?: defaultOutlet
                                ) {
                                    selectedLocation = it
                                }
                            }
                            binding.tvTitle.setText(R.string.city_picker_title_address)
                            binding.tilLocation.hint = getString(R.string.city_picker_address)
                        } catch (e: Exception) {
                            logUncaughtWarning(e)
                        }
                    }
                }
            } catch (e:NotAuthorizedException) {
                // An authorization failure logs out and goes to auth; any other failure shows the
                // server error toast. activity?. skips the step if the fragment is already
                // detached.
                doInUiThread { activity?.logoutAndGoToAuth() }
            } catch (e:Exception) {
                doInUiThread { showErrorToast(R.string.serverError) }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        hideBlurBackground()
        // Clearing the shared flags lets the next showIfNotAlready call display the sheet again.
        isShown = false
        isAddressNecessary = false
    }

    companion object {

        /**
         * These are shared by every instance in the process; here isAddressNecessary is only
         * stored and reset.
         */
        var isShown = false
        var isAddressNecessary = false

        fun showIfNotAlready(fragmentManager: FragmentManager?, isCancelable: Boolean = true, isAddressNecessary: Boolean = false, onCancel: () -> Unit = {}, onSuccess: (PribeTorLocation) -> Unit) {
            // A null manager, or a sheet already marked shown, makes the call a no-op, and then
            // neither callback ever runs.
            if (fragmentManager != null && !isShown) {
                isShown = true
                this.isAddressNecessary = isAddressNecessary
                try {
                    AddressBottomSheetDialog().apply {
                        isCancelableOnSwipe = isCancelable
                        this.onCancel = onCancel
                        this.onSuccess = onSuccess
                        show(fragmentManager, Constants.Dialogs.TAG_ADDRESS_BOTTOM_SHEET_DIALOG)
                    }
                } catch (e: Exception) {
                    // If show throws, both flags are rolled back so a later call can try again.
                    isShown = false
                    this.isAddressNecessary = false
                }
            }
        }

    }
}
