package com.cyrolor.ui.common.popups.waiting

import com.cyrolor.ui.common.view.WaitingView
import ic.gui.popup.Popup

/**
 * The water drop spinner over the screen while a task runs. It blocks touches and the back button;
 * only the handle from showWaitingPopup closes it.
 */
internal class WaitingPopup : Popup() {

    override val behavior: Behavior get() = Behavior.Blocking

    override fun PopupView() = WaitingView()
}
