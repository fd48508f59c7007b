/*
 * Builds and edits FacadeV3.Server protobuf messages, which hold a url, a label and two boolean
 * flags, through a Kotlin DSL. server begins from a new builder, and copy begins from toBuilder of
 * an existing message. Either one wraps the builder in Dsl, runs the block against it, and calls
 * build once. Dsl offers no has method for these fields, so an unset field reads the same as its
 * default.
 */
package com.salesforce.mobile.publisher.facade.v3

@com.google.protobuf.kotlin.ProtoDslMarker
object ServerKt {
  /**
   * Each accessor forwards to the wrapped builder, so the last assignment made in a block is the
   * value that build stores.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server = _builder.build()

    /**
     * Kotlin's non-null String type keeps null out of this setter at compile time.
     */
    var url: kotlin.String
      @JvmName("getUrl")
      get() = _builder.getUrl()
      @JvmName("setUrl")
      set(value) {
        _builder.setUrl(value)
      }
    fun clearUrl() {
      _builder.clearUrl()
    }

    var isLwr: kotlin.Boolean
      @JvmName("getIsLwr")
      get() = _builder.getIsLwr()
      @JvmName("setIsLwr")
      set(value) {
        _builder.setIsLwr(value)
      }
    /**
     * Clearing resets the flag to false, which is the same value an unset field reads as.
     */
    fun clearIsLwr() {
      _builder.clearIsLwr()
    }

    var hasSlashS: kotlin.Boolean
      @JvmName("getHasSlashS")
      get() = _builder.getHasSlashS()
      @JvmName("setHasSlashS")
      set(value) {
        _builder.setHasSlashS(value)
      }
    fun clearHasSlashS() {
      _builder.clearHasSlashS()
    }

    var label: kotlin.String
      @JvmName("getLabel")
      get() = _builder.getLabel()
      @JvmName("setLabel")
      set(value) {
        _builder.setLabel(value)
      }
    fun clearLabel() {
      _builder.clearLabel()
    }
  }
}

/**
 * The block runs before build, so every field it sets appears in the returned message, and fields
 * it leaves alone keep their defaults.
 */
@kotlin.jvm.JvmName("_initializeserver")
@kotlin.jvm.JvmSynthetic
inline fun server(block: com.salesforce.mobile.publisher.facade.v3.ServerKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server =
  com.salesforce.mobile.publisher.facade.v3.ServerKt.Dsl._create(com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server.newBuilder()).apply { block() }._build()
/**
 * Fields that the block does not touch carry over from the receiver; for example, a copy that only
 * sets label keeps url, isLwr and hasSlashS.
 */
@kotlin.jvm.JvmSynthetic
@com.google.errorprone.annotations.CheckReturnValue
inline fun com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server.copy(block: com.salesforce.mobile.publisher.facade.v3.ServerKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server =
  com.salesforce.mobile.publisher.facade.v3.ServerKt.Dsl._create(this.toBuilder()).apply { block() }._build()
