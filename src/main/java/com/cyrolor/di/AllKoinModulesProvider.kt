package com.cyrolor.di

import com.cyrolor.di.modules.OtherModules
import com.cyrolor.di.modules.PrefsModule
import com.cyrolor.di.modules.RestModule
import com.cyrolor.di.modules.databaseModule
import org.koin.core.module.Module

/**
 * These modules are handed to Koin together. Prefs and Rest are built by a call, and the others are
 * ready-made values.
 */
fun provideKoinModules(): List<Module> = listOf(
    /* Preferences */
    PrefsModule.module(),
    /* Database */
    databaseModule,
    /* Rest API */
    RestModule.getModule(),
    /* Other modules */
    OtherModules.module
)
