/*
 * Reads the listInfoAndroid database node and maps each child to an InformationPopup. The calling
 * thread polls every 16 ms until the asynchronous get task reports a snapshot or an error, and the
 * error is rethrown. Children without a string ID are dropped through Skip, while every other
 * field is optional and may end up null.
 */
package com.cyrolor.io.info.impl

import com.google.firebase.database.DataSnapshot
import com.cyrolor.data.firebase.models.InformationPopup
import com.cyrolor.data.firebase.models.LocalizeModel
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.io.common.firebase.parseRedirectFromDataSnapshotOrNull
import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

@Blocking fun getLegacyInfoPopups1(): List<InformationPopup> {
    var dataSnapshot: DataSnapshot? = null
    var error: Exception? = null
    val task = firebaseDatabase.reference.child("listInfoAndroid").get()
        .addOnFailureListener { error = it }
    // The listeners fill the captured vars that the loop below polls.
    task.addOnSuccessListener { dataSnapshot = it }
    // Blocks until the Firebase task either succeeds or fails
    while (dataSnapshot == null && error == null) {
        sleep(16)
    }
    // On failure the task's exception propagates to the caller, so no partial list is returned.
    error?.let { throw it }

    val list: EditableList<InformationPopup> = DefaultEditableList()
    for (snapshot in dataSnapshot!!.children) {
        try {
            // An absent or non-string ID throws Skip, which the catch at the end of the loop
            // swallows, so only this child is dropped.
            val id = snapshot
                .child("ID").value
                .let { it as? String } ?: throw Skip.instance

            // Dates stay as raw strings or null; no parsing or range check happens here.
            val fromDate = snapshot.child("fromDate").value
                .let { it as? String }

            val toDate = snapshot.child("toDate").value
                .let { it as? String }

            val transition = snapshot
                .child("TRANSITION").let(::parseRedirectFromDataSnapshotOrNull)

            val title = snapshot
                .child("TITLE")
                .let {
                    // UK fills uk and RU fills ru. A missing or non-string value is null, so the
                    // model may hold two nulls.
                    LocalizeModel(
                        uk = it.child("UK").value.let { it as? String },
                        ru = it.child("RU").value.let { it as? String }
                    )
                }

            // IMAGE and DESCR are always built, even when the node is missing, in which case both
            // language fields are null.
            val image = snapshot
                .child("IMAGE")
                .let {
                    LocalizeModel(
                        uk = it.child("UK").value.let { it as? String },
                        ru = it.child("RU").value.let { it as? String }
                    )
                }

            // BUTTON becomes null only when the node does not exist; an existing node with no
            // string values still yields a LocalizeModel of two nulls.
            val button = snapshot.child("BUTTON")
                .takeIf { it.exists() }
                ?.let {
                    LocalizeModel(
                        uk = it.child("UK").value.let { it as? String },
                        ru = it.child("RU").value.let { it as? String }
                    )
                }

            val descr = snapshot
                .child("DESCR")
                .let {
                    LocalizeModel(
                        uk = it.child("UK").value.let { it as? String },
                        ru = it.child("RU").value.let { it as? String }
                    )
                }

            list.add(
                InformationPopup(
                    id = id,
                    fromDate = fromDate,
                    toDate = toDate,
                    transition = transition,
                    title = title,
                    image = image,
                    button = button,
                    description = descr
                )
            )
        } catch (skip: Skip) {}
    }
    return list
}
