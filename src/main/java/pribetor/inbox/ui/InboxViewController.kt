/*
 * Base controller for the inbox screen. Opening empties the inbox cache and starts a load, and
 * closing cancels that load. Navigation is left to subclasses.
 */
package pribetor.inbox.ui

import com.cyrolor.io.inbox.cache.inboxCache
import com.cyrolor.model.notif.Notification

import ic.design.task.Task
import ic.gui.vc.ViewController
import ic.struct.list.List

import pribetor.inbox.ui.impl.load
import pribetor.inbox.ui.impl.stopLoading
import pribetor.inbox.ui.view.InboxView

abstract class InboxViewController : ViewController () {

    override fun initView() = InboxView()

    /**
     * onClickNotification reads this with !!, so it must be set before a click is handled.
     */
    var notifications: List<Notification>? = null

    /**
     * stopLoading cancels this task and then sets it back to null.
     */
    var loadTask: Task? = null

    override fun onOpen() {
        // The cache is emptied before load() runs on every open.
        inboxCache.discardAll()
        load()
    }

    override fun onClose() {
        stopLoading()
    }

    abstract fun goBack()

    abstract fun goToNotification(notification: Notification)
}
