/*
 * Builds and copies MarketingCloudPush settings messages through a Kotlin receiver-block DSL. A
 * Dsl holds one mutable MarketingCloudPush.Builder and exposes each message field as a property
 * whose getter, setter and clear method forward straight to that builder. marketingCloudPush()
 * feeds it an empty builder and copy() feeds it toBuilder() of an existing message. Each then runs
 * the caller's block and ends with _build(), so all changes made in the block land in the one
 * returned message.
 */
package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * Marketing Cloud application settings
 */
public object MarketingCloudPushKt {
  /**
   * ProtoDslMarker, as a Kotlin DslMarker, keeps a block for a nested message from implicitly
   * setting fields on this outer Dsl.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush.Builder
  ) {
    public companion object {
      /**
       * With the constructor private, this is the only way to obtain a Dsl; PublishedApi lets the
       * public inline builders call it, and JvmSynthetic hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush.Builder): Dsl = Dsl(builder)
    }

    /**
     * Calls build() on the same builder the properties have been writing to, so the message
     * reflects every set and clear made before this call.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush = _builder.build()

    /**
     * The application identifier
     */
    public var appId: kotlin.String
      @JvmName("getAppId")
      get() = _builder.getAppId()
      @JvmName("setAppId")
      set(value) {
        // The string is stored exactly as given; setting it again replaces the earlier value
        // rather than appending.
        _builder.setAppId(value)
      }
    /**
     * The application identifier
     */
    public fun clearAppId() {
      _builder.clearAppId()
    }

    /**
     * Like the other string properties here, cloudServerUrl is independent: setting or clearing it
     * does not affect appId, accessToken or the firebase fields.
     */
    public var cloudServerUrl: kotlin.String
      @JvmName("getCloudServerUrl")
      get() = _builder.getCloudServerUrl()
      @JvmName("setCloudServerUrl")
      set(value) {
        _builder.setCloudServerUrl(value)
      }
    public fun clearCloudServerUrl() {
      _builder.clearCloudServerUrl()
    }

    /**
     * The access token
     */
    public var accessToken: kotlin.String
      @JvmName("getAccessToken")
      get() = _builder.getAccessToken()
      @JvmName("setAccessToken")
      set(value) {
        _builder.setAccessToken(value)
      }
    /**
     * The access token
     */
    public fun clearAccessToken() {
      _builder.clearAccessToken()
    }

    public var marketingId: kotlin.String
      @JvmName("getMarketingId")
      get() = _builder.getMarketingId()
      @JvmName("setMarketingId")
      set(value) {
        _builder.setMarketingId(value)
      }
    public fun clearMarketingId() {
      _builder.clearMarketingId()
    }

    /**
     * The four firebase properties are separate builder fields; nothing here sets, derives or
     * cross-checks one from another.
     */
    public var firebaseSenderId: kotlin.String
      @JvmName("getFirebaseSenderId")
      get() = _builder.getFirebaseSenderId()
      @JvmName("setFirebaseSenderId")
      set(value) {
        _builder.setFirebaseSenderId(value)
      }
    public fun clearFirebaseSenderId() {
      _builder.clearFirebaseSenderId()
    }

    public var firebaseApplicationId: kotlin.String
      @JvmName("getFirebaseApplicationId")
      get() = _builder.getFirebaseApplicationId()
      @JvmName("setFirebaseApplicationId")
      set(value) {
        _builder.setFirebaseApplicationId(value)
      }
    public fun clearFirebaseApplicationId() {
      _builder.clearFirebaseApplicationId()
    }

    public var firebaseApiKey: kotlin.String
      @JvmName("getFirebaseApiKey")
      get() = _builder.getFirebaseApiKey()
      @JvmName("setFirebaseApiKey")
      set(value) {
        _builder.setFirebaseApiKey(value)
      }
    public fun clearFirebaseApiKey() {
      _builder.clearFirebaseApiKey()
    }

    public var firebaseProjectId: kotlin.String
      @JvmName("getFirebaseProjectId")
      get() = _builder.getFirebaseProjectId()
      @JvmName("setFirebaseProjectId")
      set(value) {
        _builder.setFirebaseProjectId(value)
      }
    public fun clearFirebaseProjectId() {
      _builder.clearFirebaseProjectId()
    }

    /**
     * Each Boolean property reads and writes its own flag on the builder; the matching clear
     * method restores the field's default rather than flipping its value.
     */
    public var delayRegistrationUntilContactKeyIsSet: kotlin.Boolean
      @JvmName("getDelayRegistrationUntilContactKeyIsSet")
      get() = _builder.getDelayRegistrationUntilContactKeyIsSet()
      @JvmName("setDelayRegistrationUntilContactKeyIsSet")
      set(value) {
        _builder.setDelayRegistrationUntilContactKeyIsSet(value)
      }
    public fun clearDelayRegistrationUntilContactKeyIsSet() {
      _builder.clearDelayRegistrationUntilContactKeyIsSet()
    }

    /**
     * Controls whether the application controls badging.
     */
    public var applicationControlsBadging: kotlin.Boolean
      @JvmName("getApplicationControlsBadging")
      get() = _builder.getApplicationControlsBadging()
      @JvmName("setApplicationControlsBadging")
      set(value) {
        _builder.setApplicationControlsBadging(value)
      }
    /**
     * Controls whether the application controls badging.
     */
    public fun clearApplicationControlsBadging() {
      _builder.clearApplicationControlsBadging()
    }

    public var delayPushPermissionDialog: kotlin.Boolean
      @JvmName("getDelayPushPermissionDialog")
      get() = _builder.getDelayPushPermissionDialog()
      @JvmName("setDelayPushPermissionDialog")
      set(value) {
        _builder.setDelayPushPermissionDialog(value)
      }
    public fun clearDelayPushPermissionDialog() {
      _builder.clearDelayPushPermissionDialog()
    }

    public var inbox: kotlin.Boolean
      @JvmName("getInbox")
      get() = _builder.getInbox()
      @JvmName("setInbox")
      set(value) {
        _builder.setInbox(value)
      }
    public fun clearInbox() {
      _builder.clearInbox()
    }

    public var location: kotlin.Boolean
      @JvmName("getLocation")
      get() = _builder.getLocation()
      @JvmName("setLocation")
      set(value) {
        _builder.setLocation(value)
      }
    public fun clearLocation() {
      _builder.clearLocation()
    }

    /**
     * environment and environmentValue are two views of one field: the enum constant and its raw
     * number. Writing either one replaces what the other returns, so setting environmentValue to
     * some number n makes environment read as the constant whose number is n. The raw form also
     * keeps a number that has no constant in the Kotlin enum.
     */
    public var environment: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Environment
      @JvmName("getEnvironment")
      get() = _builder.getEnvironment()
      @JvmName("setEnvironment")
      set(value) {
        _builder.setEnvironment(value)
      }
    public var environmentValue: kotlin.Int
      @JvmName("getEnvironmentValue")
      get() = _builder.getEnvironmentValue()
      @JvmName("setEnvironmentValue")
      set(value) {
        _builder.setEnvironmentValue(value)
      }
    /**
     * One clear method serves both environment and environmentValue because they share a single
     * underlying field.
     */
    public fun clearEnvironment() {
      _builder.clearEnvironment()
    }

    public var geofencing: kotlin.Boolean
      @JvmName("getGeofencing")
      get() = _builder.getGeofencing()
      @JvmName("setGeofencing")
      set(value) {
        _builder.setGeofencing(value)
      }
    public fun clearGeofencing() {
      _builder.clearGeofencing()
    }
  }
}

/**
 * Starting from newBuilder() means any field the block does not assign comes out at its default in
 * the returned message.
 */
@kotlin.jvm.JvmName("_initializemarketingCloudPush")
public inline fun marketingCloudPush(block: com.salesforce.mobile.publisher.facade.v4.MarketingCloudPushKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush =
    com.salesforce.mobile.publisher.facade.v4.MarketingCloudPushKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush.newBuilder()).apply { block() }._build()
/**
 * Starts from a builder seeded with the receiver's fields, so only what the block changes differs;
 * the receiver keeps its values and the result must be used.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
public inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush.copy(block: com.salesforce.mobile.publisher.facade.v4.MarketingCloudPushKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush =
    com.salesforce.mobile.publisher.facade.v4.MarketingCloudPushKt.Dsl._create(this.toBuilder()).apply { block() }._build()
