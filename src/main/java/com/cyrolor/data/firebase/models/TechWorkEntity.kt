/*
 * Firebase-read form of a technical-work notice. The all-null defaults supply the required
 * no-argument constructor, and the end date is stored under "finishDate".
 */
package com.cyrolor.data.firebase.models

import com.google.firebase.database.PropertyName

data class TechWorkEntity(

    @field:PropertyName("DESCR")
    val descr: LocalizeModel? = null,

    @field:PropertyName("HOTLINE")
    val hotline: LocalizeModel? = null,

    @field:PropertyName("TITLE")
    val title: LocalizeModel? = null,

    @field:PropertyName("beginDate")
    val beginDate: String? = null,

    @field:PropertyName("finishDate")
    val finishDate: String? = null

)
