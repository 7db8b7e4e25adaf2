/*
 * Extends the platform text view with a strike-through switch, a font loaded from assets, three
 * layers of touch handlers, and an option to cut the text to the whole lines that fit its height,
 * ending with an ellipsis. A global-layout listener, registered only while the view is attached,
 * applies that cut. XML attributes are read once at construction.
 */
package ic.android.ui.view.text

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewTreeObserver
import ic.android.storage.assets.getFontFromAssetsOrNull
import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.view.createViewTouchHandler
import ic.gui.R
import ic.gui.touch.Touchable

@Deprecated("Do no use")
open class TextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : android.widget.TextView(context, attrs, defStyleAttr), Touchable {

    var toStrikeThrough: Boolean = false
        set(value) {
            field = value
            when {
                // Sets or clears only the strike-through bit and leaves the other paint flags
                // unchanged.
                value -> paintFlags = (paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
                else  -> paintFlags = (paintFlags
                    and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                )
            }
        }

    private var toEllipsizeField = false

    var toEllipsize: Boolean
        set(new) {
            toEllipsizeField = new
            // Requests layout so the global-layout listener runs again and applies the new
            // setting.
            requestLayout()
        }
        get() = toEllipsizeField

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {

        if (toEllipsizeField) {
            // Integer division keeps only whole lines; e.g. a height of 100 and a line height of
            // 30 give 3.
            maxLines = (height / lineHeight)
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    override fun onAttachedToWindow() {

        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    // # Touch

    internal var highPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

    fun setHighPriorityTouchHandler(touchHandler: TouchHandler) {
        highPriorityTouchHandler = touchHandler
    }

    protected open val intrinsicTouchHandler: TouchHandler get() = TouchHandler.AlwaysForget

    internal var lowPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

    fun setLowPriorityTouchHandler(touchHandler: TouchHandler) {
        lowPriorityTouchHandler = touchHandler
    }

    protected open val isTouchableAsFlatSubgroup: Boolean get() = false

    /**
     * The lambdas read the fields each time they are used, so handlers set later through the
     * setters take effect.
     */
    override val touchHandler: TouchHandler = (
        createViewTouchHandler(
            view = this,
            getLowPriorityTouchHandler = { lowPriorityTouchHandler },
            getIntrinsicTouchHandler = { intrinsicTouchHandler },
            getHighPriorityTouchHandler = { highPriorityTouchHandler },
            isTouchableAsFlatSubgroup = { isTouchableAsFlatSubgroup }
        )
    )

    init { if (attrs != null) {
        context.obtainStyledAttributes(attrs, R.styleable.TextView).run {
            getString(R.styleable.TextView_textFont)?.let { fontPath ->
                typeface = getFontFromAssetsOrNull(fontPath)
            }
            // Written straight to the backing field, with no layout request; the listener reads it
            // at the first layout.
            toEllipsizeField = getBoolean(R.styleable.TextView_toEllipsize, false)
            // Goes through the setter so the paint flag is applied, with the current false value
            // as the default.
            toStrikeThrough = getBoolean(R.styleable.TextView_toStrikeThrough, toStrikeThrough)
            recycle()
        }
    }}
}
