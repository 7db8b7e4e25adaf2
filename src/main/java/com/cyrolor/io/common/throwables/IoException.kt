/*
 * Marker exception with no message or cause, told apart only by its type.
 */
package com.cyrolor.io.common.throwables

class IoException : Exception()
