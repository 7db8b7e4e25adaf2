/*
 * Implements ServerApi by forwarding each call to a Retrofit-generated proxy of the same
 * interface, so callers get the same request and reactive type. Five calls (updateFirebaseToken,
 * greenTorbaAgreement, getFishkaStatus, registrationFishka and getReferralHistory) are wrapped in
 * repeatWithAuth, and the rest pass straight through. When a wrapped call fails with
 * NeedUpdateTokenException, updateToken blocks while authApi refreshes the token, then the same
 * source is subscribed to once more. A failed refresh is replaced by NeedLogoutException.
 */
package com.cyrolor.data.api

import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.data.api.exceptions.NeedUpdateTokenException
import com.cyrolor.data.db.entity.group.GroupSale
import com.cyrolor.data.io.auth_old.AuthApi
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
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit

/**
 * authApi is used only to refresh the token during the retry path.
 */
class ServerApiImpl(retrofit: Retrofit,
                    private val authApi: AuthApi) : ServerApi {

    /**
     * The generated proxy builds the real HTTP calls. The overrides below add nothing to a call
     * unless they wrap it.
     */
    private val api = retrofit.create(ServerApi::class.java)

    /**
     * Overrides cannot redeclare default values, so the defaults from ServerApi, such as type =
     * "RN", still apply to callers that leave those arguments out.
     */
    override fun signUp(phone: String, email: String, userFIO: String
    ): Single<DataWrapper<SignUpData>> {
        return api.signUp(phone, email, userFIO)
    }

    override fun resetPassword(phone: String): Single<DataWrapper<ResetPasswordData>> {
        return api.resetPassword(phone)
    }

    override fun sendInvoiceToEmail(orderId: String?, email: String?, type: String): Completable {
        return api.sendInvoiceToEmail(orderId, email, type)
    }

    override fun getGroupSales(): Single<DataWrapper<List<GroupSale>>> {
        return api.getGroupSales()
    }

    override fun getRelatedProducts(productId: String): Single<RecommendedProductsResponse> {
        return api.getRelatedProducts(productId)
    }


    override fun updateFirebaseToken(addressId: String,
                                     phone: String,
                                     firebaseToken: String?,
                                     pushActiveMode: String,
                                     deviceType: String): Observable<SetPushNoticeResponse> {

        // Only NeedUpdateTokenException triggers a retry. Any other error reaches the subscriber
        // unchanged.
        return api.updateFirebaseToken(addressId, phone, firebaseToken, pushActiveMode, deviceType)
                .repeatWithAuth()
    }

    override fun createFeedback(orderId: String, eval: Int, comment: String): Single<DataWrapper<FeedbackResponse>> {
        return api.createFeedback(orderId, eval, comment)
    }

    override fun getComments(): Single<DataWrapper<CommentResponse>> {
        return api.getComments()
    }

    override fun getGreenTorbaStatus(addressId: String): Single<DataWrapper<GreenTorbaStatus>> {
        return api.getGreenTorbaStatus(addressId)
    }

    override fun greenTorbaAgreement(outletId: String?, count: Int, status: String): Completable {
        // Completable version of the retry: the request is sent again after a refresh, but there
        // is still no result value.
        return api.greenTorbaAgreement(outletId, count, status).repeatWithAuth()
    }

    override fun getFishkaActivity(addressId: String?): Single<DataWrapper<FishkaActivity>> {
        return api.getFishkaActivity(addressId)
    }

    override fun getFishkaStatus(phone: String, outletId: String?): Single<DataWrapper<FishkaStatus>> {
        return api.getFishkaStatus(phone, outletId).repeatWithAuth()
    }

    override fun registrationFishka(phone: String,
                                    outletId: String?,
                                    firstName: String,
                                    lastName: String,
                                    birthday: String,
                                    mName: String): Single<DataWrapper<Success>> {
        // mName arrives already filled, from the caller or from the "M" default on the interface.
        return api.registrationFishka(phone, outletId, firstName, lastName, birthday, mName).repeatWithAuth()
    }

    override fun verifyPromoCode(promoCode: String): Single<DataWrapper<ReferralPromoCodeStatus>> {
        return api.verifyPromoCode(promoCode)
    }

    override fun getReferralHistory(phoneNumber: String): Single<HistoryResponse> {
        return api.getReferralHistory(phoneNumber).repeatWithAuth()
    }


    override fun getAppVersion(): Single<DataWrapper<VersionsData>> {
        return api.getAppVersion()
    }

    override fun getClientQuestionnaire(outletId: String?): Single<DataWrapper<ClientQuestionnaireResponse>> {
        return api.getClientQuestionnaire(outletId)
    }

    override fun sendClientQuestionnaire(phone: String,
                                         outletId: String?,
                                         birthday: String,
                                         familyCount: Int,
                                         hasChildren: String,
                                         childrenBirthdays: String?,
                                         communication: String,
                                         waterUsage: String): Completable {
        return api.sendClientQuestionnaire(phone, outletId, birthday, familyCount, hasChildren,
                childrenBirthdays, communication, waterUsage)
    }



    // On an expired token, refreshes it and subscribes to the same request once more.
    private fun <T : Any> Single<T>.repeatWithAuth(): Single<T> {
        // Inside the lambda, this is the unwrapped source Single, so the retry happens only once.
        // If the second attempt also fails with NeedUpdateTokenException, that error passes
        // straight to the subscriber.
        return this.onErrorResumeNext {
            if (it is NeedUpdateTokenException) {
                updateToken()
                this
            } else {
                Single.error(it)
            }
        }
    }

    /**
     * Same single-retry rule for Observable. Resubscribing repeats the whole request from the
     * start, so a caller can see emissions from both attempts if the first emitted before failing.
     */
    private fun <T> Observable<T>.repeatWithAuth(): Observable<T> {
        return this.onErrorResumeNext { it: Throwable ->
            if (it is NeedUpdateTokenException) {
                updateToken()
                this
            } else {
                Observable.error<T>(it)
            }
        }
    }

    /**
     * Same single-retry rule for Completable. Other errors are rethrown through Completable.error.
     */
    private fun Completable.repeatWithAuth(): Completable {
        return this.onErrorResumeNext {
            if (it is NeedUpdateTokenException) {
                updateToken()
                this
            } else {
                Completable.error(it)
            }
        }
    }

    /**
     * Runs on whichever thread delivered the error, and runBlocking holds that thread until the
     * suspend refresh returns. Because it is called inside the resume function, a thrown
     * NeedLogoutException turns into an error on the stream, which Rx may combine with the
     * original failure.
     */
    private fun updateToken() {
        try {
            runBlocking { authApi.updateToken() }
        } catch(e: Exception) {
            // Any Exception from the refresh becomes the single NeedLogoutException object, and
            // the original cause is dropped.
            throw NeedLogoutException
        }
    }
}
