package ic.android.ms.google.pay.invoice

import java.math.BigDecimal

/**
 * What a Google Pay request needs: the environment, the tokenization to the payment gateway, and
 * the amount in hryvnias.
 */
data class GooglePayInvoice (
	val useTestEnvironment: Boolean,
	val tokenizationType: String,
	val gateway: String,
	val gatewayMerchantId: String,
	val amountUah: BigDecimal
) {

	companion object

}
