package com.salesforce.mobile.publisher.facade.v4

object CtaButtonKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton = _builder.build()

    /**
     * The `textColor` field.
     */
     var textColor: kotlin.String
      /**
       * No hasTextColor exists, so an unset color and one set to the default read the same.
       */
      @JvmName("getTextColor")
      get() = _builder.getTextColor()
      @JvmName("setTextColor")
      set(value) {
        // The string is stored as given; nothing here checks that it is a valid color.
        _builder.setTextColor(value)
      }
    /**
     * The `textColor` field.
     */
    fun clearTextColor() {
      // Clearing returns textColor to its default, indistinguishable from never having been set.
      _builder.clearTextColor()
    }

    /**
     * The `backgroundColor` field.
     */
     var backgroundColor: kotlin.String
      @JvmName("getBackgroundColor")
      get() = _builder.getBackgroundColor()
      @JvmName("setBackgroundColor")
      set(value) {
        _builder.setBackgroundColor(value)
      }
    /**
     * The `backgroundColor` field.
     */
    fun clearBackgroundColor() {
      _builder.clearBackgroundColor()
    }
  }
}
