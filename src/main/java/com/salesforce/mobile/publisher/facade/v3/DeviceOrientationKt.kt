package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
object DeviceOrientationKt {
  /**
   * ProtoDslMarker stops nested builder lambdas from silently reaching this receiver's members.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: FacadeV3.DeviceOrientation.Builder
  ) {
    companion object {
      fun _create(builder: FacadeV3.DeviceOrientation.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    fun _build(): FacadeV3.DeviceOrientation = _builder.build()

    /**
     * `repeated .Orientation phone`
     */
     val phone: com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, PhoneProxy>
      /**
       * Wraps the builder's current phone list for reading only. Changes go through the add,
       * addAll, set and clear extensions below, since DslList offers no mutators of its own.
       */
      @JvmName("getPhone")
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getPhoneList()
      )
    /**
     * `repeated .Orientation phone`
     * @param value The phone to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addPhone")
    fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, PhoneProxy>.add(value: FacadeV3.Orientation) {
      // Appends at the end; a repeated field keeps insertion order and allows duplicates.
      _builder.addPhone(value)
    }
    /**
     * `repeated .Orientation phone`
     * @param value The phone to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignPhone")
    inline infix operator fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, PhoneProxy>.plusAssign(value: FacadeV3.Orientation) {
      // Inline alias so `phone += value` runs the same append as add.
      add(value)
    }
    /**
     * `repeated .Orientation phone`
     * @param values The phone to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllPhone")
    fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, PhoneProxy>.addAll(values: kotlin.collections.Iterable<FacadeV3.Orientation>) {
      // Appends every element in iteration order; an empty iterable leaves the list unchanged.
      _builder.addAllPhone(values)
    }
    /**
     * `repeated .Orientation phone`
     * @param values The phone to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllPhone")
    inline infix operator fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, PhoneProxy>.plusAssign(values: kotlin.collections.Iterable<FacadeV3.Orientation>) {
      addAll(values)
    }
    /**
     * `repeated .Orientation phone`
     * @param index The index to set.
     * @param value The phone to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setPhone")
    operator fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, PhoneProxy>.set(index: kotlin.Int, value: FacadeV3.Orientation) {
      // Replaces the element at index, which must lie in 0 until the current size; it never grows
      // the list.
      _builder.setPhone(index, value)
    }  /**
     * `repeated .Orientation phone`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearPhone")
    fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, PhoneProxy>.clear() {
      // Empties phone only; tablet is kept.
      _builder.clearPhone()
    }

    /**
     * `repeated .Orientation tablet`
     */
     val tablet: com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, TabletProxy>
      /**
       * Same as phone, but typed with TabletProxy so the tablet extensions below apply to this
       * list alone.
       */
      @JvmName("getTablet")
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getTabletList()
      )
    /**
     * `repeated .Orientation tablet`
     * @param value The tablet to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addTablet")
    fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, TabletProxy>.add(value: FacadeV3.Orientation) {
      _builder.addTablet(value)
    }
    /**
     * `repeated .Orientation tablet`
     * @param value The tablet to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignTablet")
    inline infix operator fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, TabletProxy>.plusAssign(value: FacadeV3.Orientation) {
      add(value)
    }
    /**
     * `repeated .Orientation tablet`
     * @param values The tablet to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllTablet")
    fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, TabletProxy>.addAll(values: kotlin.collections.Iterable<FacadeV3.Orientation>) {
      _builder.addAllTablet(values)
    }
    /**
     * `repeated .Orientation tablet`
     * @param values The tablet to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllTablet")
    inline infix operator fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, TabletProxy>.plusAssign(values: kotlin.collections.Iterable<FacadeV3.Orientation>) {
      addAll(values)
    }
    /**
     * `repeated .Orientation tablet`
     * @param index The index to set.
     * @param value The tablet to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setTablet")
    operator fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, TabletProxy>.set(index: kotlin.Int, value: FacadeV3.Orientation) {
      _builder.setTablet(index, value)
    }  /**
     * `repeated .Orientation tablet`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearTablet")
    fun com.google.protobuf.kotlin.DslList<FacadeV3.Orientation, TabletProxy>.clear() {
      _builder.clearTablet()
    }

    /**
     * Marker types that tell the phone and tablet lists apart, because both hold Orientation. The
     * private constructor means no instance ever exists.
     */
    @com.google.protobuf.kotlin.ProtoDslMarker class PhoneProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    @com.google.protobuf.kotlin.ProtoDslMarker class TabletProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}

/**
 * Starts from an empty message, so either list left untouched in the block stays empty.
 */
@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializedeviceOrientation")
inline fun deviceOrientation(block: com.salesforce.mobile.publisher.facade.v3.DeviceOrientationKt.Dsl.() -> kotlin.Unit): FacadeV3.DeviceOrientation =
  com.salesforce.mobile.publisher.facade.v3.DeviceOrientationKt.Dsl._create(FacadeV3.DeviceOrientation.newBuilder()).apply { block() }._build()

/**
 * Existing phone and tablet entries are kept; add appends after them rather than replacing them.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
inline fun FacadeV3.DeviceOrientation.copy(block: com.salesforce.mobile.publisher.facade.v3.DeviceOrientationKt.Dsl.() -> kotlin.Unit): FacadeV3.DeviceOrientation =
  com.salesforce.mobile.publisher.facade.v3.DeviceOrientationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
