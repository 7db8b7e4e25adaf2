/*
 * Derives the cancel-order button state from the controller on every call: Waiting while
 * cancelOrderTask is non-null, Active when it is null.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.order.OrderViewController

internal class CancelOrderButtonState(
    private val controller: OrderViewController
) : Function0<ButtonState> {

    override fun invoke(): ButtonState {
        return if (controller.cancelOrderTask != null)
            ButtonState.Waiting
        else
            ButtonState.Active
    }

}
