/*
 * Shows the page named by the url extra in a WebView, with an optional title plus close and reload
 * buttons. currentUrl follows the page on screen, so Back walks the WebView history and closes the
 * activity only once the root page is showing. The companion's initWebView sets up the view's
 * settings and clients and can be used for any WebView.
 */
package cn.melbevel.netdebugger.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.WebViewActivityBinding

class WebViewActivity : BaseSimpleBindingActivity<WebViewActivityBinding>() {
    /**
     * Page from the intent; Back closes the activity only when currentUrl equals it.
     */
    private var rootUrl = ""
    private var currentUrl = ""

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Loads each link in this same WebView and records it; a null url is stored as an
            // empty string.
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl)
            return true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Records the target, then calls the base string overload, which returns false, so the
            // WebView loads the request itself.
            currentUrl = request?.url.toString()
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }
    }
    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

        }
    }

    override fun onBackPressed() {
        if (currentUrl != rootUrl) {
            if (binding.webView.canGoBack()) {
                val history = binding.webView.copyBackForwardList()
                // Entry that goBack will show; entry 0 is treated as the root, e.g. root A then B:
                // Back from B sets currentUrl to A.
                val index = history.currentIndex - 1
                currentUrl = if (index == 0) rootUrl else history.getItemAtIndex(index)?.url ?: ""
                binding.webView.goBack()
            } else {
                // Off the root with no history left: reload the root instead of closing.
                currentUrl = rootUrl
                binding.webView.loadUrl(rootUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootUrl = intent.getStringExtra("url") ?: ""
        // A missing or empty url closes the activity before anything loads.
        if (TextUtils.isEmpty(rootUrl)) {
            finish()
            return
        }
        currentUrl = rootUrl
        val title = intent.getStringExtra("title")
        title?.let {
            binding.tvTitle.text = it
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.ivRefresh.setOnClickListener {
            // Reload clears the cache and always returns to the root page, not the current one.
            binding.webView.clearCache(true)
            binding.webView.loadUrl(rootUrl)
        }
        initWebView(binding.webView, webViewClient, webChromeClient)
        binding.webView.loadUrl(rootUrl)
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.web_view_activity

    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(
            webView: WebView,
            webViewClient: WebViewClient,
            webChromeClient: WebChromeClient
        ) {
            webView.settings.javaScriptEnabled = true // 设置是否支持js
            webView.settings.allowFileAccess = true
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.settings.setSupportZoom(true) // 支持缩放
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true // 启用或禁用DOM缓存
            webView.settings.loadWithOverviewMode = true
            /*缩放控制器*/
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false // 隐藏控制器
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            /*用于设置WebView中不安全内容配置*/
            //MIXED_CONTENT_ALWAYS_ALLOW：允许从HTTPS加载HTTP内容(不安全)
            //MIXED_CONTENT_NEVER_ALLOW：不允许从HTTPS加载HTTP内容(安全)
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            /*用于设置WebView是否支持多窗口*/
            webView.settings.setSupportMultipleWindows(true)
            // Clients are attached after the settings, replacing any set earlier.
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }
}
