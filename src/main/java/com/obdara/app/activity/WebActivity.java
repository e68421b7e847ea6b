/*
 * Hosts one WebFragment for the url extra and uses the titleText extra as the window title;
 * MainActivity.openLink sets both.
 */
package com.obdara.app.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obdara.app.fragment.WebFragment;

/**
 * 打开 url 指定的网页，标题为 titleText
 */
public class WebActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("titleText"));
        // Only on first creation, because on recreation the fragment manager restores the
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, WebFragment.newInstance(getIntent().getStringExtra("url")))
                    .commit();
        }
    }
}
