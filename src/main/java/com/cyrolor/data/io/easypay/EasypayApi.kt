/*
 * Declares the Easypay steps as suspending calls. createApp and createPage each return a String,
 * and createOrder needs an appId and a pageId, so both must be in hand first. The @Throws lists
 * make these checked exceptions visible to Java callers.
 */
package com.cyrolor.data.io.easypay

import com.cyrolor.data.io.model.CreateOrderInput
import com.cyrolor.data.io.model.CreateOrderOutput

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.network.http.HttpException

import io.ktor.client.plugins.ResponseException

import java.io.IOException
import java.security.NoSuchAlgorithmException

interface EasypayApi {

    @Throws(IOException::class, ResponseException::class, MessageException::class)
    suspend fun createApp(): String

    @Throws(IOException::class, ResponseException::class, MessageException::class)
    suspend fun createPage(appId: String): String

    /**
     * createOrder adds the ic library's IoException and HttpException, and
     * NoSuchAlgorithmException, which the JDK throws when a requested cryptographic algorithm is
     * unavailable.
     */
    @Throws(
        IOException::class,
        ResponseException::class,
        IoException::class,
        MessageException::class,
        HttpException::class,
        NoSuchAlgorithmException::class
    )
    suspend fun createOrder(
        appId: String,
        pageId: String,
        input: CreateOrderInput
    ): CreateOrderOutput

}
