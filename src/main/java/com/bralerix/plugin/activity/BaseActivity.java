/*
 * A plain Activity subclass that the store screens extend; it adds nothing of its own.
 */
package com.bralerix.plugin.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
