/*
 * Calendar decorator that gives today's cell a background drawable and bold text; the drawable is
 * loaded once at construction and reused for every matching cell.
 */
package com.cyrolor.ui.checkout.time.picker.utils.decorator

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.cyrolor.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class CurrentDayDecorator(context: Context) : DayViewDecorator {

    private val drawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.bg_calendar_current_day);

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // CalendarDay.today() is read on each check, so the match follows the current date.
        return day == CalendarDay.today()
    }

    override fun decorate(view: DayViewFacade) {
        // If the resource lookup returned null, the background is left as is but the bold span is
        // still added.
        if (drawable != null)
            view.setBackgroundDrawable(drawable!!)
        view.addSpan(StyleSpan(Typeface.BOLD))
    }
}
