/*
 * Shows a date picker in a bottom sheet that opens fully expanded and snaps back whenever dragged,
 * optionally preset to a given date and capped at the current moment. Tapping the done button
 * passes the picked day, month and year to the caller's callback and then closes the sheet. The
 * companion show helper builds and shows the sheet, and does nothing when the context is null.
 */
package com.cyrolor.ui.profile.questionnaire

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialog
import com.cyrolor.databinding.DialogCalendarBottomSheetBinding
import com.cyrolor.util.setClick
import java.util.Date

class CalendarBottomSheet(
    context: Context,
    private val initDate: InitDate?,
    private val onSelectDateListener: (dayOfMonth: Int, month: Int, year: Int) -> Unit
) : BaseBottomSheetDialog<DialogCalendarBottomSheetBinding>(
    DialogCalendarBottomSheetBinding::inflate,
    context
) {

    init {
        setOnShowListener {
            val bottomSheet =
                (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            // The !! throws if the sheet frame is missing or is not a FrameLayout.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Each drag is turned back into the expanded state, so the sheet cannot be
                    // swiped down to close.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Later dates cannot be chosen.
        binding.datePicker.maxDate = Date().time
        initDate?.apply {
            // DatePicker counts months from zero, so InitDate months use that range too.
            binding.datePicker.updateDate(year, month, dayOfMonth)
        }

        binding.btnDone.setClick {
            // The month reported is also zero-based, for example 2 for March.
            onSelectDateListener(binding.datePicker.dayOfMonth, binding.datePicker.month, binding.datePicker.year)
            dismiss()
        }
    }

    data class InitDate(val dayOfMonth: Int, val month: Int, val year: Int)

    companion object {
        fun show(context: Context?, initDate: InitDate?, onSelectDateListener: (dayOfMonth: Int, month: Int, year: Int) -> Unit) {
            context ?: return
            CalendarBottomSheet(context, initDate, onSelectDateListener).show()
        }
    }
}
