package com.cyrolin.kuk.utils

import android.util.Patterns
import android.widget.EditText

class MatcherUtil {
    /**
     * True when the field does NOT hold a valid email address: ContactDelegate refuses the contact
     * on true.
     */
    fun isEmail(et: EditText): Boolean = !Patterns.EMAIL_ADDRESS.matcher(et.text.toString().trim()).matches()
}
