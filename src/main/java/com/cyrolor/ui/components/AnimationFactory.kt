/*
 * Flips a ViewAnimator to its next child with a 3D rotation. flipTransition picks the next child,
 * wrapping to the first after the last, and hands the current view to flipAnimations.
 * flipAnimations builds a rotate-and-shrink animation for the leaving view and a rotate-and-grow
 * one for the arriving view, and both turn about the leaving view's center.
 */
package com.cyrolor.ui.components

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.widget.ViewAnimator

object AnimationFactory {

    private const val ANIMATION_DURATION = 350L

    fun flipTransition(
        viewAnimator: ViewAnimator,
        direction: FlipDirection,
        duration: Long = ANIMATION_DURATION,
        interpolator: Interpolator? = null,
    ) {
        val currentView = viewAnimator.currentView
        val currentPosition = viewAnimator.displayedChild
        val totalViews = viewAnimator.childCount
        // Wraps around: with 3 children and child 2 shown, the next is 0, so the flip direction is
        // reversed for that step.
        val nextPosition = (currentPosition + 1) % totalViews
        val fixedDirection = if (nextPosition < currentPosition) {
            direction.theOtherDirection()
        } else {
            direction
        }
        // Must run before showNext, which plays whatever in and out animations are set at that
        // moment.
        val (out, `in`) = flipAnimations(currentView!!, fixedDirection, duration, interpolator)
        viewAnimator.outAnimation = out
        viewAnimator.inAnimation = `in`
        viewAnimator.showNext()
    }

    private fun flipAnimations(
        fromView: View,
        dir: FlipDirection,
        duration: Long,
        interpolator: Interpolator?,
    ): Pair<Animation, Animation> {
        val centerX = fromView.width / 2f
        val centerY = fromView.height / 2f
        val outAnim = FlipAnimation(
            dir.startDegreeForFirstView, dir.endDegreeForFirstView,
            centerX, centerY,
            FlipAnimation.ScaleUpDownEnum.SCALE_DOWN
        ).apply {
            this.duration = duration
            // Keeps the final rotation and scale applied once the animation ends.
            fillAfter = true
            this.interpolator = interpolator ?: AccelerateInterpolator()
        }
        val stageAnimOut = AnimationSet(true).apply {
            addAnimation(outAnim)
        }
        val inAnim = FlipAnimation(
            dir.startDegreeForSecondView, dir.endDegreeForSecondView,
            centerX, centerY,
            FlipAnimation.ScaleUpDownEnum.SCALE_UP
        ).apply {
            this.duration = duration
            fillAfter = true
            this.interpolator = interpolator ?: AccelerateInterpolator()
            // Starts only after the out animation's duration has passed, so the two halves play
            // one after the other.
            startOffset = duration
        }
        val stageAnimIn = AnimationSet(true).apply {
            addAnimation(inAnim)
        }

        return stageAnimOut to stageAnimIn
    }
}
