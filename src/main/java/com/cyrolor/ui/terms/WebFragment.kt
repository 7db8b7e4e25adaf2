/*
 * Shows a page in a WebView hosted by WebActivity. The url comes from the navigation args and is
 * loaded with a GET, or with a POST when an HTML form body is given. While the fragment is
 * resumed, page loads are watched: mailto links open an email app, and EasyPay success, failed or
 * back urls, or requests with a status query of payed or rejected, end the activity with a
 * PaymentResult. sendPaymentResultAndFinishActivity is the one place that sets the result and
 * finishes. The analytics screen is chosen by keywords in the url.
 */
package com.cyrolor.ui.terms

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.navArgs
import com.cyrolor.base.BaseFragment
import com.cyrolor.data.easypay.getEasyPayBackUrl
import com.cyrolor.data.easypay.getEasyPayFailedUrl
import com.cyrolor.data.easypay.getEasyPaySuccessUrl
import com.cyrolor.databinding.FragmentWebBinding
import com.cyrolor.ui.checkout.activity.WebActivity
import com.cyrolor.ui.checkout.activity.result.handler.PaymentResult
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.setTextOrGone
import ic.android.ui.activity.ext.nav.external.openEmailSender
import ic.base.strings.ext.getSubstring
import ic.base.strings.ext.startsWith
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.Locale

class WebFragment : BaseFragment<FragmentWebBinding>(
    FragmentWebBinding::inflate
), LifecycleObserver {

    private val args: WebFragmentArgs by navArgs()

    /**
     * The checks run in order, so a url containing both "personal" and "privacy-policy" is
     * reported as the personal-info screen. Urls that match nothing fall back to the terms screen.
     */
    override fun provideAnalyticsScreen(): AnalyticsManager.Screen2 {
        return when {
            args.url.lowercase(Locale.ROOT).contains("personal") -> {
                AnalyticsManager.Screen2.Companion.usingPiScreen()
            }
            args.url.lowercase(Locale.ROOT).contains("terms-of-use") -> {
                AnalyticsManager.Screen2.Companion.termsOfAgreementScreen()
            }
            args.url.lowercase(Locale.ROOT).contains("privacy-policy") -> {
                AnalyticsManager.Screen2.Companion.privacyPolicyScreen()
            }
            else -> {
                AnalyticsManager.Screen2.Companion.termsOfAgreementScreen()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val url = args.url

        val title = args.title
        val htmlForm = args.htmlForm

        // The toolbar back arrow reports PaymentResult.BACK to the caller before the activity
        // closes.
        binding.toolbar.setNavigationOnClickListener {
            sendPaymentResultAndFinishActivity(
                requireActivity() as WebActivity,
                PaymentResult.BACK
            )
            requireActivity().finish()
        }

        binding.tvTitle.setTextOrGone(title)

        binding.webView.apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest?
                ): Boolean {

                    // Events are handled only while the fragment is resumed, so loads that happen
                    // after it is paused or detached never reach requireActivity().
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        val pathResultFromWebPage: String = request?.url.toString()

                        //Handling case when we open an email from WebView
                        if (pathResultFromWebPage.startsWith("mailto:")) {
                            val email = request?.url.toString()

                            openEmailSender(
                                requireActivity(),
                                List(email.getSubstring(7, email.length)),
                                "",
                                ""
                            )

                            // Returning true stops the WebView from trying to load the mailto
                            // scheme itself.
                            return true
                        }

                        // Even when a payment result is sent here, false is returned, so the
                        // WebView still goes on loading the url.
                        handleResultFromWebPage(
                            activity = requireActivity() as WebActivity,
                            path = pathResultFromWebPage
                        )

                    }

                    return false
                }

                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // This callback runs on a WebView background thread for every resource
                    // request, not just for page navigations.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        interceptRequest(
                            activity = requireActivity() as WebActivity,
                            request = request
                        )
                    }
                    // Whatever the status check does, the default response is returned, so
                    // resources still load normally.
                    return super.shouldInterceptRequest(view, request)
                }
            }
            settings.useWideViewPort = false
        }.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(true)
        }
        // The initial scale is a percentage, so 160 starts the page zoomed to 160%.
        binding.webView.setInitialScale(160)

        if (htmlForm != null) {
            // The form is sent as the POST body, encoded as UTF-8 by Kotlin's default
            // toByteArray().
            binding.webView.postUrl(url, htmlForm.toByteArray())
        } else {
            binding.webView.loadUrl(url)
        }
    }

    private fun handleResultFromWebPage(
        activity: WebActivity,
        path: String?
    ) {
        // The first url contained in the path wins, and matching by substring lets extra query
        // parameters through. A path that matches nothing leaves the page open.
        when {
            path?.contains(getEasyPaySuccessUrl()) == true -> {
                sendPaymentResultAndFinishActivity(
                    activity,
                    PaymentResult.SUCCESS
                )
            }
            path?.contains(getEasyPayFailedUrl()) == true -> {
                sendPaymentResultAndFinishActivity(
                    activity,
                    PaymentResult.FAILED
                )
            }
            path?.contains(getEasyPayBackUrl()) == true -> {
                sendPaymentResultAndFinishActivity(
                    activity,
                    PaymentResult.BACK
                )
            }
        }
    }


    private fun interceptRequest(
        activity: WebActivity,
        request: WebResourceRequest?
    ) {
        // The status is lowercased, so "PAYED" also matches. A missing status parameter gives null
        // and triggers nothing. For "rejected", the "error" query parameter becomes the error
        // message.
        val status = request?.url?.getQueryParameter("status")?.lowercase(Locale.ROOT)
        try {
            when {
                status == "payed" -> sendPaymentResultAndFinishActivity(
                    activity,
                    PaymentResult.SUCCESS
                )
                status == "rejected" -> sendPaymentResultAndFinishActivity(
                    activity,
                    PaymentResult.FAILED,
                    request?.url?.getQueryParameter("error")
                )
            }

        } catch (e: Exception) {
            // Any exception while sending the result is logged at Warning level under "Uncaught",
            // with the message and stack trace, and is not rethrown. The logger's mutex is held
            // during the write and released in finally.
            val logger = globalLogger
            val level = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                val message = e.message
                val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }
        }
    }

    private fun sendPaymentResultAndFinishActivity(
        activity: WebActivity,
        paymentResult: PaymentResult,
        errorMessage: String? = null
    ) {
        // The result code is 412, not RESULT_OK, so the caller has to check for that code. The
        // error message extra may be null.
        activity.setResult(
            412,
            Intent()
                .putExtra(
                    "PAYMENT_RESULT",
                    paymentResult
                )
                .putExtra(
                    "PAYMENT_RESULT_ERROR_MESSAGE",
                    errorMessage
                )
        )
        activity.finish()
    }

}
