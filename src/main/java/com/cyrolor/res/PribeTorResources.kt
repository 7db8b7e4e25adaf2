/*
 * Abstraction over app resources; its single member groups the localized strings.
 */
package com.cyrolor.res

interface PribeTorResources {
    val str: PribeTorStringResources
}
