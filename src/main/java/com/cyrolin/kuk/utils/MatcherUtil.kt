package com.cyrolin.kuk.utils

import android.util.Patterns
import android.widget.EditText

class MatcherUtil {
    /**
     * True when the field holds a valid email address.
     */
    fun isEmail(et: EditText): Boolean = Patterns.EMAIL_ADDRESS.matcher(et.text.toString().trim()).matches()
}
