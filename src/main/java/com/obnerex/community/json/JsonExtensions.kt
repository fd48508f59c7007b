/*
 * Builds a tolerant, defaults-encoding Json; a null key keeps the default class discriminator.
 */
package com.obnerex.community.json

import kotlinx.serialization.json.Json

fun jsonMapper(classDiscriminatorKey: String? = null): Json {
	return Json {
		ignoreUnknownKeys = true
		isLenient = true
		encodeDefaults = true
		coerceInputValues = true
		classDiscriminatorKey?.let {
			classDiscriminator = it
		}
	}
}
