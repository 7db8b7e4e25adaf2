/*
 * Builds a card with a stacked look: the caller's content sits in a white rounded card, and two
 * empty rounded cards in the same stack peek out below it. Each of the two back layers is a
 * PaddingView that narrows an empty Material card with side padding and shifts it down, so deeper
 * layers show as thinner, lower strips. All sizes and colors are fixed locals, captured by
 * anonymous subclasses whose getters return them unchanged.
 */
package pribetor.common.ui.view

import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.align.center
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import pribetor.res.outlineGray

fun StackedCard(content: View): StackView {
    val cardColor = Color(0xfff8f8f8u.toInt())
    val backLayerColor = outlineGray.copy(alpha = 0.05f)
    val backLayerTranslation = 8f
    val borderTopLeftRadius = 16f
    val borderThickness = 1f
    val standingOut = 40f
    // Half of 40, so the middle card is inset 20 on each side and the back card 40, making each
    // deeper layer 20 narrower per side than the one in front of it.
    val backLayerStandingOut = standingOut / 2f

    // Narrower, vertically shifted copies of the card, drawn behind the content card
    val backCard = Material(
        Space(),
        opacity = 0.5f,
        backgroundColor = cardColor,
        topLeftCornerRadius = borderTopLeftRadius,
        outlineThickness = borderThickness,
        outlineColor = outlineGray
    )
    // Shifted down by 16, the corner-radius value, which is twice the middle layer's 8, so the two
    // back layers step down evenly.
    val backLayer = object : PaddingView() {
        override val translationY: Float get() = borderTopLeftRadius
        override val leftPadding: Float get() = standingOut
        override val rightPadding: Float get() = standingOut
        override val topPadding: Float get() = 0f
        override val bottomPadding: Float get() = 0f
        override val subview: View get() = backCard
        override val layoutWeight: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }

    // Unlike the back card, this one keeps full opacity but draws its outline in the faint 5%
    // alpha gray.
    val middleCard = Material(
        Space(),
        backgroundColor = cardColor,
        topLeftCornerRadius = borderTopLeftRadius,
        outlineThickness = borderThickness,
        outlineColor = backLayerColor
    )
    val middleLayer = object : PaddingView() {
        override val translationY: Float get() = backLayerTranslation
        override val leftPadding: Float get() = backLayerStandingOut
        override val rightPadding: Float get() = backLayerStandingOut
        override val topPadding: Float get() = 0f
        override val bottomPadding: Float get() = 0f
        override val subview: View get() = middleCard
        override val layoutWeight: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }

    // Only this card holds the content, and its corner radius of 24 is larger than the back cards'
    // 16.
    val frontCard = Material(
        content,
        backgroundColor = Color.white,
        topLeftCornerRadius = 24f,
        outlineThickness = borderThickness,
        outlineColor = outlineGray
    )

    // List order puts the farthest layer first and the content card last.
    val children = List(backLayer, middleLayer, frontCard)
    val horizontalAlign = center
    val verticalAlign = center

    // With zero translation and no-op container hooks, the stack itself stays in place, so only
    // its inner layers are offset.
    return object : StackView() {
        override val subviews: List<View> get() = children
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = horizontalAlign
        override val layoutVerticalAlign: Float get() = verticalAlign
        override val opacity: Float get() = 1f
        override val z: Int get() = 0
        override val translationX: Float get() = 0f
        override val translationY: Float get() = 0f
        override val toExcludeFromBlur: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null

        override fun afterUpdateContainer() {}

        override fun onCloseContainer() {}
    }
}
