/*
 * Stand-in for the support library's android.support.v7.app.ActionBarActivity, which no registry
 * here serves: a plain platform Activity, whose theme gives the action bar.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Has no getSupportActionBar, unlike the support library's class.
 */
public class ActionBarActivity extends Activity {
}
