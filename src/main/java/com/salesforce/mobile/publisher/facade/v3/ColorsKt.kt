package com.salesforce.mobile.publisher.facade.v3

public object ColorsKt {
    /**
     * Wraps a Colors builder with a single message field, and writes go straight to that builder.
     */
    public class Dsl private constructor(private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors.Builder) {
        /**
         * An unset ctaButton still reads as a default CtaButton, so use hasCtaButton() to test
         * presence.
         */
        public var ctaButton: com.salesforce.mobile.publisher.facade.v3.FacadeV3.CtaButton
            get() = _builder.getCtaButton()
            set(value) { _builder.setCtaButton(value) }

        public fun clearCtaButton() {
            _builder.clearCtaButton()
        }

        public fun hasCtaButton(): Boolean {
            return _builder.hasCtaButton()
        }

        public companion object {
            public fun _create(
                builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors.Builder,
            ): com.salesforce.mobile.publisher.facade.v3.ColorsKt.Dsl {
                return Dsl(builder)
            }
        }

        public fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors {
            val res = _builder.build()
            return res
        }
    }

}
