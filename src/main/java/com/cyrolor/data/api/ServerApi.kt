/*
 * Declares the Retrofit GET endpoints, which all share one base path: the enc_request query value
 * picks the server operation and every argument travels as a params[NAME] query entry. Each method
 * returns an RxJava Single, Observable or Completable, so no request is sent until something
 * subscribes. ServerApiImpl has Retrofit generate this interface and also implements it, adding a
 * token-refresh retry to some calls. Most results come inside DataWrapper, but a few return their
 * response type directly.
 */
package com.cyrolor.data.api

import com.cyrolor.data.db.entity.group.GroupSale
import com.cyrolor.data.model.DataWrapper
import com.cyrolor.data.model.FishkaActivity
import com.cyrolor.data.model.FishkaStatus
import com.cyrolor.data.model.GreenTorbaStatus
import com.cyrolor.data.model.Success
import com.cyrolor.data.model.VersionsData
import com.cyrolor.data.model.referral.HistoryResponse
import com.cyrolor.data.model.referral.ReferralPromoCodeStatus
import com.cyrolor.data.response.ClientQuestionnaireResponse
import com.cyrolor.data.response.CommentResponse
import com.cyrolor.data.response.FeedbackResponse
import com.cyrolor.data.response.auth.ResetPasswordData
import com.cyrolor.data.response.auth.SignUpData
import com.cyrolor.data.response.push.SetPushNoticeResponse
import com.cyrolor.data.response.related.RecommendedProductsResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface ServerApi {

    /**
     * Phone, e-mail and full name are sent as URL query values, because this is a GET request and
     * has no body.
     */
    @GET("?enc_request=PhoneRegistration")
    fun signUp(@Query("params[PHONE]") phone: String,
               @Query("params[EMAIL]") email: String,
               @Query("params[FIO]") userFIO: String
    ): Single<DataWrapper<SignUpData>>

    @GET("?enc_request=ResetPassword")
    fun resetPassword(@Query("params[PHONE]") phone: String
    ): Single<DataWrapper<ResetPasswordData>>

    /**
     * A null orderId or email is left out of the query string by Retrofit. TYPE is "RN" unless the
     * caller passes another value. The Completable reports only success or failure and ignores any
     * body.
     */
    @GET("?enc_request=GetDocumentsOnOrder")
    fun sendInvoiceToEmail(@Query("params[ORDER_ID]") orderId: String?,
                           @Query("params[EMAIL]") email: String? = null,
                           @Query("params[TYPE]") type: String = "RN"
    ): Completable

    @GET("?enc_request=GetGroupSalesV2")
    fun getGroupSales(): Single<DataWrapper<List<GroupSale>>>

    /**
     * The response type is returned as is, not inside DataWrapper.
     */
    @GET("?enc_request=GetRecommendationProducts")
    fun getRelatedProducts(@Query("params[ELEMENT_ID]") productId: String): Single<RecommendedProductsResponse>

    /**
     * MOD defaults to "ON" and TYPE to "Android". A null firebaseToken drops params[TOKEN] from
     * the URL. This is the only endpoint here that returns an Observable.
     */
    @GET("?enc_request=SetPushNotice")
    fun updateFirebaseToken(@Query("params[OUTLET_ID]") addressId: String,
                            @Query("params[PHONE]") phone: String,
                            @Query("params[TOKEN]") firebaseToken: String?,
                            @Query("params[MOD]") pushActiveMode : String = "ON",
                            @Query("params[TYPE]") deviceType: String  = "Android"
    ) : Observable<SetPushNoticeResponse>

    /**
     * eval is an Int and goes out as its decimal text, so 5 is sent as params[EVAL]=5.
     */
    @GET("?enc_request=CreatFeedback")
    fun createFeedback(@Query("params[ORDER_ID]") orderId: String,
                       @Query("params[EVAL]") eval: Int,
                       @Query("params[COMMENT]") comment: String
    ): Single<DataWrapper<FeedbackResponse>>

    @GET("?enc_request=GetStandartComments")
    fun getComments(): Single<DataWrapper<CommentResponse>>

    @GET("?enc_request=GetGreenTorbaStatus")
    fun getGreenTorbaStatus(
            @Query("params[OUTLET_ID]") addressId: String
    ): Single<DataWrapper<GreenTorbaStatus>>

    /**
     * STATUS defaults to "Y", so a caller that passes only outletId and count sends Y.
     */
    @GET("?enc_request=SetAgreementGreenTorba")
    fun greenTorbaAgreement(
            @Query("params[OUTLET_ID]") outletId: String?,
            @Query("params[COUNT]") count: Int,
            @Query("params[STATUS]") status: String = "Y"
    ): Completable

    @GET("?enc_request=GetFishkaActivity")
    fun getFishkaActivity(
            @Query("params[OUTLET_ID]") addressId: String?
    ) : Single<DataWrapper<FishkaActivity>>

    @GET("?enc_request=GetFishkaStatus")
    fun getFishkaStatus(
            @Query("params[PHONE]") phone: String,
            @Query("params[OUTLET_ID]") outletId: String?
    ):Single<DataWrapper<FishkaStatus>>

    /**
     * MNAME is sent as "M" unless the caller supplies mName.
     */
    @GET("?enc_request=RegistrationFishka")
    fun registrationFishka(
            @Query("params[PHONE]") phone: String,
            @Query("params[OUTLET_ID]") outletId: String?,
            @Query("params[FNAME]") firstName: String,
            @Query("params[LNAME]") lastName: String,
            @Query("params[BDAY]") birthday: String,
            @Query("params[MNAME]") mName: String = "M"
    ): Single<DataWrapper<Success>>


    @GET("?enc_request=CheckingPromocodeReferralProgram")
    fun verifyPromoCode(@Query("params[PROMOCODE]") promoCode: String): Single<DataWrapper<ReferralPromoCodeStatus>>

    /**
     * Like getRelatedProducts, this returns its response without DataWrapper.
     */
    @GET("?enc_request=GetHistoryPointsReferral")
    fun getReferralHistory(@Query("params[PHONE]") phoneNumber: String): Single<HistoryResponse>



    @GET("?enc_request=GetAppVersions")
    fun getAppVersion(): Single<DataWrapper<VersionsData>>

    @GET("?enc_request=GetOutletAnket")
    fun getClientQuestionnaire(
            @Query("params[OUTLET_ID]") outletId: String?
    ): Single<DataWrapper<ClientQuestionnaireResponse>>

    /**
     * familyCount is sent as text. A null outletId or childrenBirthdays removes that entry from
     * the query, while hasChildren, communication and waterUsage are always sent as given.
     */
    @GET("?enc_request=CreateOutletAnket")
    fun sendClientQuestionnaire(
            @Query("params[PHONE]") phone: String,
            @Query("params[OUTLET_ID]") outletId: String?,
            @Query("params[BIRTHDAY]") birthday: String,
            @Query("params[NUMBER_FAMILY]") familyCount: Int,
            @Query("params[CHILDREN]") hasChildren: String,
            @Query("params[BIRTHDAYS_CHILDREN]") childrenBirthdays: String?,
            @Query("params[COMUNICATION]") communication: String,
            @Query("params[WATER_USAGE]") waterUsage: String
    ): Completable




    /**
     * Server error codes kept as constants. ServerApiImpl reacts to NeedUpdateTokenException and
     * NeedLogoutException, not to these numbers directly.
     */
    companion object {
        const val NEED_LOGOUT_ERROR_CODE = 605
        const val NEED_UPDATE_TOKEN_ERROR_CODE = 606
    }
}
