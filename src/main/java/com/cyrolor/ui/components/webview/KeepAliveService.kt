package com.cyrolor.ui.components.webview

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Does nothing but be bound: while a browser holds the binding from CustomTabsHelper's keep-alive
 * extra, the app's process stays alive behind the Custom Tab.
 */
class KeepAliveService : Service() {

    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder
}
