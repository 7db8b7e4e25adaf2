/*
 * Hosts the screen for choosing a home or office outlet and passes the user's choice on by
 * starting the matching child activity for a result. It tracks whether the user left the app at
 * some point during the flow. It does this by telling its own pauses for child launches apart from
 * other pauses, and by merging in the flag each child returns. Every exit finishes with RESULT_OK
 * and a bundle holding that flag and a "directive" string that the caller reads.
 */
package com.cyrolor.ui.flows.editoutlet

import android.app.Activity
import android.os.Bundle
import com.cyrolor.ui.common.PribeTorViewControllerActivity
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletActivity
import com.cyrolor.ui.flows.editoutlet.home.startEditHomeOutletActivityForResult
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletActivity
import com.cyrolor.ui.flows.editoutlet.office.startCreateOfficeOutletActivityForResult
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.struct.value.cached.CachedVal
import kotlin.reflect.KClass

internal class CreateOutletActivity : PribeTorViewControllerActivity() {
    /**
     * Stays true once any pause not caused by a child launch happens, or once a child reports one.
     */
    private var hasBeenPaused: Boolean = false
    /**
     * Set just before a child is launched, so that the pause this launch causes is not counted.
     */
    private var pausedForAReason: Boolean = false

    /**
     * CachedVal builds the controller once and keeps it; the anonymous controller sends its three
     * actions back to this activity's methods.
     */
    override val viewController: CreateOutletGuiController by CachedVal {
        object : CreateOutletGuiController() {
            override fun goBack() {
                this@CreateOutletActivity.goBack()
            }
            override fun goToCreateHomeOutlet() {
                this@CreateOutletActivity.goToCreateHomeOutlet()
            }
            override fun goToCreateOfficeOutlet() {
                this@CreateOutletActivity.goToCreateOfficeOutlet()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Example: after goToCreateHomeOutlet, the next pause only clears the flag, and a later
        // pause sets hasBeenPaused.
        when {
            pausedForAReason -> pausedForAReason = false
            else -> hasBeenPaused = true
        }
    }

    /**
     * Checks each child class separately and merges the child's flag with OR, so a true value here
     * is never reset.
     */
    override fun onActivityResult(activityClass: KClass<out Activity>, result: Bundle) {
        if (activityClass == EditHomeOutletActivity::class) {
            // Throws NullPointerException if the child's bundle lacks the key.
            val hasBeenPaused = (if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null)!!
            if (hasBeenPaused) {
                this.hasBeenPaused = true
            }
            val directive = result.getString("directive")!!

            // Any other directive leaves this activity open.
            when (directive){
                "OutletCreated" -> goBackWithOutletCreated()
                "Error" -> goBackWithOutletNotCreated()
            }
        }

        if (activityClass == CreateOfficeOutletActivity::class) {
            val hasBeenPaused = (if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null)!!
            if (hasBeenPaused) {
                this.hasBeenPaused = true
            }
            val directive = result.getString("directive")!!

            when (directive) {
                "Success" -> {
                }
            }
        }
    }


    /**
     * The flag must be set before the launch, because starting the child is what pauses this
     * activity.
     */
    fun goToCreateHomeOutlet() {
        pausedForAReason = true
        startEditHomeOutletActivityForResult()
    }

    fun goToCreateOfficeOutlet() {
        pausedForAReason = true
        startCreateOfficeOutletActivityForResult()
    }


    override fun onBackButton() = goBack()

    /**
     * Also runs for the back button, reporting "Cancel".
     */
    fun goBack() {
        this.finishWithResult(Activity.RESULT_OK, Bundle(
            "hasBeenPaused" to hasBeenPaused,
            "directive" to "Cancel",
        ))
    }

    private fun goBackWithOutletCreated() {
        this.finishWithResult(Activity.RESULT_OK, Bundle(
            "hasBeenPaused" to hasBeenPaused,
            "directive" to "OutletCreated",
        ))
    }

    private fun goBackWithOutletNotCreated() {
        this.finishWithResult(Activity.RESULT_OK, Bundle(
            "hasBeenPaused" to hasBeenPaused,
            "directive" to "OutletNotCreated",
        ))
    }
}
