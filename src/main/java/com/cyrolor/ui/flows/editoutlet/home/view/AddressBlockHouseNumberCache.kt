/*
 * Builds the house-number field of the address block and picks its form from the current street.
 * With no street it is a disabled input, with an existing street a fake input with error text, and
 * with a custom street a hand-built outlined editor. The key names only the street's kind, so the
 * view depends on which of these three cases applies and not on the street's contents. In the
 * custom case the new input text view is also handed to the view controller, and one TextInput
 * configuration is shared between the input and its decoration.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.model.address.street.Street
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.PribeTorColumn
import com.cyrolor.ui.common.view.PribeTorColumnOuter
import com.cyrolor.ui.common.view.PribeTorDisabledTextInput
import com.cyrolor.ui.common.view.PribeTorFakeTextInputWithErrorText
import com.cyrolor.ui.common.dimens.PribeTorPadding
import com.cyrolor.ui.common.view.PribeTorPaddingWithInset
import com.cyrolor.ui.common.view.PribeTorRow
import com.cyrolor.ui.common.view.PribeTorStack
import com.cyrolor.ui.common.view.PribeTorStackWithInset
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.TextView
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

import kotlin.jvm.internal.Ref

/**
 * Both constructor parameters have the same type. The key reads controller, while initValue reads
 * viewController.
 */
class AddressBlockHouseNumberCache(
    private val controller: EditHomeOutletViewController,
    private val viewController: EditHomeOutletViewController
) : CachedVal1<View, String>() {

    override val key: String get() {
        val street = controller.state.street
        // For example, no street gives "null" and a Street.Custom gives its dotted qualified name.
        // A class without a qualified name, such as an anonymous one, gives "Unknown".
        return if (street == null) "null" else street::class.qualifiedName ?: "Unknown"
    }

    /**
     * The key argument is not read, and the branch is chosen from viewController.state.street
     * again.
     */
    override fun initValue(key: String): View =
        when (viewController.state.street) {
            // Without a street the field is shown disabled and empty, with HouseNumberAction1 as
            // its only action.
            null -> PribeTorDisabledTextInput(
                label = getResString(R.string.houseNumber),
                text = "",
                action1 = HouseNumberAction1(viewController)
            )
            is Street.Existing -> {
                // For an existing street no real input is built here, and the fake input takes
                // four separate actions.
                PribeTorFakeTextInputWithErrorText(
                    label = getResString(R.string.houseNumber),
                    action1 = HouseNumberAction2(viewController),
                    action2 = HouseNumberAction3(viewController),
                    action3 = HouseNumberAction4(viewController),
                    action4 = HouseNumberAction5(viewController),
                )
            }
            is Street.Custom -> {
                // Outlined card with the label and the input, followed by the error text
                val label = getResString(R.string.houseNumber)
                // This one TextInput configuration is passed to the input text view and twice to
                // the decoration, so all three uses share the same settings.
                val textInput = HouseNumberInput(
                    type = TextInput.Type.CommonText,
                    isProtected = false,
                    multipleLine = false,
                    action = OnOkayAction.HideKeyboard,
                    numberRequired = false,
                    viewController = viewController
                )
                // Filled with the input text view once it is created
                val inputViewRef = Ref.ObjectRef<TextView>()
                // This is read once per build and becomes the stroke colour of the rounded card
                // below.
                val outlineColor = pribeTorOutlineColor
                val card = HouseNumberCard(
                    Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, 1f, center, center, 1f,
                    viewController
                )
                val padding = pribeTorPadding
                val halfPadding = pribeTorHalfPadding
                val labelView = HouseNumberFirstText(
                    Float.POSITIVE_INFINITY, 1f, center, center, 1f, left, 12f, null, label,
                    Int.MAX_VALUE, 1, 0f, true, false, false, List(), viewController
                )
                // Gap of 4 between the label and the input inside the column.
                val space = Space(height = 4f)
                val inputView = HouseNumberTextView(
                    Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f, left,
                    15f, null, getResColor(R.color.pribeTorBlack), Int.MAX_VALUE, 1, 0f,
                    false, false, false, true, List(), false, textInput, 0f, null, null,
                    inputViewRef, viewController, viewController
                ).apply {
                    // The ref is set inside apply, directly after construction and before the view
                    // is placed into the column.
                    inputViewRef.element = this
                    // Every rebuild of this branch replaces the controller's reference with the
                    // newest input view.
                    viewController.houseNumberInputView = this
                }
                val inputColumn = PribeTorColumn(
                    Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f,
                    List(labelView, space, inputView),
                    false, null, null, null, false, false, null, false
                )
                val inputPadding = PribeTorPadding(
                    0f, 0f, padding, 0f, 0f, 0f, halfPadding, 0f, inputColumn, 1f,
                    null, null, null, false
                )
                // Two empty refs are handed to the decoration, and nothing else in this method
                // reads them.
                val decorFirstRef = Ref.ObjectRef<View>()
                val decorSecondRef = Ref.ObjectRef<View>()
                val decor = HouseNumberDecor(
                    null, null, null, decorSecondRef, decorFirstRef, textInput, textInput, viewController
                )
                val row = PribeTorRow(
                    Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f,
                    List(inputPadding, decor), null, null, null
                )
                // The plain card and the input row are stacked, then wrapped with corner radius 24
                // and an outline of thickness 1.
                val inputCard = Material(
                    PribeTorStack(
                        List(card, row), Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f,
                        0, 0f, 0f, false, null, null, null
                    ),
                    cornerRadius = 24f,
                    strokeThickness = 1f,
                    strokeColor = outlineColor
                )
                // Error text in pribeTorRed. Unlike the label view, it is given no text string
                // here.
                val errorText = HouseNumberErrorText(
                    Float.POSITIVE_INFINITY, 1f, center, center, 1f, 0f, left, 12f, null,
                    getResColor(R.color.pribeTorRed), Int.MAX_VALUE, Int.MAX_VALUE, 0f,
                    false, false, false, List(), null, null, viewController
                )
                val errorPadding = PribeTorPaddingWithInset(
                    0f, 0f, 20f, 0f, 0f, 0f, 3f, 0f, errorText, 1f, null, null, null, false
                )
                val errorDecorRef = Ref.ObjectRef<View>()
                // The padded error text sits inside HouseNumberDecorNoError, which is the only
                // child of this stack.
                val errorStack = PribeTorStackWithInset(
                    List(HouseNumberDecorNoError(null, null, null, errorPadding, errorDecorRef, viewController)),
                    Float.POSITIVE_INFINITY, 24f, 1f, center, center, 1f,
                    0, 0f, 0f, false, null, null, null
                )
                // The result is the outlined input card placed above the error area.
                PribeTorColumnOuter(
                    Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f,
                    List(inputCard, errorStack),
                    false, null, null, null, false, false, null, false
                )
            }
        }
}
