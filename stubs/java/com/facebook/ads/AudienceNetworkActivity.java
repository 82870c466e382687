// Stand-in for the Audience Network ad SDK, which is not rebuilt here: only what the app calls.
package com.facebook.ads;

import android.app.Activity;

/**
 * The SDK's full-screen ad screen; the stand-in never opens it.
 */
public class AudienceNetworkActivity extends Activity {
}
