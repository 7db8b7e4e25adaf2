/*
 * Singleton signal thrown when the server's response reports the token-update error code.
 */
package com.cyrolor.data.api.exceptions

object NeedUpdateTokenException : RuntimeException()
