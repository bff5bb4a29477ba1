/*
 * Sets up a screen with a toolbar and a web view that loads the bundled about page, and closes the
 * screen when the up arrow is pressed.
 */
package com.bribetix.bribetix.ui.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribetix.bribetix.demo.R;

/**
 * Shows the about page shipped in the app's assets.
 */
public class AboutActivity extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.web_view) WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to come after setContentView, because the bound fields are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // The toolbar was just installed as the action bar, which is what makes
        // getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mWebView.loadUrl("file:///android_asset/about.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes back to the screen that opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
