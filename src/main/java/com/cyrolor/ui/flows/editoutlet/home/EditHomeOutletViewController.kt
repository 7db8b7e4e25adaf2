/*
 * Declares the shared controller for the home outlet editing screen: it loads on open, keeps a
 * State whose every assignment redraws the view, and holds per-field error flags and view
 * references for the screen code. Hosts supply the outlet id and all navigation by overriding the
 * abstract members.
 */
package com.cyrolor.ui.flows.editoutlet.home

import com.cyrolor.ui.flows.editoutlet.home.impl.initState
import com.cyrolor.ui.flows.editoutlet.home.impl.load
import com.cyrolor.ui.flows.editoutlet.home.view.EditOutletScreen

import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView

abstract class EditHomeOutletViewController : ViewController() {

    override fun onOpen() : Unit = load()

    internal var isWaiting = false
    internal var isFirstNameError = false
    internal var isLastNameError = false
    internal var isPatronymicError = false
    internal var isRegionError = false
    internal var isCityError = false
    internal var isStreetError = false
    internal var isHouseNumberError = false
    internal var isApartmentError = false
    internal var isFloorError = false
    internal var isEntranceError = false

    override fun initView() : StackView = EditOutletScreen()

    /**
     * Every assignment calls updateView, even when the value is unchanged. The initState value is
     * written directly to the backing field, so it does not trigger an update.
     */
    internal var state: State = initState()
        set(value) {
            field = value
            updateView()
        }

    /**
     * Reading any of these lateinit views before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var scrollView: VerticalScrollView
    internal lateinit var firstNameView: View
    internal lateinit var lastNameView: View
    internal lateinit var patronymicView: View
    internal lateinit var regionView: View
    internal lateinit var cityView: View
    internal lateinit var streetView: View
    internal lateinit var houseNumberView: View
    internal lateinit var apartmentView: View
    internal lateinit var floorView: View
    internal lateinit var entranceView: View

    /**
     * These input views stay null until they are set, so code that uses them must handle null.
     */
    internal var firstNameInputView: TextView? = null
    internal var lastNameInputView: TextView? = null
    internal var patronymicInputView: TextView? = null
    internal var houseNumberInputView: TextView? = null
    internal var apartmentInputView: TextView? = null
    internal var floorInputView: TextView? = null
    internal var entranceInputView: TextView? = null

    /**
     * Nullable: the activity host returns null when its intent has no outletId extra.
     */
    internal abstract val outletId: String?

    internal abstract fun goToAuthorization()
    internal abstract fun goBack()
    internal abstract fun goBackWithError()
    internal abstract fun goToSelectRegion()
    internal abstract fun goToSelectCity(regionId: String)
    internal abstract fun goToSelectStreet(regionId: String, cityId: String)
    internal abstract fun goToSelectHouse(regionId: String, cityId: String, streetId: String)
    internal abstract fun goBackWithOutletCreated()

}
