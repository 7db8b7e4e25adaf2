/*
 * Defines the database name constant, compiled into the JVM class PribeTorDatabaseKt for Java
 * callers.
 */
@file:JvmName("PribeTorDatabaseKt")

package com.cyrolor.data.db

const val DATABASE_NAME = "WaterDb"
