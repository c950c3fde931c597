// Stand-in for the ad SDK's download library, which no registry serves:
// a bare activity whose onCreate hands on to d().
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class TTDelegateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d();
    }

    /** Subclasses handle their intent here. */
    protected abstract void d();
}
