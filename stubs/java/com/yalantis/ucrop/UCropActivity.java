// Stand-in for com.yalantis.ucrop.UCropActivity (uCrop, not served): only named in a branch
// nothing reaches.
package com.yalantis.ucrop;

import android.app.Activity;

/**
 * An empty Activity here; the real one shows uCrop's cropping screen.
 */
public class UCropActivity extends Activity {
}
