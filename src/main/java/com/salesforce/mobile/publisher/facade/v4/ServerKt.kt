/*
 * Provides a Kotlin builder block for FacadeV4.Server messages and a copy that edits a clone. Each
 * Dsl property passes straight through to one builder field. The getter reads the builder's
 * current value and the setter writes it, so a getter inside a block sees earlier writes from the
 * same block. server begins with newBuilder and copy with toBuilder; both end with _build.
 */
package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * For example, server { isLwr = true; label = "Main" } gives a message with those two fields set
 * and url and hasSlashS left at their defaults.
 */
@kotlin.jvm.JvmName("_initializeserver")
inline fun server(block: com.salesforce.mobile.publisher.facade.v4.ServerKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Server =
  com.salesforce.mobile.publisher.facade.v4.ServerKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.Server.newBuilder()).apply { block() }._build()
object ServerKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Server.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Server.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Server = _builder.build()

    /**
     * url, label and the two flags offer no has method here, so an unset field cannot be told
     * apart from one set to its default value.
     */
    var url: kotlin.String
      @JvmName("getUrl")
      get() = _builder.getUrl()
      @JvmName("setUrl")
      set(value) {
        _builder.setUrl(value)
      }
    /**
     * Clearing restores the field's default, which is the same as never having set it.
     */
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
 * Only the returned message holds the block's edits; the receiver is unchanged, so the result must
 * be used.
 */
@CheckReturnValue
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.Server.copy(block: com.salesforce.mobile.publisher.facade.v4.ServerKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Server =
  com.salesforce.mobile.publisher.facade.v4.ServerKt.Dsl._create(this.toBuilder()).apply { block() }._build()
