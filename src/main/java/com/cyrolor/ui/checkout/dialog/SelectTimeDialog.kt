/*
 * Shows a bottom sheet for one date from a DateTimesTemplate and lets the user pick a time
 * interval, then returns the date as dd.MM.yyyy and the picker's selectedPeriod. onCreate sets the
 * texts, fills the picker from the template's from and to lists formatted as HH:mm, and keeps the
 * sheet expanded once it is shown. It also starts a background thread that fetches an electricity
 * warning and, on the UI thread, puts an ElectricityBlock into its container. Each dismissal is
 * passed to onDismissListener, and the companion show builds and shows the dialog in one call.
 */
package com.cyrolor.ui.checkout.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialog
import com.cyrolor.databinding.DialogSelectDeliveryTimeBinding
import com.cyrolor.io.warnings.electricity.getElectricityWarning
import com.cyrolor.ui.checkout.popups.selectdeliverytime.ElectricityBlock
import com.cyrolor.ui.checkout.time.picker.utils.DateTimesTemplate
import com.cyrolor.util.setClick
import ic.android.storage.res.getResString
import ic.android.ui.view.group.ext.setSingleChildView
import ic.base.throwables.NotNeededException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.service.Service
import ic.util.locale.Locale
import ic.util.locale.ext.asJavaLocale
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.time.format.DateTimeFormatter

class SelectTimeDialog(
    context: Context,
    private val isPickupSelected: Boolean,
    private val dateTimesTemplate: DateTimesTemplate,
    private val onDismissListener: (dialog: AppCompatDialog) -> Unit,
    private val onSelectDateAndTimeListener: (date: String, time: String) -> Unit,
) : BaseBottomSheetDialog<DialogSelectDeliveryTimeBinding>(DialogSelectDeliveryTimeBinding::inflate, context) {

    private val dateFormatter = DateTimeFormatter.ofPattern("EE, dd MMM yyyy", Locale("uk", "UA").asJavaLocale)
    /**
     * 24-hour clock with zero padding, so 9:05 becomes "09:05".
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Pickup mode shows the work schedule title, and delivery mode shows the delivery time
        // title.
        binding.timeOfWorkLabelTextView.text = if (isPickupSelected) {
            getResString(R.string.workSchedule)
        } else {
            getResString(R.string.delivery_time_title)
        }

        binding.tvDeliveryDate.text = dateTimesTemplate.date.format(dateFormatter).replaceFirstChar { it.uppercaseChar() }
        // A null from or to list stays null through ?.map and reaches setIntervals as null, not as
        // an empty list.
        binding.deliveryTimePicker.setIntervals(
            dateTimesTemplate.from?.map { it.format(timeFormatter) },
            dateTimesTemplate.to?.map { it.format(timeFormatter) }
        )

        setOnShowListener {

            val bottomSheet = (it as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)


            // Expands the sheet as soon as it is shown, so it never opens collapsed.
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Keep the sheet expanded: dragging snaps it back instead of collapsing
            sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }

        binding.btnDone.setClick {
            // The returned date uses a numeric pattern, unlike the header, and the time is
            // whatever interval the picker holds when Done is tapped.
            onSelectDateAndTimeListener(
                dateTimesTemplate.date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                binding.deliveryTimePicker.selectedPeriod,
            )
            // Dismissing after the callback means onDismissListener runs only after the selection
            // has been delivered.
            dismiss()
        }

        val electricityContainer = binding.electricityContainer
        // Load the electricity warning off the UI thread and show it once available
        val loadWarningThread: Service = object : Thread() {
            override fun toDoInBackground() {
                try {
                    // A null warning adds nothing, and the container keeps its inflated content.
                    val electricityWarning = getElectricityWarning()
                    if (electricityWarning != null) {
                        // Views may only change on the UI thread, so the block is built there
                        // using the container reference captured before the thread started.
                        doInUiThread {
                            electricityContainer.setSingleChildView {
                                // If the warning's title or body value is null, the matching
                                // string resource is used instead.
                                ElectricityBlock(
                                    title = electricityWarning.title.value ?: getResString(R.string.electroharchuvannyaTitle),
                                    body = electricityWarning.body.value ?: getResString(R.string.electroharchuvannyaBody),
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Failures are not rethrown. They are logged as a warning only when that level
                    // is enabled, and the write happens while holding the logger's mutex.
                    val logger = globalLogger
                    val level = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", e)
                        } finally {
                            mutex.release()
                        }
                    }
                }
            }
        }
        try {
            // A NotNeededException from starting is turned into a RuntimeException, so onCreate
            // fails rather than skipping the warning load.
            loadWarningThread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
    }


    override fun onDismiss() {
        super.onDismiss()
        // Runs after the base dismissal handling, on every dismissal, including the one after
        // Done.
        onDismissListener(this)
    }


    companion object {

        /**
         * Returns the dialog already showing, so the caller can keep it and dismiss it later.
         */
        fun show(
            context: Context,
            isPickupSelected: Boolean,
            dateTimesTemplate: DateTimesTemplate,
            onDismissListener: (dialog: AppCompatDialog) -> Unit,
            onSelectDateAndTimeListener: (date: String, time: String) -> Unit,
        ): AppCompatDialog {
            val dialog = SelectTimeDialog(
                context = context,
                isPickupSelected = isPickupSelected,
                dateTimesTemplate = dateTimesTemplate,
                onDismissListener = onDismissListener,
                onSelectDateAndTimeListener = onSelectDateAndTimeListener,
            )
            dialog.show()
            return dialog
        }

    }

}
