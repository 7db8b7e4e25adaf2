/*
 * Supplies the house-details part of the address block. A private house gets a Space of height 16,
 * and an apartment gets the apartment block wired to an ApartmentDetailsProvider and an
 * ApartmentDetailsSetter.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State

import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.struct.value.cached.CachedVal1

import kotlin.reflect.KClass

internal class AddressBlockHouseDetailsCache(
    private val controller: EditHomeOutletViewController,
    private val viewController: EditHomeOutletViewController
) : CachedVal1<View, KClass<*>>() {

    /**
     * The when has no else, so every State.HouseDetails subtype needs its own branch here. The key
     * argument is never read.
     */
    override fun initValue(key: KClass<*>): View =
        when (viewController.state.houseDetails) {
            is State.HouseDetails.PrivateHouse -> Space(height = 16f)
            is State.HouseDetails.Apartment -> viewController.ApartmentBlock(
                ApartmentDetailsProvider(viewController),
                ApartmentDetailsSetter(viewController),
            )
        }

    /**
     * Only the class of houseDetails forms the key, and it is read through controller. Editing
     * fields inside an Apartment keeps the same key.
     */
    override val key get() = controller.state.houseDetails::class
}
