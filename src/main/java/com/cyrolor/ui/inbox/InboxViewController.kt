/*
 * Shares inbox state through loadTask and notifications. Subclasses supply navigation. Opening
 * clears inboxCache and then calls load; closing calls stopLoading.
 */
package com.cyrolor.ui.inbox

import com.cyrolor.io.inbox.cache.inboxCache
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.inbox.impl.load
import com.cyrolor.ui.inbox.impl.stopLoading
import com.cyrolor.ui.inbox.view.InboxView

import ic.design.task.Task
import ic.gui.control.ViewController
import ic.gui.view.group.stack.StackView
import ic.struct.list.List

abstract class InboxViewController : ViewController() {

    abstract fun goBack()
    abstract fun goToNotification(notification: Notification)

    var loadTask: Task? = null
    var notifications: List<Notification>? = null

    override fun initView(): StackView = InboxView(
        contr = this,
    )

    override fun onOpen() {
        // The cache is cleared before load runs.
        inboxCache.discardAll()
        load()
    }

    override fun onClose() {
        stopLoading()
    }

}
