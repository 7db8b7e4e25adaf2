package com.cyrolor.ui.components.webview

import android.content.Context
import android.content.Intent

object CustomTabsHelper {

    private const val EXTRA_CUSTOM_TABS_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE"

    /**
     * Asks the browser to keep the app's process alive while the tab is open, by binding to
     * KeepAliveService.
     */
    fun addKeepAliveExtra(context: Context, intent: Intent) {
        val keepAliveIntent = Intent().setClassName(context.packageName, KeepAliveService::class.java.name)
        intent.putExtra(EXTRA_CUSTOM_TABS_KEEP_ALIVE, keepAliveIntent)
    }
}
