/*
 * Builds and edits immutable FacadeV3.Colors messages through a Kotlin DSL whose single field is
 * the ctaButton message. copy starts from an existing message and _initializecolors starts from an
 * empty builder. Both wrap the builder with Dsl._create, run the caller's block on it and finish
 * with _build.
 */
package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

public object ColorsKt {
    public class Dsl private constructor(private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors.Builder) {
        /**
         * An unset ctaButton reads as the protobuf default instance, so check hasCtaButton or use
         * ctaButtonOrNull to detect absence.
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

/**
 * Edits apply to a builder copied from this message, leaving the receiver untouched; the result
 * must be used.
 */
@CheckReturnValue
public fun FacadeV3.Colors.copy(block: (com.salesforce.mobile.publisher.facade.v3.ColorsKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors {
    val dslBuilder = this.toBuilder()
    val dsl = ColorsKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}


/**
 * Begins empty, so ctaButton is absent unless the block sets it.
 */
public fun _initializecolors(block: (com.salesforce.mobile.publisher.facade.v3.ColorsKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors {
    val dslBuilder = FacadeV3.Colors.newBuilder()
    val dsl = ColorsKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}

/**
 * Returns null when ctaButton is absent, where getCtaButton would give the default instance.
 */
public val FacadeV3.ColorsOrBuilder.ctaButtonOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.CtaButton?
    get() = if (hasCtaButton()) getCtaButton()
    else null
