/*
 * Two-valued status enum whose constants are declared in the order Y, then N.
 */
package com.cyrolor.data.model.checkout.velvetec

enum class ThreeDsStatus {
    Y,
    N,
}
