/*
 * Returns then when the receiver is true, otherwise orElse; both are evaluated before the call.
 */
package com.cyrolor.util

fun <Result : Any?> Boolean.then(then: Result, orElse: Result): Result = if (this) then else orElse
