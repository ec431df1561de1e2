/*
 * Stand-in for the support library's android.support.v4.app.Fragment, which no registry here
 * serves: the platform's android.app.Fragment does the work.
 */
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this is a platform Fragment.
 */
public class Fragment extends android.app.Fragment {
}
