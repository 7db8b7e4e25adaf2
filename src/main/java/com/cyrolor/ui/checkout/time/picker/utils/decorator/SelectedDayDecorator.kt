/*
 * Calendar decorator that sets one selection drawable, loaded once at construction, on the day
 * cells.
 */
package com.cyrolor.ui.checkout.time.picker.utils.decorator

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.cyrolor.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class SelectedDayDecorator(context: Context) : DayViewDecorator {

    private val drawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.selector_calendar_selected_day)


    override fun decorate(view: DayViewFacade) {
        if (drawable != null)
            view.setSelectionDrawable(drawable)
    }

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Returning true for every day applies the selection drawable to all cells, so any day
        // that becomes selected uses it.
        return true
    }

}
