package com.obnerex.community.app

/**
 * A service built on first access by [testable]; read it through [value].
 */
class Testable<T>(lazy: Lazy<T>) : Lazy<T> by lazy
