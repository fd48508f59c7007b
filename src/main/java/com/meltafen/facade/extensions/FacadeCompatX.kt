package com.meltafen.facade.extensions

import com.salesforce.obnerex.facade.api.FacadeCompat

/**
 * Whether the app's site is an LWR site (else Aura): the first server the facade lists says so;
 * a facade with no server counts as Aura.
 */
val FacadeCompat.isLWR: Boolean
    get() = servers.firstOrNull()?.isLwr ?: false

@JvmName("isLWRCall")
fun FacadeCompat.isLWR(): Boolean = isLWR

@JvmName("isLWROf")
fun isLWR(facade: FacadeCompat): Boolean = facade.isLWR

/**
 * The kind of build the facade belongs to. A published app's facade carries its app id; the
 * playground build, which opens whatever community the user picks, has none.
 */
sealed class BuildTypeX {
    object Playground : BuildTypeX()
    object Published : BuildTypeX()
}

fun FacadeCompat.getBuildTypeX(): BuildTypeX =
    if (appId.isEmpty()) BuildTypeX.Playground else BuildTypeX.Published

fun isPlayground(facade: FacadeCompat): Boolean = facade.getBuildTypeX() is BuildTypeX.Playground
