/*
 * Converts a GooglePayInvoice to and from a Bundle under five fixed string keys that both
 * functions must spell the same way.
 */
package ic.android.ms.google.pay.invoice.ext

import android.os.Bundle

import ic.android.ms.google.pay.invoice.GooglePayInvoice
import ic.android.util.bundle.Bundle

import java.math.BigDecimal

fun GooglePayInvoice.toBundle() =
    Bundle(
        "useTestEnvironment"    to  useTestEnvironment,
        "tokenizationType"      to  tokenizationType,
        "gateway"               to  gateway,
        "gatewayMerchantId"     to  gatewayMerchantId,
        "amountUah"             to  amountUah
    )


/**
 * Each absent field throws NullPointerException through the !!. containsKey guards the boolean
 * because getBoolean returns false for a missing key. amountUah must be stored as a decimal
 * string, or BigDecimal throws NumberFormatException.
 */
fun GooglePayInvoice.Companion.fromBundle(bundle: Bundle) =
    GooglePayInvoice(
        useTestEnvironment      =  (if (bundle.containsKey("useTestEnvironment")) bundle.getBoolean("useTestEnvironment") else null)!!,
        tokenizationType        =  bundle.getString("tokenizationType")!!,
        gateway                 =  bundle.getString("gateway")!!,
        gatewayMerchantId       =  bundle.getString("gatewayMerchantId")!!,
        amountUah               =  bundle.getString("amountUah")?.let(::BigDecimal)!!
    )
