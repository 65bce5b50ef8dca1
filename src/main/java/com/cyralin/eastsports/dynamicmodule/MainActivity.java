/*
 * An activity that only shows the activity_main layout; it holds no state and handles no input.
 */
package com.cyralin.eastsports.dynamicmodule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

}
