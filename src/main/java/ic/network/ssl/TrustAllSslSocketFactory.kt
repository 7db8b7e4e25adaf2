package ic.network.ssl

import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * Accepts any server certificate. Used only for requests that ask to ignore the trust check.
 */
val trustAllSslSocketFactory: SSLSocketFactory by lazy {
	val trustAllManager = object : X509TrustManager {
		override fun checkClientTrusted (chain: Array<out X509Certificate>?, authType: String?) {}
		override fun checkServerTrusted (chain: Array<out X509Certificate>?, authType: String?) {}
		override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
	}
	SSLContext.getInstance("TLS").apply {
		init(null, arrayOf<TrustManager>(trustAllManager), null)
	}.socketFactory
}
