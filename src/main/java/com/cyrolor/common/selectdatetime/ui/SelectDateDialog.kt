/*
 * Shows a bottom-sheet calendar in which the user can pick only dates that appear in the given
 * templates, then reports the matching template. onCreate derives the preselected day and the
 * month-aligned bounds from the template list, disables every other day, and keeps the sheet
 * expanded. The Done button turns the calendar selection back into a LocalDate, looks up its
 * template, dismisses and then calls the selection callback. Instances are built and shown through
 * the companion show function.
 */
package com.cyrolor.common.selectdatetime.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatDialog
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialog
import com.cyrolor.databinding.DialogSelectDeliveryDateBinding
import com.cyrolor.ui.checkout.time.picker.utils.DateTimesTemplate
import com.cyrolor.ui.checkout.time.picker.utils.decorator.CurrentDayDecorator
import com.cyrolor.ui.checkout.time.picker.utils.decorator.SelectedDayDecorator
import com.cyrolor.util.setClick
import com.cyrolor.util.toCalendarDay
import com.cyrolor.util.toLocalDate
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import ic.android.storage.res.getResString

import java.time.LocalDate
import java.util.Calendar

/**
 * Диалог для выбора даты
 * Создание данного диалога происходит с помощью companion object!
 */
class SelectDateDialog(
    context: Context,
    private val isPickupSelected: Boolean,
    private val selectedDay: Calendar?,
    private val templates: List<DateTimesTemplate>,
    private val onDismissListener: (AppCompatDialog) -> Unit,
    private val onSelectDateCallback: (DateTimesTemplate) -> Unit,
) : BaseBottomSheetDialog<DialogSelectDeliveryDateBinding>(
    DialogSelectDeliveryDateBinding::inflate,
    context,
) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // CalendarDay months are zero-based, hence monthValue - 1. Without a given day, the first
        // template's date is preselected. The bounds widen to whole months: if the first template
        // falls on the 14th, the minimum is the 1st of that month; if the last falls in a 30-day
        // month, the maximum is its 30th. The first and last list entries set the bounds, so list
        // order decides the range. With an empty list, both bounds are null.
        val (selectedDay, firstDay, lastDay) = Triple(
            first = selectedDay?.toCalendarDay() ?: templates
                .firstOrNull()
                ?.date
                ?.let { date -> CalendarDay.from( date.year,date.monthValue - 1, date.dayOfMonth) },
            second = templates
                .firstOrNull()
                ?.date
                ?.withDayOfMonth(1)
                ?.let { date -> CalendarDay.from( date.year,date.monthValue - 1, date.dayOfMonth) },
            third = templates
                .lastOrNull()
                ?.date
                ?.let { date -> date.withDayOfMonth(date.lengthOfMonth()) }
                ?.let { date -> CalendarDay.from( date.year,date.monthValue - 1, date.dayOfMonth) },
        )
        // Today goes through the same zero-based month conversion so it lines up with the
        // calendar's days.
        val currentDay = LocalDate.now().let { date -> CalendarDay.from( date.year,date.monthValue - 1, date.dayOfMonth) }

        binding.dateDelivery.text = if (isPickupSelected) getResString(R.string.pickupDate) else getResString(R.string.delivery_date_title)


        with(binding.calendar as MaterialCalendarView) {
            // Only View members are used: the calendar library's pager is not an androidx ViewPager in every build.
            findViewById<View>(com.cyrolor.R.id.mcv_pager).overScrollMode = View.OVER_SCROLL_NEVER

            addDecorator(SelectedDayDecorator(context))
            addDecorator(CurrentDayDecorator(context))
            // Disables every day that has no template, so only template dates stay selectable.
            addDecorators(
                DayOfWeekDecorator(
                    templatesDates = templates.map { date -> date.date },
                ),
            )

            // day.month is zero-based, so it indexes the months array directly, from 0 to 11.
            setTitleFormatter { day ->
                val month = resources.getStringArray(R.array.months_of_year)[day.month]
                "$month ${day.year}"
            }

            setSelectedDate(selectedDay)
            setCurrentDate(currentDay)
            // The bounds are committed after the selection and current date are set. Null bounds
            // come from an empty template list.
            state().edit()
                .setMinimumDate(firstDay)
                .setMaximumDate(lastDay)
                .commit()
        }

        binding.btnDone.setClick { onClickDone() }
        // The sheet can only be looked up once the dialog is shown. It is then forced into the
        // expanded state.
        setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val layout =
                bottomSheetDialog.findViewById<FrameLayout>(com.cyrolor.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(layout!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Не даём свернуть шторку перетаскиванием
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any drag is answered by resetting the state to expanded, so the sheet cannot
                    // be collapsed by swiping.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    /**
     * Does nothing when no day is selected or when no template has that exact date. In both cases
     * the dialog stays open.
     */
    private fun onClickDone() {
        val selectedDate = binding.calendar.selectedDate ?: return
        // Converts the zero-based calendar month back: month 0 becomes 1.
        val date = LocalDate.of(selectedDate.year, selectedDate.month + 1, selectedDate.day)
        val dateTimeTemplate = templates.find { dateTimeTemplate ->
            dateTimeTemplate.date == date
        } ?: return
        // Dismisses first, then hands the template to the callback.
        dismiss()
        onSelectDateCallback(dateTimeTemplate)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Passes this dialog to the listener after the base dismissal handling.
        onDismissListener(this)
    }

    class DayOfWeekDecorator(private val templatesDates: List<LocalDate>) :
        DayViewDecorator {

        /**
         * Returns true, and so disables the day, when the day's LocalDate is absent from the
         * template dates. The lookup is a linear scan for each day drawn.
         */
        override fun shouldDecorate(day: CalendarDay): Boolean {
            return when {
                //выключаем дни которых нет на бэке
                (!templatesDates.contains(day.toLocalDate())) -> true
                else -> false
            }
        }

        override fun decorate(view: DayViewFacade) {
            //выключаем такие дни
            view.setDaysDisabled(true)
        }
    }

    companion object {
        /**
         * Constructs the dialog, shows it right away, and returns it so the caller can keep a
         * reference.
         */
        fun show(
            context: Context,
            isPickupSelected: Boolean,
            selectedDay: Calendar?,
            templates: List<DateTimesTemplate>,
            onDismissListener: (AppCompatDialog) -> Unit,
            onSelectDateCallback: (DateTimesTemplate) -> Unit,
        ): AppCompatDialog = SelectDateDialog(
            context = context,
            isPickupSelected = isPickupSelected,
            selectedDay = selectedDay,
            templates = templates,
            onDismissListener = onDismissListener,
            onSelectDateCallback = onSelectDateCallback,
        ).apply { show() }
    }

}
