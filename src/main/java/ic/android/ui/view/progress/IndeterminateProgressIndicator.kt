/*
 * A ProgressBar in indeterminate mode whose spinner tint follows colorArgb. The tint can also be
 * set from an optional XML colour attribute at construction.
 */
package ic.android.ui.view.progress

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import ic.graphics.color.ColorArgb
import ic.gui.R

@Deprecated("Probably move to some legacy library or remove entirely")
open class IndeterminateProgressIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    /**
     * The initial value bypasses the setter, so no tint is applied until a colour is assigned.
     */
    var colorArgb = ColorArgb(0)
        set(value) {
            field = value
            // Each new colour replaces the tint with a single-colour list used in every state.
            indeterminateTintList = ColorStateList.valueOf(value)
        }


    init {
        // Without XML attributes the ProgressBar keeps its default look.
        attrs?.run {
            context.obtainStyledAttributes(
                this, R.styleable.IndeterminateProgressIndicator
            ).run {
                // The setter runs only when the attribute is set, so without it the default tint
                // stays.
                if (hasValue(R.styleable.IndeterminateProgressIndicator_color))
                    colorArgb = getColor(R.styleable.IndeterminateProgressIndicator_color, colorArgb)
                recycle()
            }
        }
    }
}
