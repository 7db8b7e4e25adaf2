/*
 * Single shared function object that inflates the checkout fragment's view binding, so it can go
 * anywhere a three-argument inflate function is expected.
 */
package com.cyrolor.ui.checkout

import android.view.LayoutInflater
import android.view.ViewGroup

import com.cyrolor.databinding.FragmentCheckoutBinding

internal object CheckoutBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCheckoutBinding {

    override fun invoke(
        layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): FragmentCheckoutBinding = FragmentCheckoutBinding.inflate(layoutInflater, parent, attachToParent)
}
