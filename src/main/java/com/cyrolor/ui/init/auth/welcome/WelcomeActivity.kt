/*
 * Hosts the welcome screen and gives its controller three callbacks: close the app, launch auth
 * for a result, or go to main. A broadcast receiver is registered in beforeCreate and unregistered
 * in afterDestroy, so the two hooks must stay paired. An auth result of "Success" leads to the
 * main screen, and "Canceled" leaves the welcome screen open.
 */
package com.cyrolor.ui.init.auth.welcome

import android.app.Activity
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import com.cyrolor.push.MainRetenoInAppDataReceiver
import com.cyrolor.ui.init.auth.AuthActivity
import com.cyrolor.ui.init.auth.startAuthActivityForResult
import com.cyrolor.ui.init.auth.welcome.ext.notifyBackButton
import com.cyrolor.ui.main.startMainActivity
import ic.android.ui.activity.ViewControllerActivity
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.reflect.KClass

class WelcomeActivity : ViewControllerActivity() {

    override val viewController: WelcomeViewController = WelcomeViewController(::closeApp, ::goToAuth, ::goToMain)

    private val retenoReceiver = MainRetenoInAppDataReceiver()

    override fun onBackButton() {
        viewController.notifyBackButton()
    }

    /**
     * finishAffinity runs before startMainActivity so that this activity and those below it in the
     * task are removed from the back stack.
     */
    private fun goToMain() {
        finishAffinity()
        startMainActivity()
    }

    private fun goToAuth() { startAuthActivityForResult() }

    private fun closeApp() { finishAffinity() }

    override fun beforeCreate(stateBundle: Bundle?) {
        val logger = globalLogger
        val level: LogLevel = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val mutex: Mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "RetenoReceiver", "register WelcomeActivity")
            } finally {
                mutex.release()
            }
        }
        // From Android O the receiver is registered as not exported, so only this app's broadcasts
        // reach it. Older versions lack this three-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) registerReceiver(
            retenoReceiver,
            IntentFilter("com.reteno.custom-inapp-data"),
            RECEIVER_NOT_EXPORTED
        ) else registerReceiver(retenoReceiver, IntentFilter("com.reteno.custom-inapp-data"))
    }

    override fun afterDestroy() {
        val logger = globalLogger
        val level: LogLevel = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val mutex: Mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "RetenoReceiver", "unregister WelcomeActivity")
            } finally {
                mutex.release()
            }
        }
        unregisterReceiver(retenoReceiver)
    }

    override fun onActivityResult(activityClass: KClass<out Activity>, result: Bundle) {
        when (activityClass) {
            AuthActivity::class -> {
                // A missing "status" throws through !!, and any other value throws
                // RuntimeException, so AuthActivity's result must carry exactly "Canceled" or
                // "Success".
                when (val status = result.getString("status")!!) {
                    "Canceled" -> Unit
                    "Success" -> goToMain()
                    else -> throw RuntimeException("status: $status")
                }
            }
        }
    }

}
