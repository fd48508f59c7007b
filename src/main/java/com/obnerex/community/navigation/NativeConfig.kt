/*
 * Decodes native navigation configuration JSON into a subclass of the sealed NativeConfig and
 * keeps the first successful result in a companion-level cache. getConfig returns null for null or
 * blank input, returns the cached value when one exists, and decodes only when nothing is cached.
 * parsedNativeConfig reads and overwrites that same cache. Decoding failures are logged and, when
 * a marker is given, reported before null is returned.
 */
package com.obnerex.community.navigation

import com.meltafen.facade.extensions.isLWR
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.json.jsonMapper
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.markDataLoadForThrowableError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.obnerex.community.marker.MarkerSiteType

/**
 * Parsed native navigation configuration (app update config, branding and menu items).
 * Concrete subclasses are [HamNativeConfigResponse] and [ServletNativeConfigResponse].
 */
@Serializable
@SerialName("NativeConfig")
sealed class NativeConfig {
    /**
     * Update config and branding are nullable and may be absent; menu items are returned as a
     * non-null list.
     */
    abstract fun nativeAppUpdateConfig() : AppUpdateConfig?
    abstract fun nativeBranding() : NavBranding?
    abstract fun nativeMenuItems(): List<MenuItem>

    companion object {
        const val KEY_NATIVE_CONFIG_EVENT_NAME: String = "_nativeConfigEventName"
        private var cachedNativeConfig: NativeConfig? = null

        // Setting this to null clears the cache, so the next getConfig call with non-blank JSON
        // parses again.
        var parsedNativeConfig: NativeConfig?
            get() = cachedNativeConfig
            set(value) {
                cachedNativeConfig = value
            }

        // Once a config is cached, any non-blank json, even different content, is ignored and the
        // cached instance is returned.
        fun getConfig(json: String?, marker: MarkerScope<GlobalMarker>? = null): NativeConfig? {
            return when {
                // Blank input is checked first, so it yields null even while a config is cached.
                json.isNullOrBlank() -> {
                    null
                }
                cachedNativeConfig != null -> {
                    cachedNativeConfig
                }
                else -> {
                    try {
                        val nativeNavigationConfig = jsonMapper(
                            KEY_NATIVE_CONFIG_EVENT_NAME
                        ).decodeFromString(serializer(), json)
                        cachedNativeConfig =
                            nativeNavigationConfig // this serves as a local cache to prevent repeating parsing of the same data
                        nativeNavigationConfig
                    } catch (throwable: Throwable) {
                        GlobalServices.logger.e("Error while parsing NativeNavigation Response: $json error: $throwable")
                        // The marker report runs as a side effect inside also, so the caller still
                        // gets null; nothing is cached on failure.
                        null.also {
                            marker?.markDataLoadForThrowableError(
                                GlobalServices.userManager,
                                throwable,
                                MarkerSiteType.fromBoolean(GlobalServices.facade.isLWR())
                            )
                        }
                    }
                }
            }
        }
    }
}
