/*
 * Shows either the privacy policy or the user agreement in a WebView, depending on the "type"
 * extra. Both loaders post the same endpoint with a different document key plus the channel id. A
 * 200 reply loads a remote page built from the returned page path; any other code or a request
 * error loads a bundled HTML asset. After each page finishes, two page functions receive the
 * company and app names.
 */
package screen.casting.com.treasure.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import common.app.http.observer.BaseObserver;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.LifecycleScope;

import net.request.param.FormRequest;
import net.request.param.HttpRequest;

import screen.casting.com.treasure.R;
import screen.casting.com.treasure.base.BaseActivity;
import screen.casting.com.treasure.entity.ChannelIdConfig;
import screen.casting.com.treasure.entity.PolicyInfoModel;

public class PrivacyActivity extends BaseActivity {

  @BindView(2131296834)
  WebView webView;
  @BindView(2131296767)
  QMUITopBarLayout topBar;


  /**
   * Shows a loading dialog and requests the privacy policy page. The dialog is dismissed in every
   * callback, so it closes whichever path runs.
   */
  private void loadPrivacyPolicy() {
    showTipDialog("加载中...");
    HttpRequest httpPost = HttpRequest.postForm("api/getPolicyInfo");
    httpPost.add("umengid", "screen.casting.com.treasure");
    httpPost.add("channelId", ChannelIdConfig.getValue());

    ((FormRequest) httpPost).toObservable(PolicyInfoModel.class)
        .bindLife(LifecycleScope.from(this))
        .subscribe(new BaseObserver<PolicyInfoModel>() {
          @Override
          public void onSuccess(PolicyInfoModel policyInfoModel) {
            System.out.println("onNext: " + policyInfoModel);
            dismissTipDialog();
            if (policyInfoModel.getCode() == 200) {
              // The page path from the reply is appended to a fixed remote base, so getObj is
              // expected to be non-null whenever the code is 200.
              webView.loadUrl("http://policy.example/m/" + policyInfoModel.getObj().getPageUrl());
            } else {
              // A non-200 code falls back to the bundled privacy policy, so something is always
              // shown.
              webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
          }

          @Override
          public void onFinish() {
            System.out.println("onComplete");
            dismissTipDialog();
          }

          @Override
          public void onError(Throwable e) {
            dismissTipDialog();
            System.out.println("onError: " + e.getMessage());
            webView.loadUrl("file:///android_asset/privacy_policy.html");
          }
        });
  }

  /**
   * Same flow as loadPrivacyPolicy, but with the user-agreement key and the bundled user-agreement
   * asset as the fallback.
   */
  private void loadUserAgreement() {
    showTipDialog("加载中...");
    HttpRequest httpPost = HttpRequest.postForm("api/getPolicyInfo");
    httpPost.add("umengid", "screen.casting.com.treasure.UserRule");
    httpPost.add("channelId", ChannelIdConfig.getValue());

    ((FormRequest) httpPost).toObservable(PolicyInfoModel.class)
        .bindLife(LifecycleScope.from(this))
        .subscribe(new BaseObserver<PolicyInfoModel>() {
          @Override
          public void onSuccess(PolicyInfoModel policyInfoModel) {
            System.out.println("onNext: " + policyInfoModel);
            dismissTipDialog();
            if (policyInfoModel.getCode() == 200) {
              webView.loadUrl("http://policy.example/m/" + policyInfoModel.getObj().getPageUrl());
            } else {
              webView.loadUrl("file:///android_asset/user_agreement.html");
            }
          }

          @Override
          public void onFinish() {
            System.out.println("onComplete");
            dismissTipDialog();
          }

          @Override
          public void onError(Throwable e) {
            dismissTipDialog();
            System.out.println("onError: " + e.getMessage());
            webView.loadUrl("file:///android_asset/user_agreement.html");
          }
        });
  }
  @Override
  protected int getLayoutId() {
    return 2131492991;
  }
  @Override
  protected void initViews() {
    // A type of 0, which is also the value when the extra is missing, opens the privacy policy;
    // any other value opens the user agreement.
    int type = getIntent().getIntExtra("type", 0);

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDefaultTextEncodingName("UTF-8");
    // JavaScript must be enabled for these calls. The loaded page must define setCompany and
    // textModify, and their return values are ignored.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.evaluateJavascript("setCompany('" + getString(2131755084) + "')", new ValueCallback<String>() {
          @Override
          public void onReceiveValue(String value) {

          }
        });
        webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
          @Override
          public void onReceiveValue(String value) {

          }
        });

      }
    });
    if (type == 0) {
      topBar.setTitle("隐私政策");
      loadPrivacyPolicy();
    } else {
      topBar.setTitle("用户协议");
      loadUserAgreement();
    }

    topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
  }

  private void onBackClick(View view) {
    finish();
  }

  /**
   * Launches this screen, with type 0 for the privacy policy and any other value for the user
   * agreement.
   */
  public static void start(Context context, int type) {
    Intent intent = new Intent(context, PrivacyActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }
}
