package com.salesforce.mobile.publisher.facade.v3

object FontsKt {
  /**
   * Each property reads and writes the wrapped builder directly.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: FacadeV3.Fonts.Builder
  ) {
    companion object {
      fun _create(builder: FacadeV3.Fonts.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    fun _build(): FacadeV3.Fonts = _builder.build()

    /**
     * `string bold`
     */
     var bold: kotlin.String
      @JvmName("getBold")
      get() = _builder.getBold()
      @JvmName("setBold")
      set(value) {
        _builder.setBold(value)
      }
    /**
     * Resets bold to the empty string, which is also what an unset field returns.
     */
    fun clearBold() {
      _builder.clearBold()
    }


    /**
     * `string regular`
     */
     var regular: kotlin.String
      @JvmName("getRegular")
      get() = _builder.getRegular()
      @JvmName("setRegular")
      set(value) {
        _builder.setRegular(value)
      }
    fun clearRegular() {
      _builder.clearRegular()
    }

  }
}
