/*
 * Stand-in for the Google sign-in button (com.google.android.gms.common), which can't be had here:
 * a plain button that says "Sign in".
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * This stub extends Button, unlike the real SignInButton, which is a FrameLayout.
 */
public class SignInButton extends Button {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in");
    }
}
