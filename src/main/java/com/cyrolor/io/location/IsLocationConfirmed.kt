/*
 * A process-wide flag held only in memory, starting false at each launch.
 */
package com.cyrolor.io.location

var isLocationConfirmed: Boolean = false
