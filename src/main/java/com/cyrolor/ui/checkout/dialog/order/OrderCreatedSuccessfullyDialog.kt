/*
 * A bottom-sheet fragment that shows the order-created screen in Compose, built from an
 * OrderCreatedSuccessfullyState passed through arguments, so instances should come from
 * getInstance. The main button only dismisses the sheet. The questionnaire action logs the
 * navigation at debug level, starts QuestionnaireActivity in the current task and then dismisses.
 * Each dismissal passes the hosting activity, which may be null, to
 * MainActivity.returnResultOpenTab.
 */
package com.cyrolor.ui.checkout.dialog.order

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.databinding.DialogOrderCreatedSuccessfullyBinding
import com.cyrolor.modules.checkout.dialog.order.OrderCreatedSuccessfullyScreen
import com.cyrolor.ui.checkout.dialog.order.state.OrderCreatedSuccessfullyState
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.questionnaire.QuestionnaireActivity
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

class OrderCreatedSuccessfullyDialog :
    BaseBottomSheetDialogFragment<DialogOrderCreatedSuccessfullyBinding>(
        DialogOrderCreatedSuccessfullyBinding::inflate
    ) {

    /**
     * Read once from the arguments bundle under ARGS_PARAMS; it is null if no arguments or no
     * state were supplied.
     */
    val state: OrderCreatedSuccessfullyState? by lazy {
        arguments?.getParcelable(ARGS_PARAMS) as OrderCreatedSuccessfullyState?
    }

    companion object {
        const val ARGS_PARAMS = "OrderCreatedSuccessfullyDialog_params"

        fun getInstance(
            state: OrderCreatedSuccessfullyState,
        ) = OrderCreatedSuccessfullyDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARGS_PARAMS, state)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no state there is nothing to show, so the sheet is dismissed without needing a
        // saved instance state.
        if (state == null) {
            dismissAllowingStateLoss()
        }

        binding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OrderCreatedSuccessfullyScreen(
                    state!!,
                    handleButtonClick = { dismissAllowingStateLoss() },
                    onFillQuestionnaireClick = {
                        val context: Context = requireActivity()
                        val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
                        val extras = Bundle()
                        val logger = globalLogger
                        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                            val message = "startActivity " + QuestionnaireActivity::class.java.name +
                                " mode: " + mode + ", extras: " + extras
                            // The message is logged while the logger's mutex is held, and the
                            // finally block releases it even if implementLog throws.
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(LogLevel.Debug, "ActivityNavigation", message)
                            } finally {
                                mutex.release()
                            }
                        }
                        val intent = Intent(context, QuestionnaireActivity::class.java)
                        when (mode) {
                            // The mode is fixed to AddToCurrentTask, so no flags are added; only
                            // the new-task branch would start the questionnaire in a separate
                            // task.
                            StartActivityMode.AddToCurrentTask -> {}
                            StartActivityMode.StartInNewTask -> {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                            }
                        }
                        intent.putExtras(extras)
                        context.startActivity(intent)
                        dismissAllowingStateLoss()
                    },
                )

            }
        }
    }

    /**
     * The base dismissal runs first, then the activity, which may be null after detaching, is
     * handed to MainActivity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MainActivity.returnResultOpenTab(activity)
    }
}
