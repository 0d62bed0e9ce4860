/*
 * Frame layout that shows a URL in an embedded Tencent smtt WebView, with a progress indicator and
 * an exit button. Construction inflates the layout and wires the page client. The owner then sets
 * a listener, calls load, and calls onDestory when done. The listener gets beforeLoad, then at
 * most one onSuccess or onFailure over the view's life, guarded by evaluated; onClose comes from
 * the exit button.
 */
package com.melrolix.classroom.std.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ViewWebViewDialogBinding;
import com.melrolix.classroom.std.support.SupportUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class OEdWebViewDialog extends FrameLayout {

    public static final String TAG = "OEdWebViewDialog";

    private ViewWebViewDialogBinding binding;
    private String url;
    /**
     * This flag is set by the first page finish or error that is reported to a listener, and it
     * blocks any later result reports. It stays false while no listener is set.
     */
    private boolean evaluated = false;

    private WebViewListener listener;

    public OEdWebViewDialog(Context context, String url) {
        super(context);
        this.url = url;
        init();
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_web_view_dialog, this, true);
        // The progress indicator stays visible until the first page finish or load error hides it.
        binding.progress.setVisibility(View.VISIBLE);

        binding.ivExit.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClose();
            }
        });

        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated URL is loaded in this same view. Returning true tells the
                // WebView the navigation was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The root layout is made visible on every page finish, not only the first.
                binding.rootLayout.setVisibility(View.VISIBLE);

                if (listener != null && !evaluated) {
                    listener.onSuccess();
                    evaluated = true;
                }
                if (binding.progress.getVisibility() == View.VISIBLE) {
                    binding.progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                if (listener != null && !evaluated) {
                    // The flag is set before onFailure runs, so a finish or error that arrives
                    // during the callback cannot report a second result.
                    evaluated = true;
                    listener.onFailure();
                    String message = "pad student load webview failed, error code: " + i + ", reason: " + s;
                    Log.e(TAG, message);
                    // The error code and description are also sent as a report event through
                    // SupportUtils, but only when a listener is present.
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_student_load_webview_failed", message);
                }
                if (binding.progress.getVisibility() == View.VISIBLE) {
                    binding.progress.setVisibility(View.GONE);
                }
            }
        });
        // The string " mqqbrowser" is added to the WebView's existing user agent rather than
        // replacing it.
        binding.webView.getSettings().setUserAgentString(binding.webView.getSettings().getUserAgentString() + " mqqbrowser");
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A colour of 0 makes the WebView background transparent.
        binding.webView.setBackgroundColor(0);
    }

    public void load() {
        // beforeLoad fires only while no result has been reported, so calling load again after a
        // success or failure skips it.
        if (listener != null && !evaluated) {
            listener.beforeLoad();
        }
        binding.webView.loadUrl(url);
    }

    /**
     * Destroys the web view, then unbinds the data binding; the owner must call this.
     */
    public void onDestory() {
        if (binding != null) {
            binding.webView.destroy();
            binding.unbind();
        }
    }

    public interface WebViewListener {
        void onSuccess();

        void onFailure();

        void beforeLoad();

        void onClose();
    }
}
