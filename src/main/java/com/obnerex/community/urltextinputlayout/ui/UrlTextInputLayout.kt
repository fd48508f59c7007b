/*
 * Builds a themed Material text field that adds its own URL edit text and marks it as required
 * through helper text. It exposes the typed text as a url property and as a change callback.
 */
package com.obnerex.community.urltextinputlayout.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obnerex.community.urltextinputlayout.R

/**
 * A required URL field: an outlined text field with its own edit text, under the module's theme.
 */
class UrlTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputLayout(ContextThemeWrapper(context, R.style.Theme_UrlTextInputLayout), attrs) {

    /**
     * Built from getContext(), which is the themed wrapper and not the raw constructor argument,
     * so the edit text picks up the module's theme.
     */
    private val input = TextInputEditText(getContext()).apply {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
    }

    init {
        addView(input)
        helperText = context.getString(R.string.helper_text_required)
    }

    var url: String
        get() = input.text?.toString().orEmpty()
        set(value) {
            // Skipping setText when the text is equal keeps a write-back of the same value from
            // firing the doAfterUrlChanged listeners again.
            if (value != url) input.setText(value)
        }

    fun doAfterUrlChanged(action: (String) -> Unit) {
        // A null Editable reaches the action as an empty string.
        input.doAfterTextChanged { action(it?.toString().orEmpty()) }
    }
}
