/*
 * Launches outside activities: the phone dialer, the store listing, a browser, or a styled Custom
 * Tab. Each plain launch catches ActivityNotFoundException, so nothing happens when no app can
 * handle it. openMarket instead falls back to the web store page through openWeb, and
 * openChromiumPage passes openWeb in as its fallback for the page.
 */
package com.cyrolor.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.cyrolor.R
import com.cyrolor.ui.components.webview.CustomTabActivityHelper
import com.cyrolor.ui.components.webview.CustomTabsHelper

object IntentUtils {
    /**
     * ACTION_DIAL only fills in the dialer with the support number from resources. The user still
     * starts the call, so no call permission is involved.
     */
    fun callToSupport(ctx: Context) {
        try {
            ctx.startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts("tel", ctx.getString(R.string.support_phone_number), null)
                )
            )
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun makeCall(ctx: Context, phoneNumber: String) {
        try {
            ctx.startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts("tel", phoneNumber, null)
                )
            )
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Tries the market: scheme first. If no app handles it, the catch opens the same listing over
     * http in a browser.
     */
    fun openMarket(ctx: Context) {
        val appPackageName: String = ctx.packageName
        try {
            ctx.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${appPackageName}")
                )
            )
        } catch (e: ActivityNotFoundException) {
            openWeb(ctx, "http://play.google.com/store/apps/details?id=${appPackageName}")
        }
    }

    /**
     * A null URL is skipped without error or launch.
     */
    fun openWeb(ctx: Context, url: String?) {
        try {
            url?.let {
                ctx.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(it)
                    )
                )
            }
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * The toolbar and navigation bar are white and the secondary toolbar is clearBlue. The close
     * icon is the ic_close drawable turned into a bitmap, and sharing and the page title are
     * shown.
     */
    fun openChromiumPage(activity: Activity, webPage: String) {
        val builder = CustomTabsIntent.Builder()
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setNavigationBarColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.white,
                    null
                )
            )
            .setNavigationBarDividerColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.white,
                    null
                )
            )
            .setToolbarColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.white,
                    null
                )
            )
            .setSecondaryToolbarColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.clearBlue,
                    null
                )
            )
            .build()
        val intent = builder.setDefaultColorSchemeParams(colorSchemeParams)
            .setCloseButtonIcon(
                ResourcesCompat.getDrawable(
                    activity.resources,
                    R.drawable.ic_close,
                    null
                )!!.toBitmap()

            )
            .setShareState(CustomTabsIntent.SHARE_STATE_ON)
            .setShowTitle(true)
            .build()
        // The extra goes onto the wrapped Intent after build() and before opening, so it is part
        // of the launch.
        CustomTabsHelper.addKeepAliveExtra(activity, intent.intent)
        // The fallback lambda opens the URL through openWeb as a plain ACTION_VIEW intent, and
        // does nothing for a null URL.
        CustomTabActivityHelper.openCustomTab(activity, intent, Uri.parse(webPage)) { context, url ->
                openWeb(context, url?.toString())
        }
    }
}
