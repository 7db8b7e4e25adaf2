/*
 * Shows a date picker in a bottom sheet that opens fully expanded and stays expanded. The picker
 * can be preset to a given date and cannot go past today. Pressing the done button passes the
 * picked day, month and year to the caller's callback and then closes the sheet. The companion
 * show function builds and opens the sheet in one call.
 */
package com.cyrolor.ui.questionnaire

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
    private val onSelectDateListener: (Int, Int, Int) -> Unit
) : BaseBottomSheetDialog<DialogCalendarBottomSheetBinding>(
    DialogCalendarBottomSheetBinding::inflate,
    context
) {

    /**
     * Date used to preset the picker; month follows the picker's zero-based numbering, so 0 is
     * January.
     */
    data class InitDate(
        val dayOfMonth: Int,
        val month: Int,
        val year: Int
    )

    init {
        setOnShowListener {
            val dialog = it as BottomSheetDialog
            val sheetInternal =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            // The sheet container is looked up by the Material library's id; if it is missing or
            // is not a FrameLayout, the as? cast yields null and checkNotNull throws.
            val behavior = BottomSheetBehavior.from(checkNotNull(sheetInternal))
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Keep the sheet expanded: any drag snaps it back instead of collapsing
            behavior.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Caps the picker at the current moment, so no future date can be chosen.
        binding.datePicker.maxDate = Date().time
        initDate?.let {
            binding.datePicker.updateDate(it.year, it.month, it.dayOfMonth)
        }
        binding.btnDone.setClick {
            // The callback gets the day first, then the zero-based month, then the year, in the
            // same order that InitDate lists them.
            onSelectDateListener(
                (binding.datePicker.dayOfMonth),
                (binding.datePicker.month),
                (binding.datePicker.year)
            )
            dismiss()
        }
    }

    companion object {

        fun show(
            context: Context?,
            initDate: InitDate?,
            onSelectDateListener: (Int, Int, Int) -> Unit
        ) {
            // A null context makes the call return silently without showing anything.
            if (context == null) return
            CalendarBottomSheet(context, initDate, onSelectDateListener).show()
        }
    }
}
