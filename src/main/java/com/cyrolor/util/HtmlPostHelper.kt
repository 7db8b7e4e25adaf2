/*
 * Builds an HTML form that POSTs the request's PaReq, MD and TermUrl as hidden fields to its
 * action URL.
 */
package com.cyrolor.util

import com.cyrolor.data.model.checkout.velvetec.mpi.MpiActionRequest

fun MpiActionRequest.getMpiActionRequestHtmlPostData(): String = """<form id="TheForm" action="$action" method="POST"
    name="TheForm">
    <input type="hidden" name="PaReq" value="$PaReq"/>
    <input type="hidden" name="MD" value="$MD"/>
    <input type="hidden" name="TermUrl" value="$TermUrl"/>
</form>"""
