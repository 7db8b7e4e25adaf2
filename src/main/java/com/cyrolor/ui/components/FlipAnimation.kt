/*
 * A view Animation that rotates its target about the vertical axis between two angles, pivoting on
 * a given center. At the same time it scales the target by one of four ScaleUpDownEnum curves.
 */
package com.cyrolor.ui.components

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

class FlipAnimation(
    private val fromDegree: Float,
    private val toDegree: Float,
    private val centerX: Float,
    private val centerY: Float,
    private val scaleType: ScaleUpDownEnum,
) : Animation() {
    private val camera = Camera().apply {
        // Keeps the camera's current x and y and only sets its z distance.
        setLocation(locationX, locationY, CAMERA_DISTANCE)
    }

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        val degree = fromDegree + (toDegree - fromDegree) * interpolatedTime

        camera.save()
        camera.rotateY(degree)
        camera.getMatrix(transformation.matrix)
        camera.restore()

        val scale = scaleType.getScale(MAX_SCALE, interpolatedTime)
        val matrix = transformation.matrix
        // Translating by minus the center before and plus it after makes the rotation turn about
        // that point rather than the view's corner.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
        matrix.preScale(scale, scale, centerX, centerY)
    }

    companion object {

        private const val MAX_SCALE = 0.95f
        private const val CAMERA_DISTANCE = 40f
    }

    enum class ScaleUpDownEnum {
        SCALE_UP,
        SCALE_DOWN,
        SCALE_CYCLE,
        SCALE_NONE;

        fun getScale(max: Float, iter: Float): Float {
            return when (this) {
                // With max 0.95: SCALE_UP goes from 0.95 to 1, SCALE_DOWN from 1 to 0.95, and
                // SCALE_CYCLE dips to 0.95 halfway and returns to 1.
                SCALE_UP -> max + (1 - max) * iter
                SCALE_DOWN -> 1 - (1 - max) * iter
                SCALE_CYCLE -> if (iter > 0.5) max + (1 - max) * (iter - 0.5f) * 2 else 1 - (1 - max) * (iter * 2)
                SCALE_NONE -> 1f
            }
        }
    }
}
