/*
 * Maps the Security SDK settings and their nested UI customization (fonts, colors, call-to-action
 * button colors) between protobuf messages and nullable compat objects. Each level has an asCompat
 * and an asProto, and each parent calls its children's pair, so a conversion walks SecuritySdk,
 * then UiCustomization, then Fonts and Colors, then CtaButton.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.SecuritySdk
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomization
import com.salesforce.mobile.publisher.facade.v4.colorsOrNull
import com.salesforce.mobile.publisher.facade.v4.ctaButtonOrNull
import com.salesforce.mobile.publisher.facade.v4.fontsOrNull
import com.salesforce.mobile.publisher.facade.v4.uiCustomizationOrNull
import com.salesforce.mysalesforce.facade.api.SecuritySdkCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherColorsCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherCtaButtonCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherFontsCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherSecuritySdkCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherUiCustomizationCompat
import com.salesforce.mysalesforce.facade.api.securitySdk.ColorsCompat
import com.salesforce.mysalesforce.facade.api.securitySdk.CtaButtonCompat
import com.salesforce.mysalesforce.facade.api.securitySdk.FontsCompat
import com.salesforce.mysalesforce.facade.api.securitySdk.UiCustomizationCompat

/**
 * An unset message becomes null and a null one is left unset, so the Security SDK look keeps the
 * difference between "not given" and "given empty".
 */
fun SecuritySdk.asCompat(): SecuritySdkCompat = PublisherSecuritySdkCompat(enabled, uiCustomizationOrNull?.asCompat())

/**
 * enabled is always written; uiCustomization only when non-null, so a null one stays unset and
 * reads back as null through uiCustomizationOrNull.
 */
fun SecuritySdkCompat.asProto(): SecuritySdk = SecuritySdk.newBuilder().setEnabled(enabled).apply {
    this@asProto.uiCustomization?.let { setUiCustomization(it.asProto()) }
}.build()

/**
 * Nested messages are read through the OrNull accessors, so an unset fonts or colors becomes null,
 * not a compat object built from a default instance.
 */
fun UiCustomization.asCompat(): UiCustomizationCompat =
    PublisherUiCustomizationCompat(fontsOrNull?.asCompat(), colorsOrNull?.asCompat())

/**
 * Starts from an empty builder and skips each null part, so the built message leaves that field
 * unset.
 */
fun UiCustomizationCompat.asProto(): UiCustomization = UiCustomization.newBuilder().apply {
    this@asProto.fonts?.let { setFonts(it.asProto()) }
    this@asProto.colors?.let { setColors(it.asProto()) }
}.build()

/**
 * The strings are passed as the protobuf getters return them, with no has-check, so this side
 * never yields null for them even though FontsCompat allows null; a null font written by asProto
 * reads back as the getter's value for an unset field.
 */
fun Fonts.asCompat(): FontsCompat = PublisherFontsCompat(bold, regular)

/**
 * Null values are skipped because protobuf setters reject null.
 */
fun FontsCompat.asProto(): Fonts = Fonts.newBuilder().apply {
    this@asProto.bold?.let { setBold(it) }
    this@asProto.regular?.let { setRegular(it) }
}.build()

/**
 * An unset ctaButton becomes null through ctaButtonOrNull.
 */
fun Colors.asCompat(): ColorsCompat = PublisherColorsCompat(ctaButtonOrNull?.asCompat())

/**
 * Leaves ctaButton unset when the compat value is null.
 */
fun ColorsCompat.asProto(): Colors = Colors.newBuilder().apply {
    this@asProto.ctaButton?.let { setCtaButton(it.asProto()) }
}.build()

/**
 * As with fonts, both colors are copied with no has-check, so neither is null on this side.
 */
fun CtaButton.asCompat(): CtaButtonCompat = PublisherCtaButtonCompat(textColor, backgroundColor)

/**
 * Each color is set only when non-null; a null one is left unset.
 */
fun CtaButtonCompat.asProto(): CtaButton = CtaButton.newBuilder().apply {
    this@asProto.textColor?.let { setTextColor(it) }
    this@asProto.backgroundColor?.let { setBackgroundColor(it) }
}.build()
