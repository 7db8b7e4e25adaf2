/*
 * Builds the scrollable layout for a rate-order screen whose answers are loaded, as an extension
 * on RateOrderViewController, so it reads and writes the controller's answers, customAnswer,
 * submitTask and scrollView directly. Views nest from the inside out: answer views sit in a column
 * over a white background inside an outlined card, followed by a switch that shows either a
 * comment input or an empty view. That content is padded and placed in a column above a filling
 * spacer, inside a vertical scroll view. Content that depends on controller state is set through
 * updateAction callbacks rather than fixed children, so it is recomputed whenever the framework
 * runs those actions.
 */
package com.cyrolor.ui.order.rate.view

import com.cyrolor.R
import com.cyrolor.model.orders.rate.RateOrderTemplateAnswer
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.PribeTorTextInput
import com.cyrolor.ui.order.rate.RateOrderViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.gui.view.textinput.Status
import ic.gui.view.vscroll.VerticalScrollView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList

// Sizes: Float.POSITIVE_INFINITY fills the parent, Float.NEGATIVE_INFINITY wraps the content.
fun RateOrderViewController.LoadedLayout(): VerticalScrollView {

    val answersBackground = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        opacity = 1F
        color = Color.White
    }

    // Rebuilt from the controller's current answers whenever the column updates
    val answerViews: List<View> = object : CacheConvertList<View, RateOrderTemplateAnswer>() {
        // answers is read on every access and forced with !!, so an update that runs while the
        // controller's answers is null throws; the layout relies on answers being set before the
        // column updates.
        override val sourceList: List<RateOrderTemplateAnswer> get() = this@LoadedLayout.answers!!
        override fun convertItem(sourceItem: RateOrderTemplateAnswer): View = AnswerView(sourceItem)
        // Reporting dynamic here makes the check below take the updateAction branch, so the column
        // picks up a changed answers list instead of keeping the first snapshot.
        override val isDynamic: Boolean get() = true
        override val isListImmutable: Boolean get() = false
    }

    val answersColumn = createColumnView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        animateLayoutChanges = false
    }
    // A dynamic list gets an action that reassigns children on each update, so added or removed
    // answers reach the column; a static list is assigned once in the else branch.
    if (answerViews is PossiblyDynamic && answerViews.isDynamic) {
        answersColumn.updateAction = object : Action {
            override fun run() {
                answersColumn.children = answerViews
            }
        }
    } else {
        answersColumn.children = answerViews
    }

    val answersStack = createStackView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        weight = 1F
        opacity = 1F
        children = List(answersBackground, answersColumn)
        z = 0
        dispatchTouchEvent = null
    }

    val answersCard = createMaterialView().apply {
        // The card copies the stack's sizing: the stack's width is POSITIVE_INFINITY, so the card
        // fills the width, and its height is NEGATIVE_INFINITY, so the card wraps its content.
        widthDp = if (answersStack.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (answersStack.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        weight = 1F
        opacity = 1F
        horizontalAlign = center
        verticalAlign = center
        // Rounded corners with a thin outline
        setMaterialParameters(0F, 24F, 24F, 24F, 24F, 1F, pribeTorOutlineColor, 0F)
        child = answersStack
        rotationDeg = 0F
    }

    // Both views are built lazily by the switch action and cached in these variables, so repeated
    // updates reuse the same view instances instead of creating a new text input on every run.
    var customAnswerField: View? = null
    var noView: View? = null
    val customAnswerSwitch = createSwitchView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        transitionCalculator = NoTransitionCalculator
    }
    // A non-null customAnswer selects the comment field and null selects the empty view, so
    // setting customAnswer from null to any string makes the field appear on the next update.
    customAnswerSwitch.updateAction = object : Action {
        override fun run() {
            val element: View
            if (customAnswer != null) {
                val existingField = customAnswerField
                if (existingField != null) {
                    element = existingField
                } else {
                    val topSpace = createSolidView().apply {
                        widthDp = Float.POSITIVE_INFINITY
                        heightDp = pribeTorPadding
                        weight = 1F
                        horizontalAlign = center
                        verticalAlign = center
                        opacity = 1F
                        color = Color.Transparent
                    }
                    // The input is editable only while submitTask is null and becomes disabled
                    // once a submission exists; it shows customAnswer, falling back to an empty
                    // string, and every edit writes back to customAnswer and calls updateView so
                    // dependent views refresh.
                    val textInput = PribeTorTextInput(
                        label = getResString(R.string.yourComment),
                        minLengthViewSizeChars = Int.MAX_VALUE,
                        maxLength = 1000,
                        hideToolbar = true,
                        hideCharCounter = false,
                        getStatus = { when {
                            submitTask == null -> Status.Editable
                            else -> Status.Disabled
                        } },
                        getText = { customAnswer ?: "" },
                        onTextChanged = { customAnswer = it; updateView() },
                    )
                    // topSpace is a transparent spacer one pribeTorPadding tall that separates the
                    // input from the card above it.
                    val fieldChildren = List(topSpace, textInput)
                    val fieldColumn = createColumnView().apply {
                        widthDp = Float.POSITIVE_INFINITY
                        heightDp = Float.NEGATIVE_INFINITY
                        weight = 1F
                        horizontalAlign = center
                        verticalAlign = center
                        animateLayoutChanges = false
                    }
                    // This uses the same pattern as the answers column: a dynamic list is
                    // reassigned on each update, and a static one is set once.
                    if (fieldChildren is PossiblyDynamic && fieldChildren.isDynamic) {
                        fieldColumn.updateAction = object : Action {
                            override fun run() {
                                fieldColumn.children = fieldChildren
                            }
                        }
                    } else {
                        fieldColumn.children = fieldChildren
                    }
                    element = fieldColumn
                    // Caching the column here means later runs take the existingField branch and
                    // keep showing the same input view.
                    customAnswerField = element
                }
            } else {
                val existingNoView = noView
                if (existingNoView != null) {
                    element = existingNoView
                } else {
                    val emptyView = createSolidView().apply {
                        // Zero width and height keep the switch from taking any space when there
                        // is no comment to edit.
                        widthDp = 0F
                        heightDp = 0F
                        weight = 1F
                        horizontalAlign = center
                        verticalAlign = center
                        opacity = 1F
                        color = Color.Transparent
                    }
                    noView = emptyView
                    element = emptyView
                }
            }
            customAnswerSwitch.child = element
        }
    }

    val contentChildren = List(answersCard, customAnswerSwitch)
    val contentColumn = createColumnView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        animateLayoutChanges = false
    }
    // The content column holds the card and then the switch, so the comment field, when shown,
    // appears directly below the answers.
    if (contentChildren is PossiblyDynamic && contentChildren.isDynamic) {
        contentColumn.updateAction = object : Action {
            override fun run() {
                contentColumn.children = contentChildren
            }
        }
    } else {
        contentColumn.children = contentChildren
    }

    val contentPadding = createPadding().apply {
        // Width fills because contentColumn's width is POSITIVE_INFINITY, and height wraps because
        // its height is NEGATIVE_INFINITY; the padding adds pribeTorPadding at the sides, half of
        // it on top and none at the bottom.
        widthDp = if (contentColumn.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (contentColumn.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        leftPaddingDp = pribeTorPadding
        rightPaddingDp = pribeTorPadding
        topPaddingDp = pribeTorPadding / 2
        bottomPaddingDp = 0F
        child = contentColumn
    }

    // This spacer fills the height left below the padded content, which keeps the content pushed
    // to the top of the root column.
    val bottomSpace = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        opacity = 1F
        color = Color.Transparent
    }

    val rootChildren = List(contentPadding, bottomSpace)
    val rootColumn = createColumnView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        animateLayoutChanges = false
    }
    if (rootChildren is PossiblyDynamic && rootChildren.isDynamic) {
        rootColumn.updateAction = object : Action {
            override fun run() {
                rootColumn.children = rootChildren
            }
        }
    } else {
        rootColumn.children = rootChildren
    }

    val scroll = createVerticalScrollView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        child = rootColumn
    }
    // The scroll view is stored on the controller before it is returned, so the controller keeps a
    // reference to the view this call built.
    this.scrollView = scroll
    return scroll
}
