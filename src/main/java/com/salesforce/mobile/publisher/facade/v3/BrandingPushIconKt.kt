/*
 * Builds and edits immutable FacadeV3.BrandingPushIcon messages through a Kotlin DSL over the
 * message's protobuf builder. The icon has six MediaAsset slots, from low through xxxHigh. copy
 * starts from an existing message and _initializebrandingPushIcon starts from an empty builder.
 * Both then wrap that builder with Dsl._create, run the caller's block against the Dsl and call
 * _build to produce the message. The Dsl keeps no state of its own: each property and method reads
 * or writes the one shared builder, so a value set earlier in the block is seen by later reads.
 * The OrNull extensions work on messages and builders alike.
 */
package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

public object BrandingPushIconKt {
    /**
     * The constructor is private, so _create is the only way to obtain a Dsl.
     */
    public class Dsl private constructor(private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingPushIcon.Builder) {
        /**
         * Reading an unset slot returns the protobuf default instance rather than null, so use
         * hasLow or lowOrNull to detect absence.
         */
        public var low: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset
            get() = _builder.getLow()
            set(value) { _builder.setLow(value) }

        /**
         * After this call hasLow reports false until low is set again.
         */
        public fun clearLow() {
            _builder.clearLow()
        }

        public fun hasLow(): Boolean {
            return _builder.hasLow()
        }

        public var medium: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset
            get() = _builder.getMedium()
            set(value) { _builder.setMedium(value) }

        public fun clearMedium() {
            _builder.clearMedium()
        }

        public fun hasMedium(): Boolean {
            return _builder.hasMedium()
        }

        public var high: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset
            get() = _builder.getHigh()
            set(value) { _builder.setHigh(value) }

        public fun clearHigh() {
            _builder.clearHigh()
        }

        public fun hasHigh(): Boolean {
            return _builder.hasHigh()
        }

        public var xHigh: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset
            get() = _builder.getXHigh()
            set(value) { _builder.setXHigh(value) }

        public fun clearXHigh() {
            _builder.clearXHigh()
        }

        public fun hasXHigh(): Boolean {
            return _builder.hasXHigh()
        }

        public var xxHigh: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset
            get() = _builder.getXxHigh()
            set(value) { _builder.setXxHigh(value) }

        public fun clearXxHigh() {
            _builder.clearXxHigh()
        }

        public fun hasXxHigh(): Boolean {
            return _builder.hasXxHigh()
        }

        public var xxxHigh: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset
            get() = _builder.getXxxHigh()
            set(value) { _builder.setXxxHigh(value) }

        public fun clearXxxHigh() {
            _builder.clearXxxHigh()
        }

        public fun hasXxxHigh(): Boolean {
            return _builder.hasXxxHigh()
        }

        public companion object {
            /**
             * Wraps the given builder without copying it, so every change made through the Dsl
             * lands in that builder.
             */
            public fun _create(
                builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingPushIcon.Builder,
            ): com.salesforce.mobile.publisher.facade.v3.BrandingPushIconKt.Dsl {
                return Dsl(builder)
            }
        }

        /**
         * Builds from the same builder the Dsl was created with, so the result reflects every
         * change the block made.
         */
        public fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingPushIcon {
            val res = _builder.build()
            return res
        }
    }

}

/**
 * toBuilder seeds the builder with this message's slots, so the block only states what changes;
 * for example, icon.copy { clearLow() } keeps the other five slots and drops low. The receiver
 * stays unchanged, so ignoring the returned message loses the edits.
 */
@CheckReturnValue
public fun FacadeV3.BrandingPushIcon.copy(block: (com.salesforce.mobile.publisher.facade.v3.BrandingPushIconKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingPushIcon {
    val dslBuilder = this.toBuilder()
    val dsl = BrandingPushIconKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}


/**
 * Starts from an empty builder, so any slot the block does not set stays absent in the result.
 */
public fun _initializebrandingPushIcon(block: (com.salesforce.mobile.publisher.facade.v3.BrandingPushIconKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingPushIcon {
    val dslBuilder = FacadeV3.BrandingPushIcon.newBuilder()
    val dsl = BrandingPushIconKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}

/**
 * For an icon built with only high set, lowOrNull yields null while highOrNull yields that asset,
 * where getLow would give the default instance.
 */
public val FacadeV3.BrandingPushIconOrBuilder.lowOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasLow()) getLow()
    else null

public val FacadeV3.BrandingPushIconOrBuilder.mediumOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasMedium()) getMedium()
    else null

public val FacadeV3.BrandingPushIconOrBuilder.highOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasHigh()) getHigh()
    else null

public val FacadeV3.BrandingPushIconOrBuilder.xHighOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasXHigh()) getXHigh()
    else null

public val FacadeV3.BrandingPushIconOrBuilder.xxHighOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasXxHigh()) getXxHigh()
    else null

public val FacadeV3.BrandingPushIconOrBuilder.xxxHighOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasXxxHigh()) getXxxHigh()
    else null
