/*
 * Holds the server's numeric code, which may be null, together with a message. The authorized
 * request handles codes 605 and 606 specially.
 */
package com.cyrolor.io.common.throwables

import ic.base.throwables.MessageException

class PribeTorApiException(val code: Int?, message: String) : MessageException(message)
