package com.app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.app.auto_tv.R;

public class TwitterConnect$TwitterLogin extends Activity {
  private WebView webView;
  
  // Loads the intent's data URI, or else its "url" extra, into the web view.
  private void handleIntent(Intent paramIntent)
  {
    Uri uri = paramIntent.getData();
    if (uri == null)
    {
      Bundle extras = paramIntent.getExtras();
      if (extras == null) {
        return;
      }
      String url = extras.getString("url");
      if (url == null) {
        return;
      }
      uri = Uri.parse(url);
    }
    webView.loadUrl(uri.toString());
  }
  
  @Override
  public void onBackPressed()
  {
    if (!TwitterConnect.session.finished)
    {
      TwitterConnect.session.finished = true;
      TwitterConnect.session.callback.onSuccess(null);
    }
    super.onBackPressed();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_twitter_login);
    this.webView = ((WebView)findViewById(R.id.web_view));
    this.webView.setWebViewClient(new TwitterWebViewClient(this));
  }
  
  @Override
  protected void onDestroy()
  {
    if (!TwitterConnect.session.finished)
    {
      TwitterConnect.session.finished = true;
      TwitterConnect.session.callback.onSuccess(null);
    }
    super.onDestroy();
  }
  
  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    setIntent(paramIntent);
    handleIntent(paramIntent);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    handleIntent(getIntent());
  }
}
