/*
 * Result hierarchy with an Error branch, whose only case is WebViewDestroyed, and a JavaScript
 * branch that carries a data string or is Empty.
 */
package com.obnerex.community.javascript

open class EvaluationResult {
    sealed class Error : EvaluationResult() {
        object WebViewDestroyed : Error()
    }

    sealed class JavaScript : EvaluationResult() {
        data class Object(val data: String) : JavaScript()
        object Empty : JavaScript()
    }
}
