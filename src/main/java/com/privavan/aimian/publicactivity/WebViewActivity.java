package com.privavan.aimian.publicactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.activity.dt.DT_DetailActivity;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;

/**
 * WebView，拦截 bilibili:// 链接
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.tvfoodtitle)
    TextView tvfoodtitle;

    private AgentWeb webview;
    private String title;


    @Override
    public int intiLayout() {
        return R.layout.activity_webview_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The contains check keeps this instance from being added to the shared list twice.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);

        StatusBarUtil.setLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        llWeb = (LinearLayout) findViewById(R.id.ll_web);
        webview = AgentWeb.with(WebViewActivity.this)
                .setAgentWebParent(llWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator().setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        if(request.getUrl().toString().startsWith("bilibili://")){
                            return true;
                        }else {
                            return super.shouldOverrideUrlLoading(view, request);

                        }
                    }
                }).createAgentWeb().ready().go(getIntent().getStringExtra("url"));

        tvfoodtitle.setText(title);

        // Exposes the bridge object to page script under the name plmessage. Only methods marked
        // @JavascriptInterface can be called from the page.
        webview.getJsInterfaceHolder().addJavaObject("plmessage", new WebViewActivity.JsInterfacegoon(this));

    }

    //与js交互时用到的方法，在js里直接调用的
    class JsInterfacegoon {

        private Context mContext;

        public JsInterfacegoon(Context mContext) {
            Log.i("==", "======Context===");
            this.mContext = mContext;
        }

        @JavascriptInterface//仍然必不可少
        public void OnSuccess(String fb_mark) {
            // Starts the activity through the enclosing activity, not through mContext, and
            // forwards the script's argument as the "fb_mark" extra.
            startActivity(new Intent(mContext, DT_DetailActivity.class).putExtra("fb_mark", fb_mark));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(1);
    }

    private void initData() {

    }
}
