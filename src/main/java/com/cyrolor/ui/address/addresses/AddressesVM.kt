/*
 * Loads outlets on a background coroutine and exposes them as LiveData, together with a flag for
 * whether the empty state should show. Load failures become error text on the main thread and set
 * that flag, while an authorization failure asks the view callback to log out instead. Picking an
 * outlet saves it, re-emits the list and closes the screen.
 */
package com.cyrolor.ui.address.addresses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyrolor.R
import com.cyrolor.base.BaseVM
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.outlet.Outlet

import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.ext.copy.copyToKotlinMutableList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddressesVM : BaseVM<AddresesVC>() {

    private val _addressesLiveData = MutableLiveData<List<Outlet>>()
    val addressesLiveData: LiveData<List<Outlet>> = _addressesLiveData

    val emptyStateLiveData = MutableLiveData<Boolean>()

    fun fetchAddresses() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The result is copied into a Kotlin list so it can be held in the LiveData.
                val addresses = getOutlets().copyToKotlinMutableList()

                prepareOutlets(addresses = addresses)
            } catch (e: NotAuthorizedException) {
                // Callbacks and LiveData writes in every catch branch switch to the main thread
                // because the coroutine runs on the IO dispatcher.
                withContext(Dispatchers.Main) {
                    viewCallback?.logoutAndGoToAuth()
                }
            } catch (e: IoException) {
                withContext(Dispatchers.Main) {
                    renderError(
                        errorText = getResString(R.string.connectionError)
                    )
                    // A failed load sets the empty flag, so the empty state is shown instead of a
                    // blank list.
                    emptyStateLiveData.value = true
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) {
                    renderError(
                        errorText = "FindOutlets HTTP error: code ${e.response.statusCode}"
                    )
                    emptyStateLiveData.value = true
                }
            } catch (e: MessageException) {
                withContext(Dispatchers.Main) {
                    renderError(errorText = e.message)
                    emptyStateLiveData.value = true
                }
            } catch (e: UnableToParseException) {
                withContext(Dispatchers.Main) {
                    renderError(errorText = "FindOutlets: response is not a valid JSON object")
                    emptyStateLiveData.value = true
                }
            }
        }
    }

    /**
     * postValue is used because this runs off the main thread, where assigning value directly is
     * not allowed.
     */
    private suspend fun prepareOutlets(addresses: List<Outlet>) = withContext(Dispatchers.IO) {
        _addressesLiveData.postValue(addresses)
        emptyStateLiveData.postValue(addresses.isEmpty())
    }

    fun applyCurrentAddress(outlet: Outlet) {
        PribeTorPrefs.putOutlet(outlet)
        // This only re-emits when a list was already loaded, and it sends a fresh list of copies
        // so observers are notified.
        addressesLiveData.value?.let { outlets ->
            _addressesLiveData.value = outlets.map { it.copy() }
        }
        // The screen closes only after the outlet has been saved.
        systemVC?.closeScreen()
    }

}
