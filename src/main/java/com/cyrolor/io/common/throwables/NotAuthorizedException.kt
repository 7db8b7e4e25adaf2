/*
 * Thrown when no usable token exists or the server reports the token as blocked.
 */
package com.cyrolor.io.common.throwables

class NotAuthorizedException : Exception()
