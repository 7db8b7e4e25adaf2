/*
 * Android implementation of the resources contract, backed by Android string resources.
 */
package com.cyrolor.res

object AndroidPribeTorResources : PribeTorResources {
     override val str = AndroidPribeTorStringResources
}
