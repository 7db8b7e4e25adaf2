/*
 * Global accessor that resolves to the Android resources implementation on each read.
 */
package com.cyrolor.res

val res: PribeTorResources get() = AndroidPribeTorResources
