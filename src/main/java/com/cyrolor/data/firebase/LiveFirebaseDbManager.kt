/*
 * Mirrors four Realtime Database nodes into BehaviorSubjects: special offers, main-screen
 * settings, technical work and the policy config. Subscribers get the latest value at once and
 * every later change. The object is the single ValueEventListener for all four references,
 * attached in init on first access. onDataChange routes each snapshot by its key to a parser that
 * maps it and emits it. Nothing is emitted before the first snapshot, and cancellations leave the
 * last value in place.
 */
package com.cyrolor.data.firebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.cyrolor.Constants
import com.cyrolor.data.firebase.models.MainScreensSettings
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.data.firebase.models.SpecialOffer
import com.cyrolor.data.firebase.models.SpecialOfferEntity
import com.cyrolor.data.firebase.models.TechWork
import com.cyrolor.data.firebase.models.TechWorkEntity
import com.cyrolor.features.pribeTorApi
import com.cyrolor.io.common.firebase.firebaseDatabase
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import io.reactivex.subjects.BehaviorSubject

object LiveFirebaseDbManager : ValueEventListener {

    val specialOffersSubject: BehaviorSubject<List<SpecialOffer>> = BehaviorSubject.create()
    val mainScreensSettingsSubject: BehaviorSubject<MainScreensSettings> = BehaviorSubject.create()
    val technicalWorkSubject: BehaviorSubject<TechWork> = BehaviorSubject.create()
    val policyConfigSubject: BehaviorSubject<PolicyConfig> = BehaviorSubject.create()

    /**
     * The references are lazy, but init touches all four, so they are created when the object is
     * first used.
     */
    private val referenceSpecialOffers by lazy {
        firebaseDatabase.getReference("actionsV3")
    }

    private val referenceMainScreensSettings by lazy {
        firebaseDatabase.getReference(pribeTorApi.mainScreenSettingsFirebaseKey)
    }

    private val referenceTechnicalWork by lazy {
        firebaseDatabase.getReference(Constants.Firebase.REFERENCE_TECHNICAL_WORK)
    }

    private val referenceGdprConfig by lazy {
        firebaseDatabase.getReference("policyV2/config")
    }

    init {
        referenceSpecialOffers.addValueEventListener(this)
        referenceMainScreensSettings.addValueEventListener(this)
        referenceTechnicalWork.addValueEventListener(this)
        referenceGdprConfig.addValueEventListener(this)
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // A snapshot key is the last path segment, so the policy node arrives as "config".
        // Snapshots whose key matches no branch are dropped.
        when (dataSnapshot.key) {
            "actionsV3" -> parseSpecialOffers(dataSnapshot)
            pribeTorApi.mainScreenSettingsFirebaseKey -> parseMainScreensSettings(dataSnapshot)
            Constants.Firebase.REFERENCE_TECHNICAL_WORK -> parseTechnicalWork(dataSnapshot)
            "policyV2/config",
            "config" -> parseTermsConfig(dataSnapshot)
        }
    }

    /**
     * Errors are swallowed. The subjects keep their last value, and no error reaches subscribers.
     */
    override fun onCancelled(databaseError: DatabaseError) {
        // ignore
    }

    /**
     * A child becomes a SpecialOffer only if it maps to SpecialOfferEntity, has a non-empty id and
     * has isActive exactly true; the id check is what lets entity.id!! succeed. For example, three
     * children where one is inactive and one lacks an id emit a one-element list, and an empty
     * node emits an empty list.
     */
    private fun parseSpecialOffers(dataSnapshot: DataSnapshot) {
        try {
            specialOffersSubject.onNext(
                dataSnapshot
                    .children
                    .mapNotNull { it.getValue(SpecialOfferEntity::class.java) }
                    .filter { entity: SpecialOfferEntity ->
                        !entity.id.isNullOrEmpty() && entity.isActive == true
                    }
                    .map { entity: SpecialOfferEntity ->
                        SpecialOffer(
                            id = entity.id!!,
                            title = entity.title,
                            description = entity.descr,
                            image = entity.image,
                            imageBig = entity.image_big,
                            transition = entity.transition,
                            buttonText = entity.buttonText
                        )
                    }
            )
        } catch (e: Exception) {
            // A failure emits nothing, so subscribers keep the previous list. The exception only
            // reaches the global logger, at warning level.
            val level: LogLevel = LogLevel.Warning
            if (globalLogger.isLogLevelEnabled(level)) {
                val text = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
                val mutex = (globalLogger as Mutable).mutex
                mutex.seize()
                try {
                    globalLogger.implementLog(level, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }
            return
        }
    }

    /**
     * A snapshot that deserializes to null emits nothing, so the previous settings stay current.
     */
    private fun parseMainScreensSettings(dataSnapshot: DataSnapshot) {
        dataSnapshot.getValue(MainScreensSettings::class.java)
            ?.let { mainScreensSettingsSubject.onNext(it) }
    }

    /**
     * Renames fields for the domain model: descr becomes description and finishDate becomes
     * endDate. A null entity emits nothing.
     */
    private fun parseTechnicalWork(dataSnapshot: DataSnapshot) {
        dataSnapshot
            .getValue(TechWorkEntity::class.java)
            ?.let { entity ->
                technicalWorkSubject.onNext(
                    TechWork(
                        description = entity.descr,
                        hotline = entity.hotline,
                        title = entity.title,
                        beginDate = entity.beginDate,
                        endDate = entity.finishDate
                    )
                )
            }
    }

    private fun parseTermsConfig(dataSnapshot: DataSnapshot) {
        dataSnapshot.getValue(PolicyConfig::class.java)
            ?.let { policyConfigSubject.onNext(it) }
    }
}
