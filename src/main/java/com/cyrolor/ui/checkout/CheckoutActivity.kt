/*
 * Runs the checkout screen. On creation it applies the sticky cart personal-offer outlet, clears
 * both personal-offer caches and takes the NavController from the nav host fragment. Back presses
 * go to the live CheckoutFragment if there is one; otherwise they navigate up or finish the
 * activity. A set of waiting keys and a progress flag together decide whether the blur layer and
 * the full-screen progress are shown. Results from other activities either set resumeDirective on
 * checkoutVm, finish the activity or are passed on to child fragments, and onDestroy cancels the
 * shared submit-button task.
 */
package com.cyrolor.ui.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.cyrolor.R
import com.cyrolor.base.ScreenDecorator
import com.cyrolor.base.VMActivity
import com.cyrolor.databinding.ActivityCheckoutBinding
import com.cyrolor.io.cart.personaloffer.applyStickyCartPersonalOfferOutlet
import com.cyrolor.io.cart.personaloffer.clearStickyCartPersonalOfferOutlet
import com.cyrolor.io.checkout.personaloffers.clearCheckoutPersonalOffersCache
import com.cyrolor.io.checkout.personaloffers_old.clearPersonalOffersCache
import com.cyrolor.ui.checkout.activity.viewmodel.MainCheckoutVM
import com.cyrolor.ui.checkout.ext.notifyBackButton
import com.cyrolor.ui.checkout.impl.CheckoutVM
import com.cyrolor.ui.flows.editoutlet.CreateOutletActivity
import com.cyrolor.ui.init.auth.AuthActivity
import com.cyrolor.ui.personaloffers.PersonalOffersActivity
import com.cyrolor.util.AnalyticsManager
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import kotlin.reflect.KClass

class CheckoutActivity : VMActivity<MainCheckoutVM, ActivityCheckoutBinding>(ActivityCheckoutBinding::inflate), ScreenDecorator {

    /**
     * Never assigned in this file; every result handler writes to it through ?., so while it is
     * null those resume directives are silently dropped.
     */
    var checkoutVm: CheckoutVM? = null

    /**
     * Read by the CreateOutletActivity result branch, where true makes OutletNotCreated or Cancel
     * finish checkout; it is reset to false after every class-based result.
     */
    var toCloseCheckoutIfGoBack: Boolean = false

    override fun initViewModel() = ViewModelProviders.of(this).get(MainCheckoutVM::class.java)


    private lateinit var navController: NavController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyStickyCartPersonalOfferOutlet()
        clearCheckoutPersonalOffersCache()
        clearPersonalOffersCache()

        // The cast fails if the layout has no NavHostFragment with this id, so navController is
        // ready for any back press made after onCreate.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    override fun onBackButton() {
        // When the fragment instance exists, it handles back alone and super.onBackButton is not
        // called.
        val checkoutFragment = CheckoutFragment.instance
        if (checkoutFragment != null) {
            checkoutFragment.notifyBackButton()
        } else {
            // A false result means there is nothing to pop, so the activity finishes;
            // super.onBackButton still runs in both cases.
            if (!navController.navigateUp()) {
                AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.BACK_ARROW)
                goBack()
            }
            super.onBackButton()
        }

    }


    /**
     * A set, so repeated showWaiting calls with one key are undone by a single hideWaiting:
     * show(a), show(a), hide(a) leaves zero keys.
     */
    private var blurKeys: EditableSet<Any?> = DefaultEditableSet()
    private var toShowProgress = false

    private fun updateBlurAndProgress() {
        try {
            val keys: Collection<Any?> = blurKeys
            // Count the pending blur keys; the blur stays visible while any remain
            val blurKeysCount: Long = if (keys is HasCount) {
                keys.count
            } else {
                // Fallback for collections without a count: it walks the list and counts its
                // elements one by one.
                val list: List<Any?> = if (keys is List<*>) keys as List<Any?> else keys.toList()
                val length = list.length
                var count = 0L
                for (index in 0L until length) {
                    list[index]
                    count++
                }
                count
            }
            // With progress off and two keys, the blur is shown and the spinner hidden; with
            // progress on and zero keys, both are shown.
            binding.innerLayout.blurLayout.visibility =
                if (toShowProgress || blurKeysCount != 0L) View.VISIBLE
                else View.GONE
            binding.fullScreenProgress.setIsVisible(toShowProgress)
        } catch (e: Exception) {
        }
    }

    override fun showWaiting(key: Any) {
        blurKeys.addIfNotAlready(key)
        updateBlurAndProgress()
    }

    override fun hideWaiting(key: Any) {
        blurKeys.removeIfExists(key)
        updateBlurAndProgress()
    }

    override fun toggleProgress(enabled: Boolean) {
        toShowProgress = enabled
        updateBlurAndProgress()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // Only a successful 345 result asks for a full update on the next resume.
            if (requestCode == 345) {
                checkoutVm?.resumeDirective = CheckoutResumeDirective.UpdateAll
            }
        }

        when (requestCode) {
            // Codes 13 and 707 are forwarded whatever the resultCode, to the fragments of the
            // primary navigation fragment's child manager.
            13, 707 -> {
                onActivityRequestResult(requestCode, resultCode, data)
            }
        }
    }

    private fun onActivityRequestResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onResume() {
        // Registered before super.onResume, so the directive is already set when the base resume
        // code runs.
        PersonalOffersActivity.handleResult {
            when (it) {
                PersonalOffersActivity.Result.UpdatePersonalOffers -> {
                    checkoutVm?.resumeDirective = CheckoutResumeDirective.UpdatePersonalOffers
                }
            }
        }

        super.onResume()
    }


    override fun onActivityResult(activityClass: KClass<out Activity>, result: Bundle) {
        if (activityClass == CreateOutletActivity::class) {
            val hasBeenPaused = if (result.containsKey("hasBeenPaused")) result.getBoolean(
                "hasBeenPaused"
            ) else null
            // The !! checks throw if either key is missing, so CreateOutletActivity results must
            // carry both; the hasBeenPaused value is not used further.
            hasBeenPaused!!

            val directive: String? =
                result.getString("directive")
            directive!!

            when (directive) {
                "OutletCreated" -> {}
                "OutletNotCreated" -> {
                    if (toCloseCheckoutIfGoBack) goBack()
                }
                "Cancel" -> {
                    if (toCloseCheckoutIfGoBack) goBack()
                }


            }

        } else {
            if (activityClass == AuthActivity::class) {
                val status: String? =
                    result.getString("status")
                status!!

                // Any status other than Success or Canceled throws.
                when (status) {
                    "Success" -> {
                        checkoutVm?.resumeDirective = CheckoutResumeDirective.UpdateAll
                    }
                    "Canceled" -> {
                        goBack()
                    }
                    else -> throw RuntimeException("status: $status")
                }
            }
        }

        // Reset for every activity class, including ones neither branch handles.
        toCloseCheckoutIfGoBack = false
    }


    fun goBack() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The task lives on CheckoutFragment's shared state, so it is cancelled and cleared here
        // so it does not act after this activity is destroyed.
        CheckoutFragment.blockSubmitButtonTask?.cancel()
        CheckoutFragment.blockSubmitButtonTask = null

        clearStickyCartPersonalOfferOutlet()
    }

}
