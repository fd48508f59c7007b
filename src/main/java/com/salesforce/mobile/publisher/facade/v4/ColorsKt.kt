package com.salesforce.mobile.publisher.facade.v4

object ColorsKt {
  /**
   * The DSL marker stops a nested block from implicitly calling setters of an outer builder's
   * receiver.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline colors and copy functions reach this internal factory;
       * JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors = _builder.build()

    /**
     * The `ctaButton` field.
     */
     var ctaButton: com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton
      /**
       * When unset, this returns a default CtaButton rather than null; use hasCtaButton to tell
       * the two apart.
       */
      @JvmName("getCtaButton")
      get() = _builder.getCtaButton()
      @JvmName("setCtaButton")
      set(value) {
        _builder.setCtaButton(value)
      }
    /**
     * The `ctaButton` field.
     */
    fun clearCtaButton() {
      _builder.clearCtaButton()
    }
    /**
     * The `ctaButton` field.
     * @return Whether the ctaButton field is set.
     */
    fun hasCtaButton(): kotlin.Boolean {
      return _builder.hasCtaButton()
    }
  }
}
