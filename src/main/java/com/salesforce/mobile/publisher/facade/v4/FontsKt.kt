package com.salesforce.mobile.publisher.facade.v4

/**
 * Fonts to use within the app
 */
public object FontsKt {
  /**
   * Wraps a single Fonts.Builder. Every property reads and writes that builder directly, so a
   * value set earlier in the block is what a later read in the same block returns.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts.Builder): Dsl = Dsl(builder)
    }

    /**
     * Each call produces a new Fonts from the builder's current state. Later changes to the
     * builder do not reach a message already built.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts = _builder.build()

    /**
     * Name of the bold font.
     */
    public var bold: kotlin.String
      @JvmName("getBold")
      get() = _builder.getBold()
      @JvmName("setBold")
      set(value) {
        _builder.setBold(value)
      }
    /**
     * Name of the bold font.
     */
    public fun clearBold() {
      _builder.clearBold()
    }

    public var regular: kotlin.String
      @JvmName("getRegular")
      get() = _builder.getRegular()
      @JvmName("setRegular")
      set(value) {
        _builder.setRegular(value)
      }
    /**
     * Restores the default of an empty string. Reads after this return "", never null.
     */
    public fun clearRegular() {
      _builder.clearRegular()
    }
  }
}
