/*
 * A function object that inflates the MainBinding view binding from the LayoutInflater it is
 * given.
 */
package com.cyrolor.ui.main

import android.view.LayoutInflater
import com.cyrolor.databinding.MainBinding

object MainBindingInflater : (LayoutInflater) -> MainBinding {

    override fun invoke(inflater: LayoutInflater): MainBinding {
        return MainBinding.inflate(inflater)
    }

}
