/*
 * Validates the form when Submit is clicked. It raises error flags for missing required fields and
 * then either scrolls to the first flagged field or opens a confirmation popup whose onConfirm
 * calls submit(). The popup is opened from a task posted with doInUiThread and registered with the
 * controller's TaskScope. A flag handshake makes sure the task is reported started before it is
 * reported finished.
 */
package com.cyrolor.ui.flows.editoutlet.home.impl

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.Mode
import com.cyrolor.ui.flows.editoutlet.home.State
import com.cyrolor.ui.flows.editoutlet.home.popups.confirm.ConfirmPopup
import ic.design.task.scope.TaskScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep

internal fun EditHomeOutletViewController.onClickSubmit() {

    // Names are required only when outletId is null, which the popup below maps to Mode.Create; in
    // Edit mode blank names pass.
    if (outletId == null) {
        if (state.firstName.isBlank()) {
            isFirstNameError = true
        }
        if (state.lastName.isBlank()) {
            isLastNameError = true
        }
    }

    // Null region, city or street means nothing was chosen; the popup later uses !! on these
    // three, relying on these checks.
    if (state.region == null) {
        isRegionError = true
    }

    if (state.city == null) {
        isCityError = true
    }

    if (state.street == null) {
        isStreetError = true
    }

    if (state.houseNumber.isBlank()) {
        isHouseNumberError = true
    }

    val houseDetails = state.houseDetails
    // Only Apartment details are checked here, and apartmentNumber is required only in that case;
    // other HouseDetails kinds skip all three checks.
    if (houseDetails is State.HouseDetails.Apartment) {
        if (state.apartmentNumber.isBlank()) {
            isApartmentError = true
        }
        if (houseDetails.floor.isBlank()) {
            isFloorError = true
        }
        if (houseDetails.entrance.isBlank()) {
            isEntranceError = true
        }
    }

    // The method only ever sets flags to true, so flags already raised before this click also
    // count; isPatronymicError is tested but not set in this method.
    if (
        isFirstNameError ||
        isLastNameError ||
        isPatronymicError ||
        isRegionError ||
        isCityError ||
        isStreetError ||
        isHouseNumberError ||
        isApartmentError ||
        isFloorError ||
        isEntranceError
    ) {
        // The view is updated first so the error states render; the when then scrolls to only the
        // first true flag in the order of the checks above, so with city and floor both missing it
        // scrolls to cityView.
        updateView()
        when {
            isFirstNameError -> {
                scrollView.scrollToDescendant(
                    view = firstNameView,
                    toAnimate = true,
                    withOffset = getScrollOffset()
                )
            }
            isLastNameError -> {
                scrollView.scrollToDescendant(
                    view = lastNameView,
                    toAnimate = true,
                    withOffset = getScrollOffset()
                )
            }
            isPatronymicError -> {
                scrollView.scrollToDescendant(
                    view = patronymicView,
                    toAnimate = true,
                    withOffset = getScrollOffset()
                )
            }
            isRegionError -> {
                scrollView.scrollToDescendant(
                    view = regionView,
                    toAnimate = true,
                    withOffset = getScrollOffset()
                )
            }
            isCityError -> {
                scrollView.scrollToDescendant(
                    view = cityView,
                    toAnimate = true,
                    withOffset = getScrollOffset()
                )
            }
            isStreetError -> {
                scrollView.scrollToDescendant(
                    view = streetView,
                    toAnimate = true,
                    withOffset = getScrollOffset()
                )
            }
            isHouseNumberError -> {
                scrollView.scrollToDescendant(
                    view = houseNumberView,
                    toAnimate = true,
                    withOffset = getScrollOffset()
                )
            }
            isApartmentError -> {
                scrollView.scrollToDescendant(
                    view = apartmentView,
                    toAnimate = true,
                    withOffset = getScrollOffset()
                )
            }
            isFloorError -> {
                scrollView.scrollToDescendant(
                    view = floorView,
                    toAnimate = true,
                    withOffset = getScrollOffset()
                )
            }
            isEntranceError -> {
                scrollView.scrollToDescendant(
                    view = entranceView,
                    toAnimate = true,
                    withOffset = getScrollOffset()
                )
            }
        }

        return
    }

    // Each input view is nullable and is unfocused through a safe call, then the keyboard is
    // hidden before the popup appears.
    firstNameInputView?.unfocus()
    lastNameInputView?.unfocus()
    patronymicInputView?.unfocus()
    houseNumberInputView?.unfocus()
    apartmentInputView?.unfocus()
    floorInputView?.unfocus()
    entranceInputView?.unfocus()

    hideKeyboard()

    val scope: TaskScope = this
    // If the scope is already closed, no task is posted and the click ends here.
    if (scope.isOpen) {

        // The UI-thread block may run before notifyTaskStarted below, so it spins with sleep(16)
        // until this flag turns true, which keeps finished from being reported ahead of started.
        var isNotified = false
        // lateinit lets the block refer to the Cancelable that doInUiThread has not yet returned.
        lateinit var task: Cancelable

        task = doInUiThread {
            // Wait until the task has been registered with the scope
            while (!isNotified) {
                sleep(16)
            }
            // The scope may have closed while the task waited, in which case the popup is not
            // opened.
            if (scope.isOpen) {
                // The task is marked finished before the popup opens, so the scope tracks only the
                // hop to the UI thread, not the popup's lifetime.
                scope.notifyTaskFinished(task)
                // Blank optional values are passed as null; for a non-Apartment house, entrance,
                // floor, hasLift and intercomCode are all null.
                window.openPopup(
                    popup = object : ConfirmPopup(
                        region = state.region!!,
                        city = state.city!!,
                        street = state.street!!,
                        house = state.houseNumber,
                        apartment = state.apartmentNumber.takeIf { it.isNotBlank() },
                        entrance = (state.houseDetails as? State.HouseDetails.Apartment)?.entrance?.takeIf { it.isNotBlank() },
                        floor = (state.houseDetails as? State.HouseDetails.Apartment)?.floor?.takeIf { it.isNotBlank() },
                        hasLift = (state.houseDetails as? State.HouseDetails.Apartment)?.hasLift,
                        intercomCode = (state.houseDetails as? State.HouseDetails.Apartment)?.intercomCode?.takeIf { it.isNotBlank() },
                        mode = if (outletId == null) Mode.Create else Mode.Edit
                    ) {
                        override fun onConfirm() {
                            submit()
                        }
                    }
                )
            }
        }

        // isNotified is set only after registration, which is what releases the waiting block.
        scope.notifyTaskStarted(task)
        isNotified = true
    }
}
