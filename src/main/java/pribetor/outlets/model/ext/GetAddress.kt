/*
 * Returns an outlet's address property unchanged, as a function.
 */
package pribetor.outlets.model.ext

import com.cyrolor.model.outlet.Outlet

fun Outlet.getAddress() = address
