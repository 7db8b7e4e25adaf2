/*
 * Throwable subclass carrying no message or cause of its own.
 */
package com.cyrolor.data.model

class ExceptionAbsentOrderData : Throwable()
