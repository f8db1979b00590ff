package com.minedex.dmportal.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

/**
 * Shows the page of extra "url" under the title of extra "name" (user agreement, privacy policy).
 */
@Route(path = "/dmportal/webview/WebViewActivity")
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        CustomTitleBar titleBar = findViewById(R.id.web_view_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("name"));
        titleBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // Links open inside this page instead of the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
