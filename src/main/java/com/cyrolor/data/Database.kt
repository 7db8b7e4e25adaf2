/*
 * Provides one app-wide Room database that is built on first access and recreated empty when no
 * migration applies.
 */
package com.cyrolor.data

import androidx.room.Room
import com.cyrolor.data.db.PribeTorDatabase
import ic.android.app.thisApp

val database: PribeTorDatabase by lazy {
    Room.databaseBuilder(thisApp, PribeTorDatabase::class.java, "WaterDb")
        .fallbackToDestructiveMigration()
        .build()
}
