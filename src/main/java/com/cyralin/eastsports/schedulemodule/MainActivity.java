/*
 * Hosts the module's main screen by inflating the activity_main layout when the activity is
 * created.
 */
package com.cyralin.eastsports.schedulemodule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.activity_main);

    }
}
