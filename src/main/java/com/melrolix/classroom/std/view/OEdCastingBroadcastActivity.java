/*
 * Shows a live casting broadcast page in a WebView. On create it reads an ip string, a port and a
 * video config from saved state or the intent, and finishes at once if the config or ips are
 * missing. After setting up the WebView it pings every candidate host and loads the broadcast page
 * from a host that answers. Page script can read the room id and close the screen through the
 * JsBridge object. Broadcast-end and class-end actions also finish the activity, and saved state
 * stores the same three keys so a recreated activity follows the same path.
 */
package com.melrolix.classroom.std.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.github.underscore.$;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdCastingBroadcastBinding;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.casting.VideoConfigDTO;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class OEdCastingBroadcastActivity extends OEdPostLoginActivity {

    /**
     * Created in preDoOnCreate and set to null in onDestroy.
     */
    private ActivityOedStdCastingBroadcastBinding binding;
    private WebView webView;
    /**
     * Raw value that may hold several addresses joined by "-"; split into ipList.
     */
    private String ip;
    /**
     * Defaults to 0 when the extra is absent; part of every ping and page URL.
     */
    private Integer port;
    private VideoConfigDTO videoConfigDTO;
    private List<String> ipList;

    @Override
    protected void preDoOnCreate() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_casting_broadcast);
    }

    /**
     * Empty overrides make lock and unlock calls do nothing on this screen.
     */
    @Override
    protected void lockScreen() {
    }

    @Override
    protected void unlockScreen() {
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        // Saved state wins over the intent, since onSaveInstanceState writes the same keys.
        Bundle extras = (savedInstanceState != null) ? savedInstanceState : getIntent().getExtras();
        if (extras != null) {
            ip = extras.getString("intent_extra_casting_broadcast_ip", "");
            port = extras.getInt("intent_extra_casting_broadcast_port", 0);
            videoConfigDTO = extras.getParcelable("intent_extra_casting_broadcast_video_config");
        }

        // When extras is null both fields stay null, and checking videoConfigDTO first keeps
        // ip.trim() from being reached.
        if (videoConfigDTO == null || ip.trim().equals("")) {
            finish();
            return;
        }

        // Empty pieces are dropped, so "a--b" gives [a, b] and "-" gives an empty list, which
        // finishes below.
        ipList = $.filter(Arrays.asList(ip.split("-")), s -> !TextUtils.isEmpty(s));
        if ($.isEmpty(ipList)) {
            finish();
            return;
        }

        // The WebView must be set up before testLoad, whose subscriber loads into it.
        initWebRtc();

        testLoad();
    }

    // Pings every candidate ip and plays from the first reachable one, falling back to the first ip.
    private void testLoad() {
        // flatMap runs all pings at once, so the chosen host is whichever successful ping arrives
        // first, not list order; if every ping fails or times out, firstOrDefault supplies the
        // first ip.
        Observable.from(ipList)
                .flatMap(this::testIp)
                .filter(p -> p.first)
                .map(p -> p.second)
                .firstOrDefault(ipList.get(0))
                .map(this::createUrlPlay)
                .compose(applyOEdTransformers(true))
                .subscribe(urlPlay -> {
                    startLoading();
                    webView.postDelayed(() -> webView.loadUrl(urlPlay), 200);
                    // The refresh button reruns the whole probe and load; it gets its handler only
                    // after the first probe completes.
                    binding.btnRefresh.setOnClickListener(v -> testLoad());
                });
    }

    final String createUrlPlay(final String ip) {
        final StringBuilder urlBuilder = new StringBuilder("http://")
                .append(ip)
                .append(":")
                .append(port)
                .append("/app/Scalable-Broadcast.html");
        return urlBuilder.toString();
    }

    /**
     * Always emits one pair tagged with its ip: errors become an empty reply, an empty reply
     * counts as unreachable, and no answer within 3 seconds gives (false, ip).
     */
    final Observable<Pair<Boolean, String>> testIp(final String ip) {
        return AppContext.getApiService().getNetworkService()
                .pingWebsite("http://" + ip + ":" + port + "/ping")
                .onErrorResumeNext(Observable.just(""))
                .map(pingResult -> Pair.create(!TextUtils.isEmpty(pingResult), ip))
                .timeout(3, TimeUnit.SECONDS, Observable.just(Pair.create(false, ip)));
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebRtc() {
        webView = binding.webView;

        final WebSettings config = webView.getSettings();

        config.setJavaScriptEnabled(true);
        config.setUseWideViewPort(true);
        config.setAllowFileAccess(false);
        config.setDomStorageEnabled(true);
        config.setAllowContentAccess(false);
        config.setAllowFileAccessFromFileURLs(false);
        config.setDisplayZoomControls(false);
        config.setAllowUniversalAccessFromFileURLs(false);
        config.setCacheMode(2);
        config.setSupportZoom(true);
        config.setDefaultTextEncodingName("utf-8");
        config.setAppCacheEnabled(false);
        config.setBlockNetworkLoads(false);
        config.setMixedContentMode(0);

        // finishLoading is called at 100% progress, on page finish and on error, so it can run
        // more than once per load.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    finishLoading();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                finishLoading();
                OEdToastUtils.warn(OEdCastingBroadcastActivity.this, R.string.oed_std_network_ops_fail);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                finishLoading();
            }
        });

        // videoConfigDTO is non-null here because doOnCreate returns before initWebRtc when it is
        // missing.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public String getRoomId() {
                return videoConfigDTO.roomId;
            }

            @JavascriptInterface
            public void endBroadcast() {
                finish();
            }

        }, "JsBridge");
    }


    @Override
    protected Map<String, ActionHandler> getExtraActionHandlers() {
        // Maps action names to handlers: broadcast end shows a toast then finishes, class end
        // finishes silently.
        return new HashMap<String, ActionHandler>() {{
            put("intent_casting_broadcast_end", new ActionHandler() {
                @Override
                public void onReceive(Intent intent) {
                    OEdToastUtils.info(OEdCastingBroadcastActivity.this, getString(R.string.casting_broadcast_stopped));
                    finish();
                }
            });
            put("intent_com_melrolix_std_end_class", new ActionHandler() {
                @Override
                public void onReceive(Intent intent) {
                    finish();
                }
            });
        }};
    }

    @Override
    public ViewGroup getRootLayout() {
        return binding.layoutRoot;
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the keys doOnCreate reads back, so a recreated activity ignores the intent
        // extras.
        outState.putString("intent_extra_casting_broadcast_ip", ip);
        outState.putInt("intent_extra_casting_broadcast_port", port);
        outState.putParcelable("intent_extra_casting_broadcast_video_config", videoConfigDTO);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            if (webView != null) {
                // The WebView is blanked and destroyed before the binding is released, while
                // binding still refers to it.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                webView.destroy();
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            binding.unbind();
            binding = null;
        }

        super.onDestroy();
    }
}
