/*
 * Shows a bottom sheet where the user picks a time period for one fixed date and reports the
 * choice to the caller. onCreate fills the header, date label and picker from the
 * DateTimesTemplate, keeps the sheet expanded, and wires the done button. That button passes the
 * date as dd.MM.yyyy and the picker's selected period, then dismisses. A background thread fetches
 * an electricity warning; if there is one, a block is posted into its container on the UI thread,
 * and failures are only logged.
 */
package com.cyrolor.common.selectdatetime.ui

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
import com.cyrolor.model.warnings.ElectricityWarning
import com.cyrolor.ui.checkout.time.picker.utils.DateTimesTemplate
import com.cyrolor.util.setClick
import ic.android.storage.res.getResString
import ic.android.ui.view.group.ext.setSingleChildView
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.locale.Locale
import ic.util.locale.ext.asJavaLocale
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class SelectTimeDialog(
  context: Context,
  private val isPickupSelected: Boolean,
  private val dateTimesTemplate: DateTimesTemplate,
  private val onDismissListener: (AppCompatDialog) -> Unit,
  private val onSelectDateAndTimeListener: (String, String) -> Unit,
) : BaseBottomSheetDialog<DialogSelectDeliveryTimeBinding>(
  inflate = DialogSelectDeliveryTimeBinding::inflate,
  context = context,
) {

  private val dateFormatter = DateTimeFormatter.ofPattern(
    "EE, dd MMM yyyy", Locale.ukrainian.asJavaLocale
  )
  private val timeFormatter = DateTimeFormatter.ofPattern(
    "HH:mm",
  )

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    binding.timeOfWorkLabelTextView.setText(
      getResString(if (isPickupSelected) R.string.workSchedule else R.string.delivery_time_title),
    )

    binding.tvDeliveryDate.text = dateTimesTemplate.date.format(
      dateFormatter
    ).run {
      this.replaceFirstChar(Char::uppercaseChar)
    }

    // Null from or to lists are passed through as null; each LocalTime becomes two-digit hours and
    // minutes, so 9:05 gives "09:05".
    binding.deliveryTimePicker.setIntervals(
      startIntervals = dateTimesTemplate.from?.map { time: LocalTime ->
        time.format(timeFormatter)
      },
      endIntervals = dateTimesTemplate.to?.map { time: LocalTime ->
        time.format(timeFormatter)
      },
    )

    setOnShowListener {
      val sheetDialog = it as BottomSheetDialog
      // The !! throws if the dialog holds no view with the Material bottom sheet id, so this cast
      // and lookup assume a BottomSheetDialog.
      val bottomSheet: FrameLayout = sheetDialog.findViewById(R.id.design_bottom_sheet)!!
      val sheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
      sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
      // The sheet takes no drags: it would take those of every wheel but the first it finds.
      sheetBehavior.isDraggable = false
      // Keep the sheet expanded: dragging snaps it back instead of collapsing
      sheetBehavior.addBottomSheetCallback(
        object : BottomSheetBehavior.BottomSheetCallback() {
          override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
              sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
          }

          override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }
      )
    }


    // The picked value reaches the caller only here; closing the sheet any other way reports no
    // selection.
    binding.btnDone.setClick {
      onSelectDateAndTimeListener(
        dateTimesTemplate.date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
        binding.deliveryTimePicker.getSelectedPeriod()
      )
      // The selection callback runs before dismiss, so onDismissListener fires after the caller
      // already has the date and period.
      dismiss()
    }

    // The warning is fetched off the UI thread, and views are touched only inside doInUiThread; a
    // null warning leaves the container unchanged.
    GlobalThreadPool.newThread {
      try {
        getElectricityWarning()?.let { electricityWarning: ElectricityWarning ->
          doInUiThread {
            binding.electricityContainer.setSingleChildView {
                ElectricityBlock(
                  title = electricityWarning.title.value
                    ?: getResString(R.string.electroharchuvannyaTitle),
                  body = electricityWarning.body.value
                    ?: getResString(R.string.electroharchuvannyaBody)
                )
              }
          }
        }
      } catch (exception: Exception) {
        // The log message is a newline, then the exception message and a newline if it has one,
        // then the stack trace, written only when Warning is enabled.
        val logger = globalLogger
        val level = LogLevel.Warning
        if (logger.isLogLevelEnabled(level)) {
          val message = "\n" + (exception.message?.let { "$it\n" } ?: "") + exception.stackTraceToString()
          val mutex = (logger as Mutable).mutex
          mutex.seize()
          // The logger's mutex is released in finally even if implementLog throws.
          try {
            logger.implementLog(level, "Uncaught", message)
          } finally {
            mutex.release()
          }
        }
      }
    }

  }


  /**
   * Every dismissal route, including the done button, reaches onDismissListener with this dialog.
   */
  override fun onDismiss() {
    super.onDismiss()
    onDismissListener(this)
  }


  companion object {

    /**
     * Builds the dialog and shows it at once, returning it so the caller can keep and dismiss it
     * later.
     */
    fun show(
      context: Context,
      isPickupSelected: Boolean,
      dateTimesTemplate: DateTimesTemplate,
      onDismissListener: (AppCompatDialog) -> Unit,
      onSelectDateAndTimeListener: (String, String) -> Unit,
    ): AppCompatDialog {
      return SelectTimeDialog(
        context,
        isPickupSelected,
        dateTimesTemplate,
        onDismissListener,
        onSelectDateAndTimeListener,
      ).also(AppCompatDialog::show)
    }

  }

}
