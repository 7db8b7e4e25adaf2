/*
 * Registers PribeTorPrefs as a Koin single; each module() call builds a new Module.
 */
package com.cyrolor.di.modules

import com.cyrolor.extensions.PribeTorPrefs
import org.koin.core.module.Module
import org.koin.dsl.module

object PrefsModule {
    fun module(): Module = module {
        single<PribeTorPrefs> { PribeTorPrefs }
    }
}
