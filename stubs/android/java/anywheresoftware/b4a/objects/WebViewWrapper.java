// Stand-in for anywheresoftware.b4a.objects.WebViewWrapper (B4A Core): a WebView; raises <ev>_pagefinished(url).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    public void Initialize(BA ba, String eventName) { innerInitialize(ba, eventName, false); }

    @Override
    protected WebView createView(Context context) { return new WebView(context); }

    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final String ev = this.eventName;
        final WebView wv = getObject();
        // In B4A a WebView starts with JavaScript enabled and also raises OverrideUrl; here
        // JavaScript stays at Android's default (off), and only PageFinished is raised.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (ev.length() > 0) ba.raiseEvent(wv, ev + "_pagefinished", url);
            }
        });
    }

    public void LoadUrl(String url) { getObject().loadUrl(url); }
    public String getUrl() { return getObject().getUrl(); }
    public void setJavaScriptEnabled(boolean enabled) { getObject().getSettings().setJavaScriptEnabled(enabled); }
    public boolean getJavaScriptEnabled() { return getObject().getSettings().getJavaScriptEnabled(); }
}
