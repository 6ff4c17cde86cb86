/*
 * Splash screen that fetches remote ad settings into static AppConfig fields, then either opens
 * MainActivity directly or shows a full-screen splash ad first. initViews picks one of two config
 * requests. Each request, on success or once its retries run out, calls showMain, which waits 500
 * ms and calls initAdSdk. initAdSdk either goes straight to launchMain or initialises the ad SDK
 * and loads a splash ad; load failure, render failure and ad close each end in launchMain. The
 * flags adClosed, adMode and showSplashAd are written by the config response and read afterwards,
 * so the request has to finish before initAdSdk runs.
 */
package screen.casting.com.treasure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import common.app.http.observer.BaseObserver;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.LifecycleScope;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import net.request.param.FormRequest;
import net.request.param.HttpRequest;

import java.util.Map;

import screen.casting.com.treasure.MainActivity;
import screen.casting.com.treasure.R;
import screen.casting.com.treasure.ad.AdActivity;
import screen.casting.com.treasure.ad.AdPrefs;
import screen.casting.com.treasure.ad.AdSizeUtils;
import screen.casting.com.treasure.ad.AppConfig;
import screen.casting.com.treasure.base.BaseActivity;
import screen.casting.com.treasure.entity.AdConfigModel;

public class LauncherActivity extends BaseActivity {

  @BindView(R.id.splash_container)
  FrameLayout mSplashContainer;

  /**
   * Attempt counter shared by both config requests. It starts at 1, and onError retries while it
   * is 1 or 2. Trace: a failure at 1 goes to 2 and retries, a failure at 2 goes to 3 and retries,
   * and a failure at 3 calls showMain. So each launch makes at most three attempts, and showMain
   * then runs on whatever flags were set before.
   */
  private int retryCount = 1;


  /**
   * Starts MainActivity and closes this screen without an animation, because finish is overridden.
   * The null check skips clearing the splash ad views when the container was never bound.
   */
  private void launchMain() {
    startActivity(new Intent(this, MainActivity.class));
    if (mSplashContainer != null) {
      mSplashContainer.removeAllViews();
    }
    finish();
  }

  /**
   * Posts the app's config key, copies the response into static AppConfig and AdActivity fields,
   * and then calls showMain on every successful response, whatever its code.
   */
  private void fetchAdConfig() {
    HttpRequest post = HttpRequest.postForm("api/queryConfigByKey");
    post.add("key", AppConfig.getConfigKey());

    ((FormRequest) post).toObservable(AdConfigModel.class)
        .bindLife(LifecycleScope.from(this))
        .subscribe(new BaseObserver<AdConfigModel>() {
          @Override
          public void onSuccess(AdConfigModel model) {
            Log.i("广告TAG", "http--" + model.toString());
            if (model.getCode() == 200) {
              Map<String, String> obj = model.getObj();
              if (obj != null) {
                // In this method adClosed is only ever set to true, never cleared. That happens
                // when status is "0" and the value stored under a key read from a string resource
                // equals "1.0.6" ignoring case, or when closeAd is 1.
                if ("0".equals(obj.get("status"))
                    && "1.0.6".equalsIgnoreCase(
                    obj.get(getString(2131755044)))) {
                  AppConfig.adClosed = true;
                }
                if (model.getCloseAd() == 1) {
                  AppConfig.adClosed = true;
                }
                // adMode defaults to the vacation value and is replaced only by an adMode string
                // of "1" to "5". For example, "7" or a missing key keeps the vacation value.
                AppConfig.adMode = model.getVacation();
                String adMode = obj.get("adMode");
                if ("1".equals(adMode)) {
                  AppConfig.adMode = 1;
                } else if ("2".equals(adMode)) {
                  AppConfig.adMode = 2;
                } else if ("3".equals(adMode)) {
                  AppConfig.adMode = 3;
                } else if ("4".equals(adMode)) {
                  AppConfig.adMode = 4;
                } else if ("5".equals(adMode)) {
                  AppConfig.adMode = 5;
                }
                String adDelay = obj.get("adDelay");
                if (!TextUtils.isEmpty(adDelay)) {
                  try {
                    // adDelay is in minutes and becomes milliseconds, so "2" gives 2 * 60 * 1000 =
                    // 120000. A non-numeric value is logged and leaves the interval unchanged. The
                    // product is int arithmetic, so values above 35791 wrap around.
                    AdActivity.adInterval = Integer.parseInt(adDelay) * 60 * 1000;
                  } catch (NumberFormatException e) {
                    e.printStackTrace();
                  }
                }
                // The splash ad is turned off only when the channel is restricted and either "zol"
                // is non-empty or adMode is 3. Every other case turns it on.
                if (!TextUtils.isEmpty(obj.get("zol"))
                    || AppConfig.adMode == 3) {
                  if (AppConfig.isChannelRestricted()) {
                    AppConfig.showSplashAd = false;
                  } else {
                    AppConfig.showSplashAd =true;
                  }
                } else {
                  AppConfig.showSplashAd =true;
                }
              } else {
                // With no obj map, or with a non-200 code, only adClosed is assigned, and here it
                // can become false. adMode and showSplashAd keep their earlier values.
                AppConfig.adClosed = model.getCloseAd() == 1 ? true : false;
              }
            } else {
              AppConfig.adClosed = model.getCloseAd() == 1 ? true : false;
            }
            showMain();
          }

          @Override
          public void onFinish() {

          }

          @Override
          public void onError(Throwable e) {
            // Once three attempts have failed, startup continues with the current flags rather
            // than blocking the launch.
            if (retryCount > 2) {
              showMain();
            } else {
              retryCount++;
              fetchAdConfig();
            }
          }
        });
  }


  /**
   * Sets up analytics with the app key and a string resource as the channel, and turns on
   * automatic page collection. It is called only from initAdSdk when ads are not closed.
   */
  private void initAnalytics() {
    UMConfigure.init(this, AppConfig.umengKey, getString(2131755044), UMConfigure.DEVICE_TYPE_PHONE, "");

    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
  }

  /**
   * With ads closed, this goes straight to MainActivity. Otherwise it starts the ad SDK
   * asynchronously, and one of the two callbacks decides what happens next.
   */
  private void initAdSdk() {
    if (!AppConfig.adClosed) {
      initAnalytics();
      Log.i("广告TAG", "开始初始化");
      AdPrefs.init(new TTAdSdk.Callback() {
        @Override
        public void fail(int code, String msg) {
          Log.i("广告TAG", "初始化失败");
          // A failed SDK start marks ads closed, and launchMain is moved onto the UI thread
          // because it touches views and starts an activity.
          AppConfig.adClosed = true;
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              launchMain();
            }
          });
        }


        @Override
        public void success() {
          Log.i("广告TAG", "初始化成功");
          // Mode 0, or mode 4 during the restricted period, turns the splash ad off even when the
          // config response turned it on.
          if (AppConfig.adMode == 0 ||
              (AppConfig.isInRestrictedPeriod() && AppConfig.adMode == 4) ) {
            AppConfig.showSplashAd = false;
          }
          if (AppConfig.showSplashAd) {
            loadSplashAd();
          }  else {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                launchMain();
              }
            });
          }
        }
      });
    } else {
      launchMain();
    }
  }


  /**
   * Returns without doing anything unless the SDK reported a successful start. The slot asks for a
   * full-screen ad: the express size is in dp and the image size is in pixels.
   */
  private void loadSplashAd() {


    if (!AdPrefs.isInitSuccess()) {
      return;
    }

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getRealMetrics(dm);
    int width = AdSizeUtils.getScreenWidth(this);
    int height = AdSizeUtils.getScreenHeight(this);

    float expressViewWidth = AdSizeUtils.getScreenWidthDp(this);
    // The screen height in pixels is converted to dp, so the express view covers the whole screen
    // height.
    float expressViewHeight = AdSizeUtils.pxToDp(this, height);
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AppConfig.getSplashCodeId())
        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
        .setImageAcceptedSize(width, height)
        .setAdLoadType(TTAdLoadType.LOAD)
        .build();
    // The last argument, 5000, is the load timeout in milliseconds passed to the SDK.
    AdPrefs.getAdManager().createAdNative(LauncherActivity.this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
      @Override
      public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
      }

      @Override
      public void onSplashLoadFail(CSJAdError csjAdError) {
        Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());

        launchMain();
      }

      @Override
      public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        if (csjSplashAd == null) {
          return;
        }

        // The container is made visible before the ad view is added to it. After that, only the
        // close callback leads on to MainActivity.
        mSplashContainer.setVisibility(View.VISIBLE);
        //把SplashView 添加到ViewGroup中
        csjSplashAd.showSplashView(mSplashContainer);
        //设置开屏广告点击，展示，倒计时结束或者跳过的监听
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
          @Override
          public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            Log.d("广告TAG", "onAdShow");
          }

          @Override
          public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            Log.d("广告TAG", "onAdClicked");
          }

          @Override
          public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            launchMain();
          }
        });
      }

      @Override
      public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        //显示失败
        Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
        launchMain();
      }
    }, 5000);
  }


  /**
   * Works like fetchAdConfig but sends the package name as the key. It also stores the app name
   * and the per-store config strings. It skips the status and version check, so here adClosed
   * comes only from closeAd.
   */
  private void fetchConfigByPackage() {
    HttpRequest post = HttpRequest.postForm("api/queryConfigByKey");
    post.add("key", "screen.casting.com.treasure");
    ((FormRequest) post).toObservable(AdConfigModel.class)
        .bindLife(LifecycleScope.from(this))
        .subscribe(new BaseObserver<AdConfigModel>() {
          @Override
          public void onSuccess(AdConfigModel model) {
            if (model.getCode() == 200) {
              Map<String, String> obj = model.getObj();
              if (obj != null) {
                AppConfig.setAppName(obj.get("appName"));
                AppConfig.setHuaweiConfig(obj.get("huawei"));
                AppConfig.setVivoConfig(obj.get("vivo"));
                AppConfig.setXiaomiConfig(obj.get("xiaomi"));
                AppConfig.setOppoConfig(obj.get("oppo"));
                AppConfig.setThreeConfig(obj.get("three"));

                if (model.getCloseAd() == 1) {
                  AppConfig.adClosed = true;
                }
                AppConfig.adMode = model.getVacation();
                String adMode = obj.get("adMode");
                if ("1".equals(adMode)) {
                  AppConfig.adMode = 1;
                } else if ("2".equals(adMode)) {
                  AppConfig.adMode = 2;
                } else if ("3".equals(adMode)) {
                  AppConfig.adMode = 3;
                } else if ("4".equals(adMode)) {
                  AppConfig.adMode = 4;
                } else if ("5".equals(adMode)) {
                  AppConfig.adMode = 5;
                }
                String adDelay = obj.get("adDelay");
                if (!TextUtils.isEmpty(adDelay)) {
                  try {
                    AdActivity.adInterval = Integer.parseInt(adDelay) * 60 * 1000;
                  } catch (NumberFormatException e) {
                    e.printStackTrace();
                  }
                }
                if (!TextUtils.isEmpty(obj.get("zol"))
                    || AppConfig.adMode == 3) {
                  if (AppConfig.isChannelRestricted()) {
                    AppConfig.showSplashAd = false;
                  } else {
                    AppConfig.showSplashAd = true;
                  }
                } else {
                  AppConfig.showSplashAd = true;
                }
              } else {
                AppConfig.adClosed  = model.getCloseAd() == 1 ? true : false;
              }
            } else {
              AppConfig.adClosed  = model.getCloseAd() == 1 ? true : false;
            }
            showMain();
          }

          @Override
          public void onFinish() {

          }

          @Override
          public void onError(Throwable e) {
            // Shares retryCount with fetchAdConfig, so attempts already used by either request
            // count toward the same limit of three.
            if (retryCount > 2) {
              showMain();
            } else {
              retryCount++;
              fetchConfigByPackage();
            }
          }
        });
  }

  /**
   * A missing splash code id forces ads closed, because no ad slot could be built without it.
   * initAdSdk is then posted 500 ms later on a Handler tied to the calling thread's looper.
   */
  private void showMain() {
    Log.i("广告TAG", "showMain--"+AppConfig.adClosed);
    if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
      AppConfig.adClosed = true;
    }
    new Handler().postDelayed(
        this::initAdSdk,500);
  }



  @Override
  protected int getLayoutId() {
    return 2131492897;
  }

  @Override
  protected void initViews() {
    // When the launcher is relaunched over an existing task that is only being brought to the
    // front, it closes at once instead of running the splash flow again.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
      return;
    }
    // Resets the static ad timing state so that AdActivity treats this launch as a cold start.
    AdActivity.coldStart = true;
    AdActivity.lastAdShowTime = 0;
    AdActivity.lastAdCheckTime = 0;

    // A config key of "1" or an empty splash code id selects the package-keyed request; every
    // other case uses the config-key request.
    if ("1".equals(AppConfig.getConfigKey())
        || TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
      fetchConfigByPackage();
    } else {
      Log.i("广告TAG", "开始InitAdConfig");
        fetchAdConfig();
    }
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Window features must be set before any content is added, so these calls come before
    // super.onCreate.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Reports the pause and resume of each analytics session, paired with onResume.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
