/*
 * Launch screen for this module: it only inflates activity_main into the window and does no
 * further setup.
 */
package com.cyralin.eastsports.newsmodule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
