package com.cyrolor.ui.components

/**
 * The turn of a flip in AnimationFactory: the shown view turns from face-on to edge-on, then the
 * next view turns from the opposite edge to face-on, both about the vertical axis.
 */
enum class FlipDirection(
    val startDegreeForFirstView: Float,
    val endDegreeForFirstView: Float,
    val startDegreeForSecondView: Float,
    val endDegreeForSecondView: Float,
) {
    LEFT_RIGHT(0f, 90f, -90f, 0f),
    RIGHT_LEFT(0f, -90f, 90f, 0f);

    fun theOtherDirection(): FlipDirection = when (this) {
        LEFT_RIGHT -> RIGHT_LEFT
        RIGHT_LEFT -> LEFT_RIGHT
    }
}
