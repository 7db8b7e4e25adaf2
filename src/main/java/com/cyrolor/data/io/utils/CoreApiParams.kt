/*
 * Request parameter keys, each written in the bracketed params[NAME] form. They are compile-time
 * constants, so every use gets the literal key.
 */
package com.cyrolor.data.io.utils

object CoreApiParams {
    /**
     * This key is separate from the "Token" header name in CoreApiHttpHeaders and names the token
     * as a request parameter.
     */
    const val TOKEN = "params[TOKEN]"
    /**
     * The bracketed name can differ from the constant name, as with MOD here and FNAME, LNAME,
     * MNAME and BDAY below. Only the string is used as the key.
     */
    const val MODE = "params[MOD]"
    const val PROMOCODE = "params[PROMOCODE]"
    const val OUTLET_ID = "params[OUTLET_ID]"
    const val ORDER = "params[ORDER]"
    const val COUNT = "params[COUNT]"
    const val PHONE = "params[PHONE]"
    const val CODE = "params[CODE]"
    const val EMAIL = "params[EMAIL]"
    const val FIRST_NAME = "params[FNAME]"
    const val LAST_NAME = "params[LNAME]"
    const val MIDDLE_NAME = "params[MNAME]"
    const val BIRTHDAY_SHORT = "params[BDAY]"
    const val ORDER_ID = "params[ORDER_ID]"
    const val ELEMENT_ID = "params[ELEMENT_ID]"
    const val EVAL = "params[EVAL]"
    const val TYPE = "params[TYPE]"
    const val COMMENT = "params[COMMENT]"
    const val FIO = "params[FIO]"
    const val STATUS = "params[STATUS]"
    const val LOGGING = "params[LOGGING]"
}
