package com.cyrolor.data.model.referral

/**
 * Результат запроса баланса с сервера в виде sealed класса с 2-мя состояниями (ответ, ошибка)
 */
sealed class ReferralBalanceResponse {

    /**
     * Результат запроса баланса при успешном запросе
     */
    data class Success(
        /**
         * Баланс при успешном запросе
         */
        val balance: Int = 0,

        /**
         * Результат запроса кода промокода
         */
        val code: String = "0"
    ): ReferralBalanceResponse()

    /**
     * Ошибка сервера
     *
     * @param errorCode Код ошибки
     * @param errorMessage Сообщение при ошибке запроса
     */
    data class Error(
        /**
         * Код ошибки
         */
        val errorCode: Int,

        /**
         * Сообщение при ошибке запроса
         */
        val errorMessage: String

    ) : ReferralBalanceResponse()
}
