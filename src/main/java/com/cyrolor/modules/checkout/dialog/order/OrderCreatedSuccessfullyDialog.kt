/*
 * Shows a bottom sheet whose content is a Compose screen built from a parcelable state.
 * getInstance stores that state in the fragment arguments under ARGS_PARAMS, and state reads it
 * back lazily on first access. When the view is created without a state, the sheet dismisses
 * itself. The screen's callback and onDismiss each ask MainActivity to open tab 0.
 */
package com.cyrolor.modules.checkout.dialog.order

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.databinding.DialogOrderCreatedSuccessfullyBinding
import com.cyrolor.ui.checkout.dialog.order.state.OrderCreatedSuccessfullyState
import com.cyrolor.ui.main.MainActivity

class OrderCreatedSuccessfullyDialog :
    BaseBottomSheetDialogFragment<DialogOrderCreatedSuccessfullyBinding>(
        DialogOrderCreatedSuccessfullyBinding::inflate
    ) {
    /**
     * Null when the arguments or the ARGS_PARAMS entry are absent.
     */
    val state by lazy { arguments?.getParcelable<OrderCreatedSuccessfullyState>(ARGS_PARAMS) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (state == null) {
            dismissAllowingStateLoss()
        }

        // Ties disposal of the composition to the fragment view's lifecycle, not the window's
        // lifecycle.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            OrderCreatedSuccessfullyScreen(
                state!!,
                {
                    dismissAllowingStateLoss()
                    MainActivity.returnResultOpenTab(
                        activity,
                        0
                    )
                }
            )
        }
    }

    companion object {
        const val ARGS_PARAMS = "OrderCreatedSuccessfullyDialog_params"

        fun getInstance(
            state: OrderCreatedSuccessfullyState
        ) = OrderCreatedSuccessfullyDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARGS_PARAMS, state)
            }
        }
    }

    /**
     * Dismissing by swipe or back also requests tab 0.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MainActivity.returnResultOpenTab(
            activity,
            0
        )
    }
}
