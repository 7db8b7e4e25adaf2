/*
 * Asks for an office outlet by filing an electronic appeal, not by creating the outlet directly.
 * The form data is rendered as an HTML fragment of labelled spans, and the user-typed fields are
 * HTML-escaped. The fragment is sent with analytics identifiers in a CreateElectronicAppeal POST.
 * The finish event is tracked whether or not the request succeeds, and it carries no success flag.
 */
package com.cyrolor.io.outlets.create

import com.cyrolor.io.analytics.events.trackCreateOutletFinish
import com.cyrolor.io.analytics.impl.appsFlyerLib
import com.cyrolor.io.analytics.impl.getFirebaseAppInstanceId
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.lang.Language
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.office.OfficePaymentType

import android.text.TextUtils

import ic.android.app.thisApp
import ic.base.annotations.Blocking
import ic.base.strings.ext.getSubstring
import ic.base.strings.ext.startsWith
import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.util.code.json.JsonObject

@Blocking
@Throws(
    NotAuthorizedException::class,
    IoException::class,
    HttpException::class,
    MessageException::class,
    UnableToParseException::class
)
internal fun createOfficeOutlet(
    region: Region,
    city: City,
    fullName: String,
    phoneNumber: String,
    companyName: String,
    paymentType: OfficePaymentType
) {
    
    // Fetched once and used twice: in the HTML body and in AnalyticsData.
    val googleClientId = getFirebaseAppInstanceId()
    
    // Each value sits in a span with a fixed id such as region or telephone. The text around each
    // span is only a label.
    val officeDataPlainText = buildString {
        append("<p>Дані з форми:</p>")
        append("<br>")
        append("<p><span id=\"landing_page_code\">mob_app</span></p>")
        append("<br>")
        append("<p>Тип точки:")
        append("<span id=\"client_type\">Офіс</span></p>")
        append("<p>Область:")
        append("<span id=\"region\">")
        // Region and city names are appended in the current language without escaping, unlike the
        // typed fields below.
        append(region.getName(Language.current))
        append("</span></p>")
        append("<p>Місто:")
        append("<span id=\"city\">")
        append(city.getName(Language.current))
        append("</span></p>")
        append("<p>ПІБ контактної особи:")
        append("<span id=\"name\">")
        append(TextUtils.htmlEncode(fullName))
        append("</span></p>")
        append("<p>Номер телефону контактної особи:")
        append("<span id=\"telephone\">")
        append(
            TextUtils.htmlEncode(
                phoneNumber.let {
                    // Drops a leading +38, as createHomeOutlet does, before the number is escaped.
                    if (it.startsWith("+38")) it.getSubstring(3, it.length) else it
                }
            )
        )
        append("</span></p>")
        append("<p>Назва підприємства:")
        append("<span id=\"company_name\">")
        append(TextUtils.htmlEncode(companyName))
        append("</span></p>")
        append("<p>Форма оплати:")
        append("<span id=\"payment_type\">")
        append(
            when (paymentType) {
                // This when is used as an expression without an else branch, so adding an
                // OfficePaymentType value will not compile until it is mapped here.
                OfficePaymentType.Cash -> "Готівкова"
                OfficePaymentType.Invoice -> "Безготівкова"
            }
        )
        append("</span></p>")
        append("<p>GOOGLE_CLIENT_ID (_gid):")
        append("<span id=\"google-client-id\">")
        append(googleClientId)
        append("</span>")
        append("\u200b")
        append("</p>")
    }
    
    try {
        // AnalyticsData sends the AppsFlyer UID and the Firebase instance id alongside the HTML
        // content.
        sendAuthorizedPribeTorApiRequest(
            httpMethod = "POST",
            requestType = "CreateElectronicAppeal",
            bodyJson = JsonObject(
                "DATA" to JsonObject(
                    "Subject" to "Заповнена форма юридичної особи My Water Shop",
                    "Content" to officeDataPlainText,
                    "AnalyticsData" to JsonObject(
                        "platform" to "Mobile application Android",
                        "appsflyer_id" to appsFlyerLib.getAppsFlyerUID(thisApp),
                        "client_id" to googleClientId
                    )
                )
            ),
        )
    } finally {
        // isSuccess is null because this finally block runs after both success and failure. Any
        // exception still propagates once tracking is done.
        trackCreateOutletFinish(
            outletType = OutletType.Office,
            regionNameUk = region.nameUk,
            cityNameUk = city.nameUk,
            officePaymentType = paymentType,
            isSuccess = null
        )
    }
    
}
