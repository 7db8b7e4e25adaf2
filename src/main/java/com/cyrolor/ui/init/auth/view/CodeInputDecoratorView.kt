/*
 * Decorates the SMS code field with an optional clear button. Each read of subview checks the
 * controller state and the typing input. With no code, or with a null input type, it returns a
 * cached zero-sized Space. Otherwise it returns a cached stack that holds a click area which
 * empties inputForClear, plus a padded clear icon from whose size the stack takes its width and
 * height. Both views live in the shared refs, so each is built once and then reused.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import kotlin.jvm.internal.Ref

class CodeInputDecoratorView(
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val childRef: Ref.ObjectRef<View?>,
    private val noViewRef: Ref.ObjectRef<View?>,
    private val inputForType: TextInput,
    private val inputForClear: TextInput,
    private val controller: AuthViewController
) : SizePreservingDecoratorView() {

    /**
     * Precondition: controller.state must be State.EnterSmsCode while this view is laid out,
     * because any other state makes the cast throw ClassCastException.
     */
    override val subview: View get() {
        // The clear button is only shown once an SMS code has been typed
        return if (
            (controller.state as State.EnterSmsCode).smsCode.isNullOrBlank() || inputForType.type == null
        ) {
            // The Space is built once and stored in noViewRef, so repeated layout passes get the
            // same empty view.
            noViewRef.element ?: Space(0f, 0f).also {
                noViewRef.element = it
            }
        } else {
            // Construction happens only while childRef is empty, so the arguments below take
            // effect on the first build only. With left, right, top, bottom and padding all at 0,
            // every side of the icon ends up padded by exactly pribeTorPadding; for example,
            // leftPadding = 0 + pribeTorPadding + 0.
            childRef.element ?: PaddedClearIconView(
                translationY = 0f,
                left = 0f,
                horizontal = pribeTorPadding,
                padding = 0f,
                right = 0f,
                top = 0f,
                vertical = pribeTorPadding,
                bottom = 0f,
                child = Image(
                    width = Float.NEGATIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    image = R.drawable.icon_textfield_clear.getResImage()
                ),
                layoutWeight = 1f,
                debugName = null,
                debugColor = null,
                touchDebugName = null,
                isManualDrawEnabled = false
            ).let { padded ->
                ClearStackView(
                    layoutWeight = 1f,
                    layoutHorizontalAlign = padded.layoutHorizontalAlign,
                    layoutVerticalAlign = padded.layoutVerticalAlign,
                    opacity = 1f,
                    translationX = 0f,
                    translationY = 0f,
                    children = List(
                        ClearClickableView(
                            clickEnabled = true,
                            clickTouchDirective = TouchDirective.Capture,
                            clickExtraRadius = 0f,
                            layoutWidth = Float.POSITIVE_INFINITY,
                            layoutHeight = Float.POSITIVE_INFINITY,
                            layoutWeight = 1f,
                            layoutHorizontalAlign = center,
                            layoutVerticalAlign = center,
                            debugName = null,
                            debugColor = null,
                            touchDebugName = null,
                            clearInput = inputForClear
                        ),
                        padded
                    ),
                    debugName = null,
                    debugColor = null,
                    widthSource = padded,
                    heightSource = padded
                )
            }.also {
                // Storing the stack here is what lets later reads skip construction. The click
                // area inside it keeps clearing the inputForClear that was given on that first
                // build.
                childRef.element = it
            }
        }
    }

    override val opacity: Float get() = 1f
}
