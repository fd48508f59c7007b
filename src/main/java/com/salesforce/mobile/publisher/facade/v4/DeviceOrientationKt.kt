package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 *
 * ```
 * Supported orientations for the app on phones and tablets
 * ```
 */
@kotlin.jvm.JvmName("-initializedeviceOrientation")
inline fun deviceOrientation(block: com.salesforce.mobile.publisher.facade.v4.DeviceOrientationKt.Dsl.() -> kotlin.Unit):
  com.salesforce.mobile.publisher.facade.v4.FacadeV4.DeviceOrientation =
  com.salesforce.mobile.publisher.facade.v4.DeviceOrientationKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.DeviceOrientation.newBuilder()).apply { block() }._build()
/**
 * Holds two independent Orientation lists, one for phones and one for tablets; changing one never
 * touches the other.
 */
object DeviceOrientationKt {
  // The DSL marker stops a block nested inside this one from implicitly reaching an outer builder.
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.DeviceOrientation.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.DeviceOrientation.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.DeviceOrientation = _builder.build()

    /**
     *
     * ```
     * orientations the application supports on phone
     * ```
     *
     * @return A list containing the phone.
     */
    val phone: com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, PhoneProxy>
      /**
       * Read-only view of the phone list; it keeps insertion order and duplicates, so the same
       * orientation added twice appears twice.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getPhoneList()
      )
    /**
     *
     * ```
     * orientations the application supports on phone
     * ```
     *
     * @param value The phone to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addPhone")
    fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, PhoneProxy>.add(value: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation) {
      // The distinct JvmName is required: with the proxy type erased, addPhone and addTablet would
      // otherwise have the same JVM signature and clash.
      _builder.addPhone(value)
    }
    /**
     *
     * ```
     * orientations the application supports on phone
     * ```
     *
     * @param value The phone to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignPhone")
    inline operator fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, PhoneProxy>.plusAssign(value: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation) {
      // Delegates to add, so phone += x and phone.add(x) behave identically.
      add(value)
    }
    /**
     *
     * ```
     * orientations the application supports on phone
     * ```
     *
     * @param values The phone to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllPhone")
    fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, PhoneProxy>.addAll(values: kotlin.collections.Iterable<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation>) {
      // Appends after any orientations already present, in the iteration order of values; nothing
      // is removed or deduplicated.
      _builder.addAllPhone(values)
    }
    /**
     *
     * ```
     * orientations the application supports on phone
     * ```
     *
     * @param values The phone to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllPhone")
    inline operator fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, PhoneProxy>.plusAssign(values: kotlin.collections.Iterable<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation>) {
      addAll(values)
    }
    /**
     *
     * ```
     * orientations the application supports on phone
     * ```
     *
     * @param index The index to set the value at.
     * @param value The phone to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setPhone")
    operator fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, PhoneProxy>.set(index: kotlin.Int, value: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation) {
      // Replaces an existing entry only; index must be below the current phone list size, so this
      // cannot grow the list.
      _builder.setPhone(index, value)
    }
    /**
     *
     * ```
     * orientations the application supports on phone
     * ```
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearPhone")
    fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, PhoneProxy>.clear() {
      // Empties only the phone list; the tablet list keeps its entries.
      _builder.clearPhone()
    }

    /**
     *
     * ```
     * orientations the application supports on tablet
     * ```
     *
     * @return A list containing the tablet.
     */
    val tablet: com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, TabletProxy>
      /**
       * Separate from phone: an orientation added here does not apply to phones.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getTabletList()
      )
    /**
     *
     * ```
     * orientations the application supports on tablet
     * ```
     *
     * @param value The tablet to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addTablet")
    fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, TabletProxy>.add(value: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation) {
      // As with addPhone, the JvmName keeps this from clashing with the phone variant after
      // erasure.
      _builder.addTablet(value)
    }
    /**
     *
     * ```
     * orientations the application supports on tablet
     * ```
     *
     * @param value The tablet to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignTablet")
    inline operator fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, TabletProxy>.plusAssign(value: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation) {
      add(value)
    }
    /**
     *
     * ```
     * orientations the application supports on tablet
     * ```
     *
     * @param values The tablet to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllTablet")
    fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, TabletProxy>.addAll(values: kotlin.collections.Iterable<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation>) {
      _builder.addAllTablet(values)
    }
    /**
     *
     * ```
     * orientations the application supports on tablet
     * ```
     *
     * @param values The tablet to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllTablet")
    inline operator fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, TabletProxy>.plusAssign(values: kotlin.collections.Iterable<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation>) {
      addAll(values)
    }
    /**
     *
     * ```
     * orientations the application supports on tablet
     * ```
     *
     * @param index The index to set the value at.
     * @param value The tablet to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setTablet")
    operator fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, TabletProxy>.set(index: kotlin.Int, value: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation) {
      // Index must refer to an existing tablet entry; use add to append.
      _builder.setTablet(index, value)
    }
    /**
     *
     * ```
     * orientations the application supports on tablet
     * ```
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearTablet")
    fun com.google.protobuf.kotlin.DslList<com.salesforce.mobile.publisher.facade.v4.FacadeV4.Orientation, TabletProxy>.clear() {
      // Empties only the tablet list; the phone list is unaffected.
      _builder.clearTablet()
    }
    /**
     * PhoneProxy and TabletProxy are never instantiated; they give the two Orientation lists
     * distinct types so phone.add and tablet.add resolve to different builder calls.
     */
    class PhoneProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    class TabletProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}

/**
 * Starts from toBuilder(), so the receiver is left unchanged. The returned message differs only in
 * the fields the block sets, and discarding it loses the change.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
public inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.DeviceOrientation.copy(block: com.salesforce.mobile.publisher.facade.v4.DeviceOrientationKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.DeviceOrientation =
    com.salesforce.mobile.publisher.facade.v4.DeviceOrientationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
