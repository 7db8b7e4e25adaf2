/*
 * Singleton thrown when a fetched outlet address lacks a required part.
 */
package com.cyrolor.io.outlets.getaddr

object EditImpossibleException : Exception()
