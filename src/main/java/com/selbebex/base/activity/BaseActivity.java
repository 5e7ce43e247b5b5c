package com.selbebex.base.activity;

import android.app.Activity;

/**
 * Base of the plain (non-fragment) screens.
 */
public abstract class BaseActivity extends Activity {
}
