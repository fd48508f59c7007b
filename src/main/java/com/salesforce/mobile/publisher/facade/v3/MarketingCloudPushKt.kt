/*
 * Builds FacadeV3.MarketingCloudPush messages, a flat set of string, bool and enum settings,
 * through a Kotlin DSL. marketingCloudPush begins from newBuilder and copy begins from an existing
 * message's toBuilder. Both hand the builder to Dsl._create, run the caller's block, whose
 * assignments go straight to that builder, and finish with _build. A Dsl is meant to live only for
 * one block; _build is hidden from Java by JvmSynthetic and is called once at the end by these two
 * functions.
 */
package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

object MarketingCloudPushKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: FacadeV3.MarketingCloudPush.Builder
  ) {
    companion object {
      /**
       * Stores the builder by reference without copying it, so later setter calls change that very
       * builder.
       */
      fun _create(builder: FacadeV3.MarketingCloudPush.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns an immutable snapshot of the builder as it stands when called.
     */
    @kotlin.jvm.JvmSynthetic
    fun _build(): FacadeV3.MarketingCloudPush = _builder.build()

    /**
     * `string appId`
     */
     var appId: kotlin.String
      @JvmName("getAppId")
      get() = _builder.getAppId()
      @JvmName("setAppId")
      set(value) {
        _builder.setAppId(value)
      }
    /**
     * String clear methods like this one reset the field to the empty string rather than to null,
     * since proto3 scalar strings have no null state.
     */
    fun clearAppId() {
      _builder.clearAppId()
    }


    /**
     * `string cloudServerUrl`
     */
     var cloudServerUrl: kotlin.String
      @JvmName("getCloudServerUrl")
      get() = _builder.getCloudServerUrl()
      @JvmName("setCloudServerUrl")
      set(value) {
        _builder.setCloudServerUrl(value)
      }
    fun clearCloudServerUrl() {
      _builder.clearCloudServerUrl()
    }


    /**
     * `string accessToken`
     */
     var accessToken: kotlin.String
      @JvmName("getAccessToken")
      get() = _builder.getAccessToken()
      @JvmName("setAccessToken")
      set(value) {
        _builder.setAccessToken(value)
      }
    fun clearAccessToken() {
      _builder.clearAccessToken()
    }


    /**
     * `string marketingId`
     */
     var marketingId: kotlin.String
      @JvmName("getMarketingId")
      get() = _builder.getMarketingId()
      @JvmName("setMarketingId")
      set(value) {
        _builder.setMarketingId(value)
      }
    fun clearMarketingId() {
      _builder.clearMarketingId()
    }


    /**
     * `string firebaseSenderId`
     */
     var firebaseSenderId: kotlin.String
      @JvmName("getFirebaseSenderId")
      get() = _builder.getFirebaseSenderId()
      @JvmName("setFirebaseSenderId")
      set(value) {
        _builder.setFirebaseSenderId(value)
      }
    fun clearFirebaseSenderId() {
      _builder.clearFirebaseSenderId()
    }


    /**
     * `string firebaseApplicationId`
     */
     var firebaseApplicationId: kotlin.String
      @JvmName("getFirebaseApplicationId")
      get() = _builder.getFirebaseApplicationId()
      @JvmName("setFirebaseApplicationId")
      set(value) {
        _builder.setFirebaseApplicationId(value)
      }
    fun clearFirebaseApplicationId() {
      _builder.clearFirebaseApplicationId()
    }


    /**
     * `string firebaseApiKey`
     */
     var firebaseApiKey: kotlin.String
      @JvmName("getFirebaseApiKey")
      get() = _builder.getFirebaseApiKey()
      @JvmName("setFirebaseApiKey")
      set(value) {
        _builder.setFirebaseApiKey(value)
      }
    fun clearFirebaseApiKey() {
      _builder.clearFirebaseApiKey()
    }


    /**
     * `string firebaseProjectId`
     */
     var firebaseProjectId: kotlin.String
      @JvmName("getFirebaseProjectId")
      get() = _builder.getFirebaseProjectId()
      @JvmName("setFirebaseProjectId")
      set(value) {
        _builder.setFirebaseProjectId(value)
      }
    fun clearFirebaseProjectId() {
      _builder.clearFirebaseProjectId()
    }


    /**
     * `bool delayRegistrationUntilContactKeyIsSet`
     */
     var delayRegistrationUntilContactKeyIsSet: kotlin.Boolean
      @JvmName("getDelayRegistrationUntilContactKeyIsSet")
      get() = _builder.getDelayRegistrationUntilContactKeyIsSet()
      @JvmName("setDelayRegistrationUntilContactKeyIsSet")
      set(value) {
        _builder.setDelayRegistrationUntilContactKeyIsSet(value)
      }
    /**
     * Bool clear methods reset to false, so after clearing, the getter reads the same as an
     * explicit false.
     */
    fun clearDelayRegistrationUntilContactKeyIsSet() {
      _builder.clearDelayRegistrationUntilContactKeyIsSet()
    }


    /**
     * `bool applicationControlsBadging`
     */
     var applicationControlsBadging: kotlin.Boolean
      @JvmName("getApplicationControlsBadging")
      get() = _builder.getApplicationControlsBadging()
      @JvmName("setApplicationControlsBadging")
      set(value) {
        _builder.setApplicationControlsBadging(value)
      }
    fun clearApplicationControlsBadging() {
      _builder.clearApplicationControlsBadging()
    }


    /**
     * `bool delayPushPermissionDialog`
     */
     var delayPushPermissionDialog: kotlin.Boolean
      @JvmName("getDelayPushPermissionDialog")
      get() = _builder.getDelayPushPermissionDialog()
      @JvmName("setDelayPushPermissionDialog")
      set(value) {
        _builder.setDelayPushPermissionDialog(value)
      }
    fun clearDelayPushPermissionDialog() {
      _builder.clearDelayPushPermissionDialog()
    }


    /**
     * `bool inbox`
     */
     var inbox: kotlin.Boolean
      @JvmName("getInbox")
      get() = _builder.getInbox()
      @JvmName("setInbox")
      set(value) {
        _builder.setInbox(value)
      }
    fun clearInbox() {
      _builder.clearInbox()
    }


    /**
     * `bool location`
     */
     var location: kotlin.Boolean
      @JvmName("getLocation")
      get() = _builder.getLocation()
      @JvmName("setLocation")
      set(value) {
        _builder.setLocation(value)
      }
    fun clearLocation() {
      _builder.clearLocation()
    }


    /**
     * `.Environment environment`
     */
     var environment: FacadeV3.Environment
      /**
       * Reads the enum view; a stored number that the enum does not define comes back as
       * UNRECOGNIZED, while environmentValue still exposes the raw number.
       */
      @JvmName("getEnvironment")
      get() = _builder.getEnvironment()
      /**
       * Protobuf's Java builder rejects UNRECOGNIZED here with IllegalArgumentException, so
       * unknown numbers must go through environmentValue instead.
       */
      @JvmName("setEnvironment")
      set(value) {
        _builder.setEnvironment(value)
      }

    /**
     * `.Environment environment`
     */
     var environmentValue: kotlin.Int
      @JvmName("getEnvironmentValue")
      get() = _builder.getEnvironmentValue()
      /**
       * Writes the raw wire number, which allows values outside the enum; for example, setting 99
       * makes environment read UNRECOGNIZED and environmentValue read 99.
       */
      @JvmName("setEnvironmentValue")
      set(value) {
        _builder.setEnvironmentValue(value)
      }
    /**
     * environment and environmentValue share one underlying field, so this single clear resets
     * both to the enum's zero value.
     */
    fun clearEnvironment() {
      _builder.clearEnvironment()
    }


    /**
     * `bool geofencing`
     */
     var geofencing: kotlin.Boolean
      @JvmName("getGeofencing")
      get() = _builder.getGeofencing()
      @JvmName("setGeofencing")
      set(value) {
        _builder.setGeofencing(value)
      }
    /**
     * Like the other bool clears, this returns geofencing to false.
     */
    fun clearGeofencing() {
      _builder.clearGeofencing()
    }

  }
}

/**
 * The block sees an empty builder, so any field it does not set keeps its proto3 default in the
 * result.
 */
@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializemarketingCloudPush")
inline fun marketingCloudPush(block: MarketingCloudPushKt.Dsl.() -> kotlin.Unit): FacadeV3.MarketingCloudPush =
  MarketingCloudPushKt.Dsl._create(FacadeV3.MarketingCloudPush.newBuilder()).apply { block() }._build()

/**
 * Fields the block leaves alone are carried over from the receiver by toBuilder; for example, copy
 * { inbox = true } keeps appId and environment as they were.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
inline fun FacadeV3.MarketingCloudPush.copy(block: MarketingCloudPushKt.Dsl.() -> kotlin.Unit): FacadeV3.MarketingCloudPush =
  MarketingCloudPushKt.Dsl._create(this.toBuilder()).apply { block() }._build()
