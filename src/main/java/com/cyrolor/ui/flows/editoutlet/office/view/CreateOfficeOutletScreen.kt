/*
 * Builds the office request screen as a white stack whose one changing child is either the waiting
 * layout or the form. The form is a vertical scroll under a floating top bar. While the form is
 * built, its also-blocks store the scroll and the padded field views on the controller as
 * scrollView, regionView, cityView, fullNameView, phoneNumberView and companyNameView. The text
 * inputs' onFocus handlers use these to bring the focused field into view with scrollOffset. Every
 * field reads state and its own error flag through lambdas, so values and error messages follow
 * the controller on each update without a rebuild.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.model.lang.Language
import com.cyrolor.ui.common.view.PribeTorFakeTextInputWithErrorText
import com.cyrolor.ui.common.view.PribeTorMainButtonWithPadding
import com.cyrolor.ui.common.view.PribeTorTextInput
import com.cyrolor.ui.common.view.WaitingLayout
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import com.cyrolor.ui.flows.editoutlet.office.impl.onClickSubmit
import com.cyrolor.ui.flows.editoutlet.office.impl.scrollOffset
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.dim.dp.ext.dp
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

/**
 * The office address request form: payment type, region and city, then the contact person and the
 * company. While the request is being sent (isWaiting) the form is replaced by the waiting layout.
 */
fun CreateOfficeOutletViewController.CreateOfficeOutletScreen(): StackView = Stack(
    width = Float.POSITIVE_INFINITY,
    height = Float.POSITIVE_INFINITY,
    horizontalAlign = center,
    verticalAlign = center,
    children = List(
        Solid(Color.white),
        Switch(
            // Rebuilds the child only when the waiting state changes
            object : CachedVal1<View, Boolean>() {
                // Read on each update and compared with the previous key. Between changes, the
                // cached view is kept, so the form and the views stored on the controller remain
                // the ones built last time.
                override val key: Boolean get() = isWaiting
                // this@CreateOfficeOutletScreen is needed because inside the object, this is the
                // CachedVal1 rather than the controller. When the key turns false, a fresh form is
                // built. Its also-blocks then reassign scrollView and every field view, so the
                // controller's references point at the views now shown rather than at the form
                // that was replaced.
                override fun initValue(key: Boolean): View = when (key) {
                    // While waiting, the form is not kept; only the latest view is cached. Leaving
                    // the waiting state therefore builds the form anew, with its fields read back
                    // from state.
                    true -> WaitingLayout()
                    else -> this@CreateOfficeOutletScreen.LoadedScreen()
                }
            }
        )
    )
)

/**
 * Stacks two layers. Underneath is the scrolling form. On top, aligned to the top, is a white bar
 * made of TopDecorSpace plus a 48 by 48 back button that calls goBack. The scroll starts with the
 * same TopDecorSpace and a 48 space, so at rest the title sits just below the bar instead of under
 * it. The city field is enabled only once a region is set. Its Clickable ignores taps while
 * disabled, which keeps state.region!! in goToSelectCity from running on a null region. The
 * confirm button keeps the default Active state, so onClickSubmit runs on every tap.
 */
private fun CreateOfficeOutletViewController.LoadedScreen(): StackView = Stack(
    width = Float.POSITIVE_INFINITY,
    height = Float.POSITIVE_INFINITY,
    children = List(
        VerticalScroll(
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY,
            child = Column(
                width = Float.POSITIVE_INFINITY,
                height = Float.POSITIVE_INFINITY,
                children = List(
                    TopDecorSpace(),
                    Space(height = 48.dp),
                    Padding(
                        horizontal = 20.dp,
                        top = 8.dp,
                        child = Text(
                            width = Float.POSITIVE_INFINITY,
                            textHorizontalAlign = left,
                            size = 30.dp,
                            font = Font.defaultBold,
                            color = getResColor(R.color.pribeTorBlack),
                            text = getResString(R.string.pleaseEnterRequiredInfo),
                        ),
                    ),
                    PaymentTypeBlock(),
                    Padding(
                        horizontal = 20.dp,
                        bottom = 12.dp,
                        child = Text(
                            width = Float.POSITIVE_INFINITY,
                            textHorizontalAlign = left,
                            size = 15.dp,
                            color = getResColor(R.color.pribeTorGray),
                            text = getResString(R.string.pleaseEnterAddress),
                        ),
                    ),
                    Padding(
                        horizontal = 20.dp,
                        bottom = 8.dp,
                        child = PribeTorFakeTextInputWithErrorText(
                            getResString(R.string.region),
                            getValue = { state.region?.getName(Language.current) ?: "" },
                            getIsEnabled = { true },
                            onClick = { goToSelectRegion() },
                            getIsError = { isRegionError },
                        ),
                    ).also { regionView = it },
                    Padding(
                        horizontal = 20.dp,
                        child = PribeTorFakeTextInputWithErrorText(
                            getResString(R.string.city),
                            getValue = { state.city?.getName(Language.current) ?: "" },
                            // The city list depends on the region, so a region comes first.
                            getIsEnabled = { state.region != null },
                            onClick = { goToSelectCity(state.region!!.id) },
                            getIsError = { isCityError },
                        ),
                    ).also { cityView = it },
                    Padding(
                        horizontal = 20.dp,
                        top = 12.dp,
                        bottom = 12.dp,
                        child = Text(
                            width = Float.POSITIVE_INFINITY,
                            textHorizontalAlign = left,
                            size = 15.dp,
                            color = getResColor(R.color.pribeTorGray),
                            text = getResString(R.string.enterPersonalInfo),
                        ),
                    ),
                    Padding(
                        horizontal = 20.dp,
                        child = PribeTorTextInput(
                            hint = getResString(R.string.fullName),
                            getValue = { state.fullName },
                            getErrorString = {
                                if (isFullNameError) getResString(R.string.fieldCannotBeEmpty) else ""
                            },
                            input = CompanyInfoBlockFullNameInput(
                                TextInput.Type.CommonText, false, false, OnOkayAction.HideKeyboard, false, this
                            ),
                            onFocus = { scrollView.scrollToDescendant(fullNameView, true, scrollOffset) },
                        ),
                    ).also { fullNameView = it },
                    Padding(
                        horizontal = 20.dp,
                        child = PribeTorTextInput(
                            hint = getResString(R.string.phoneNumber),
                            getValue = { state.phoneNumber },
                            getErrorString = {
                                if (isPhoneNumberError) getResString(R.string.fieldCannotBeEmpty) else ""
                            },
                            input = PhoneNumberTextInput(
                                TextInput.Type.PhoneNumber, false, false, OnOkayAction.HideKeyboard, false
                            ),
                            onFocus = { scrollView.scrollToDescendant(phoneNumberView, true, scrollOffset) },
                        ),
                    ).also { phoneNumberView = it },
                    Padding(
                        horizontal = 20.dp,
                        child = PribeTorTextInput(
                            hint = getResString(R.string.companyName),
                            getValue = { state.companyName },
                            getErrorString = {
                                if (isCompanyNameError) getResString(R.string.fieldCannotBeEmpty) else ""
                            },
                            input = CompanyInfoBlockCompanyNameInput(
                                TextInput.Type.CommonText, false, false, OnOkayAction.HideKeyboard, false, this
                            ),
                            onFocus = { scrollView.scrollToDescendant(companyNameView, true, scrollOffset) },
                        ),
                    ).also { companyNameView = it },
                    Space(),
                    PribeTorMainButtonWithPadding(
                        12.dp,
                        12.dp,
                        getResString(R.string.confirm),
                        onClick = { onClickSubmit() },
                    ),
                    BottomDecorSpace(),
                ),
            ),
        ).also { scrollView = it },
        Material(
            Stack(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                verticalAlign = top,
                children = List(
                    Solid(Color.white),
                    Column(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        children = List(
                            TopDecorSpace(),
                            Clickable(
                                onClick = { goBack() },
                                child = Stack(
                                    width = 48.dp,
                                    height = 48.dp,
                                    horizontalAlign = left,
                                    children = List(
                                        Image(
                                            width = Float.NEGATIVE_INFINITY,
                                            height = Float.NEGATIVE_INFINITY,
                                            image = getResImage(R.drawable.icon_back),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ),
                ),
            ),
        ),
    ),
)
