/*
 * Sealed set of two payment kinds, so `when` matches can be exhaustive.
 */
package com.cyrolor.model.outlet.office

sealed class OfficePaymentType {

    object Cash : OfficePaymentType()

    object Invoice : OfficePaymentType()

}
