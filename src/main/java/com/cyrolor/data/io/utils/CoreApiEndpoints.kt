/*
 * Holds the remote method names used for API calls as string constants, plus one absolute gateway
 * address. Each is a const val, so its value is inlined wherever it is used, and changing a string
 * only takes effect once the callers are recompiled. The spelling is part of each value, so rename
 * the constant and never the string.
 */
package com.cyrolor.data.io.utils

object CoreApiEndpoints {
    const val GET_APP_VERSION = "GetAppVersions"
    const val RECOVER_PASSWORD = "RecoverPassword"
    const val GET_REFERRAL_BALANCE = "GetBalancePointsReferralProgram"
    const val GET_GROUP_SALES = "GetGroupSalesV2"
    const val CHECKING_PROMO_CODE_REFERRAL_PROGRAM = "CheckingPromocodeReferralProgram"
    const val GET_RECOMMENDATION_PRODUCTS = "GetRecommendationProducts"
    const val POST_RESET_PASSWORD = "ResetPassword"
    const val POST_PHONE_REGISTRATION = "PhoneRegistration"
    const val GET_REFERRAL_HISTORY = "GetHistoryPointsReferral"
    const val UPDATE_TOKEN = "UpdateToken"
    const val SET_PUSH_NOTICE = "SetPushNotice"
    const val GET_ORDER_DOCUMENT = "GetDocumentsOnOrder"
    const val GET_GREEN_TORBA_STATUS = "GetGreenTorbaStatus"
    const val SET_GREEN_TORBA_AGREE = "SetAgreementGreenTorba"
    const val GET_STANDARD_COMMENTS = "GetStandartComments"
    const val CREATE_FEEDBACK = "CreatFeedback"
    const val FISHKA_PRE_REGISTRATION = "PreRegistrationFishka"
    const val FISHKA_REGISTRATION = "RegistrationFishka"
    const val FISHKA_GET_STATUS = "GetFishkaStatus"
    const val FISHKA_GET_ACTIVITY = "GetFishkaActivity"
    /**
     * Unlike every other value here, this one is a complete absolute URL rather than a bare method
     * name.
     */
    const val URL_PAY_BY_VISA_QR = "https://www.velvetec.com.ua/r3/api/gateway"
}
