/*
 * Resolves PribeTorPrefs from the component's Koin scope with an optional qualifier and
 * parameters.
 */
package com.cyrolor.ui.checkout

import android.content.ComponentCallbacks

import com.cyrolor.extensions.PribeTorPrefs

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class PribeTorPrefsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> PribeTorPrefs {

    /**
     * Nothing is cached here: each call asks the component's scope again, so the result depends on
     * how PribeTorPrefs is declared there.
     */
    override fun invoke(): PribeTorPrefs = callbacks
        .getKoinScope()
        .get(
            clazz = PribeTorPrefs::class,
            qualifier = qualifier,
            parameters = function
        )
}
