package com.bribetix.bribetix.ui.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.bribetix.bribetix.demo.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Writes straight into the activity's fields, so those fields cannot be private.
    target.mToolbar = a_2.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = a_2.a(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }
}
