/*
 * Derives the change-date-time button state from the controller on every call: Waiting while
 * changeDateTimeTask is non-null, Active when it is null.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.order.OrderViewController

internal class ChangeDateTimeButtonState(
    private val controller: OrderViewController
) : Function0<ButtonState> {

    override fun invoke(): ButtonState {
        return if (controller.changeDateTimeTask != null)
            ButtonState.Waiting
        else
            ButtonState.Active
    }

}
