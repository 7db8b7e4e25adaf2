/*
 * Shows a faint animated drop whose animation runs only while the view is both marked visible and
 * attached to a window. setIsVisible and the attach and detach callbacks each update one of two
 * flags and then call updateState. updateState starts the drawable when both flags are true and
 * stops it otherwise. Changing visibility any other way leaves the visibility flag, and so the
 * animation, unchanged.
 */
package com.cyrolor.ui.components

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.cyrolor.R
import com.cyrolor.util.gone
import com.cyrolor.util.show

class ProgressWaterDrop : AppCompatImageView {

    /**
     * Only setIsVisible changes this flag.
     */
    private var isVisible = false
    private var isAttached = false

    constructor(context: Context) : super(context){
        // A drawable supplied through layout attributes is already set by the superclass
        // constructor, so the default drop is used only when none was given. Alpha 0.2 draws the
        // image at 20% opacity.
        if(drawable == null) setImageResource(R.drawable.animated_big_drop)
        alpha = 0.2f
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        if(drawable == null) setImageResource(R.drawable.animated_big_drop)
        alpha = 0.2f
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr){
        if(drawable == null) setImageResource(R.drawable.animated_big_drop)
        alpha = 0.2f
    }

    fun setIsVisible(isVisible: Boolean) {
        this.isVisible = isVisible
        if (isVisible) this.show()
        else this.gone()
        updateState()
    }

    private fun updateState() {
        if (isVisible && isAttached) {
            // A drawable that is not Animatable is left alone, both here and when stopping.
            if (drawable is Animatable) {
                (drawable as Animatable)?.let {
                    it.start()
                }
            }
        } else {
            if (drawable is Animatable) {
                (drawable as Animatable)?.let {
                    it.stop()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttached = true
        updateState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAttached = false
        updateState()
    }

}
