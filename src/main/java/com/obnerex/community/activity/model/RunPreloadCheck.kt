/*
 * Two choices: run every preload check, or only the session refresh.
 */
package com.obnerex.community.activity.model

enum class RunPreloadCheck {
    RunAll,
    RunSessionRefresh,
}
