package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;

/** Stand-in for material's TextInputEditText, whose resources Debian's aapt cannot link: a plain EditText. */
public class TextInputEditText extends EditText {
    public TextInputEditText(Context context) {
        super(context);
    }
}
