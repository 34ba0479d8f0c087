/*
 * Shows a web page in a WebView and connects it to the app in both directions. getExtra builds the
 * start address from intent extras, adding language, country and user id, and onCreate sets up the
 * title bar, the WebView and its clients before loading it. Page script reaches the app through
 * the JsBridge object named "jscall". Share and withdraw results come back through EventBus and
 * are passed to the page by sendServiceResult. Long-pressing an image offers to download it, and
 * SaveImageHandler then adds the file to the gallery on the main thread.
 */
package com.brarano.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.DownloadManager2;
import com.brarano.app.logic.request.Action;
import com.brarano.app.logic.share.ShareEvent;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VipCardReporter;
import com.brarano.app.network.DownloadListener;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页浏览
 */
public class WebActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_web;
	}

	@BindView(R.id.webView) WebView myWebView;
	@BindView(R.id.title) RelativeLayout titleLayout;
	@BindView(R.id.btn_webback) ImageButton btnWebBack;
	/**
	 * When false, the title bar is hidden and the floating btn_webback button is shown in its
	 * place.
	 */
	private Boolean showNavigation = true;
	/**
	 * Set by the bridge to 1 for a share or 2 for a withdraw; onVideoGameMgrEvent uses it to pick
	 * which result sendServiceResult reports to the page.
	 */
	private int serviceType;

	private String url;
	/** the page the WebView shows now, as its engine starts each one */
	private volatile String pageUrl;

	@BindView(R.id.title_text) TextView tvTitle;
	@BindView(R.id.right_text_button) TextView tvRight;
	@BindView(R.id.btnRight) ImageButton btnRight;
	@BindView(R.id.btn_back) ImageButton btnBack;

	private String diamonds;

	private String title;
	private boolean hideBack;
	/**
	 * page_id values and data keys the page may send through sendEventToClient and
	 * getDataFromClient.
	 */
	private final String jumpEventName = "EVT_S2C_JUMP";
	private final String uidKey = "DT_UID";
	private final String tokenKey = "DT_TOKEN";
	private final String sessionKey = "DT_SESSION";
	private final String locationKey = "DT_LOCATION";
	private final String allInfoKey = "DT_ALLINFO";
	private final String cverKey = "DT_CVER";
	private final String utypeKey = "DT_UTYPE";
	private final String backAction = "webBack";
	private final String reloadAction = "webReload";
	private final String forwardAction = "webForward";
	/**
	 * Created along with the activity, so its Handler is bound to the looper of the thread that
	 * builds the activity.
	 */
	private final SaveImageHandler saveImageHandler = new SaveImageHandler(this);

	/**
	 * BUTTERKNIFE
	 */
	@OnClick(R.id.btn_back)
	public void onBack() {
		// Walks back through the WebView's history first and only leaves the screen once there is
		// no earlier page.
		if (myWebView.canGoBack()) {
			myWebView.goBack();
		} else {
			onBackPressed();
		}
	}

	@Override
	protected void getExtra() {
		super.getExtra();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			if (extras.containsKey("url")
					&& !StringUtil.isNullString(extras.getString("url"))) {
				url = extras.getString("url");
				url = appendQueryParam(url, "language",
						AppSettings.getLanguageCode());
				url = appendQueryParam(url, "countrycode",
						AppSettings.getCountryCode());
				String uid = MeowApp.getInstance().getUid();
				uid = uid == null ? "" : uid;
				url = appendQueryParam(url, "uId", uid);
			} else {
				return;
			}
			showNavigation = true;
			String strNavigation = extras.getString("navigation");
			// Any value other than "1" (case ignored) hides the title bar; a missing or empty
			// value leaves it shown.
			if (!StringUtil.isNullOrEmpty(strNavigation))
				showNavigation = strNavigation.equalsIgnoreCase("1");

			hideBack = false;
			String strHideBack = extras.getString("hiddenBack");
			if (!StringUtil.isNullOrEmpty(strHideBack))
				hideBack = strHideBack.equalsIgnoreCase("1");

			title = extras.getString("title");

		}
	}

	/**
	 * Returns urlStr unchanged if the url, key or value is null or empty. The key and value are
	 * appended as given, without encoding.
	 */
	public String appendQueryParam(String urlStr, String key, String value) {

		if (StringUtil.isNullOrEmpty(urlStr) || StringUtil.isNullOrEmpty(key)
				|| StringUtil.isNullOrEmpty(value))
			return urlStr;

		// separator; a url without "/" is treated as URL-encoded
		String split = "%3F";
		if (urlStr.contains("/")) {
			if (urlStr.contains("?") && !urlStr.contains("=")) {
				split = "";
			} else if (urlStr.contains("?") && urlStr.contains("=")) {
				split = "&";
			} else {
				split = "?";
			}
		} else {
			// Without a slash, the url is read as percent-encoded: with %3F and %3D it gets %26,
			// with only %3F it gets nothing, and otherwise it keeps the default %3F.
			if (urlStr.contains("%3F") && !urlStr.contains("%3D")) {
				split = "";
			} else if (urlStr.contains("%3F") && urlStr.contains("%3D")) {
				split = "%26";
			}
		}

		return urlStr + split + key + "=" + value;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The floating back button starts hidden and is shown only when the title bar is hidden;
		// onReceivedTitle applies the same rule again for each page.
		btnWebBack.setVisibility(View.GONE);

		if (!showNavigation) {
			titleLayout.setVisibility(View.GONE);
			btnWebBack.setVisibility(View.VISIBLE);

		}
		btnBack.setVisibility(hideBack ? View.GONE : View.VISIBLE);

		// Holds the extra title only until the first page title arrives and replaces it.
		tvTitle.setText(title);

		configureWebView();
		myWebView.loadUrl(url);
		myWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Records each page the engine starts, including redirects and in-page navigation,
				// so the bridge can check which site is calling it.
				pageUrl = url;
			}
		});
		myWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				tvTitle.setText(title);
				btnWebBack.setVisibility(View.GONE);
				if (!showNavigation) {
					btnWebBack.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				// Returning true means the app handles the alert itself. The page's script stays
				// blocked until result.confirm or result.cancel is called, so both the confirm
				// button and cancelling the dialog must settle it.
				DialogHelper.showConfirmDialogExtra(WebActivity.this,
						new ResultCallback() {

							@Override
							public void onResult(int requestCode, int resultCode) {
								result.confirm();
							}

							@Override
							public void onResult(int requestCode,
									int resultCode, int which) {
							}
						}, R.string.hint, message, R.string.confirm, 0, null)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								result.cancel();
							}
						});
				return true;
			}
		});

		myWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final WebView.HitTestResult hitTestResult = myWebView
						.getHitTestResult();

				// 如果是图片类型或者是带有图片链接的类型
				if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					// 弹出保存图片的对话框
					AlertDialog.Builder builder = new AlertDialog.Builder(
							WebActivity.this);
					builder.setTitle(ResourceUtil
							.getStringById(R.string.hint));
					builder.setMessage(ResourceUtil
							.getStringById(R.string.save_image));
					builder.setPositiveButton(
							ResourceUtil.getStringById(R.string.confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface v, int w) {
									// 获取图片的路径：
									final String saveImgUrl = hitTestResult
											.getExtra();
									// 下载图片
									DownloadManager2.getInstance().download2(
											saveImgUrl, 0,
											new DownloadListener() {

												@Override
												public void onStart() {
												}

												@Override
												public void onProgress(
														int progress,
														String dataString) {
													AppLogger
															.logMessage("onProgress"
																	+ progress);
												}

												@Override
												public void onFail() {
													AppLogger
															.logMessage("onFail");
												}

												@Override
												public void onComplete(
														String result,
														String errorString) {
													// Posts to the handler so the gallery insert and the
													// toast run on the handler's thread rather than the
													// download callback's thread.
													if (errorString != null) {
														Message message = Message
																.obtain();
														message.obj = result;
														saveImageHandler
																.sendMessage(message);
													}
												}
											});
								}
							});
					builder.setNegativeButton(
							ResourceUtil.getStringById(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface v, int w) {

								}
							});
					builder.create().show();
				}
				return true;
			}
		});
	}

	/**
	 * Static with a weak reference, so a queued message does not keep a finished activity in
	 * memory; once the activity is gone, the message is dropped.
	 */
	private static class SaveImageHandler extends Handler {
		private final WeakReference<WebActivity> activityRef;

		public SaveImageHandler(WebActivity activity) {
			activityRef = new WeakReference<WebActivity>(activity);
		}

		public void handleMessage(Message msg) {

			WebActivity activity = activityRef.get();

			if (activity != null) {

				String path = (String) msg.obj;
				String[] paths = path.split("/");
				// The last path segment becomes the gallery title: "/sdcard/dl/cat.png" gives
				// "cat.png".
				String name = paths[paths.length - 1];
				String proPath = path;
				try {
					MediaStore.Images.Media
							.insertImage(MeowApp.getAppContext()
									.getContentResolver(), proPath, name, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Asks the media scanner to index the file as well, so galleries pick it up.
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://" + proPath));
				MeowApp.getAppContext().sendBroadcast(intent);
				ToastUtil.showLongToast(R.string.save_image_success);
			}
		}
	}

	private void clearCookies() {
		try {
			// Uses the older CookieSyncManager to remove only session cookies; any exception is
			// ignored.
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys, and Back with no history, go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
			myWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void configureWebView() {
		WebSettings settings = myWebView.getSettings();
		try {
			settings.setDomStorageEnabled(true);
		} catch (Exception e2) {

		}

		// Autoplay without a user gesture is allowed only where the platform supports it, from API
		// 17 on.
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		if(Build.VERSION.SDK_INT >= 17){
			settings.setMediaPlaybackRequiresUserGesture(false);
		}
		
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		String userAgent = settings.getUserAgentString();
		// Adds the marker only once, so pages can spot the app's WebView by its user agent.
		if (!userAgent.contains("SoulmeetWebView")) {
			String UA = userAgent + " " + "SoulmeetWebView";
			settings.setUserAgentString(UA);
		}
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// 设置支持 JS
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(false);

		if (Build.VERSION.SDK_INT >= 21) {
			// From API 21 on, an https page may not load http content.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		// Exposes JsBridge to page script as the global "jscall"; only methods marked
		// @JavascriptInterface can be called.
		myWebView.addJavascriptInterface(new JsBridge(this), "jscall");

	}

	/**
	 * Its methods run on a WebView thread, not the UI thread, so view work is sent through
	 * runOnUiThread.
	 */
	public class JsBridge {
		Context context;

		JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void showToast(String toast) {
			ToastUtil.showShortToast(toast);
		}

		@JavascriptInterface
		public void sendEventToClient(String method, String actMsg) {
			// Only the EVT_S2C_JUMP method is handled. actMsg is parsed with Gson into an Action
			// and routed by jumpui.page_id (case ignored), with unknown ids passed to
			// PageRouter.navigate; any parse or routing exception is ignored.
			if (jumpEventName.equals(method)) {

				try {
					Gson gson = new Gson();
					Action presentAction = gson.fromJson(actMsg, Action.class);
					if (presentAction != null && presentAction.jumpui != null
							&& presentAction.jumpui.page_id != null) {
						if (presentAction.jumpui.page_id
								.equalsIgnoreCase("share")) {
							serviceType = 1;
							PageRouter.shareLink(presentAction.jumpui, context);
						} else if (presentAction.jumpui.page_id
								.equalsIgnoreCase("withDraw")) {
							serviceType = 2;
							// diamonds is kept from the arguments; the account status request is
							// answered later through onVideoGameMgrEvent.
							if (presentAction.jumpui.arguments != null)
								diamonds = presentAction.jumpui.arguments
										.get("diamonds");
							VideoCallManager.getInstance()
									.requestAccountStatus();
							PageRouter.showImageDialog(R.drawable.with_share,
									context);
						} else if (presentAction.jumpui.page_id
								.equalsIgnoreCase(backAction)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (myWebView != null && myWebView.canGoBack()) {
										myWebView.goBack();
									} else {
										finish();
									}
								}
							});
						} else if (presentAction.jumpui.page_id
								.equalsIgnoreCase(reloadAction)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (myWebView != null) {
										myWebView.reload();
									}
								}
							});
						} else if (presentAction.jumpui.page_id
								.equalsIgnoreCase(forwardAction)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (myWebView.canGoForward()) {
										myWebView.goForward();
									}
								}
							});
						} else if (presentAction.jumpui.page_id
								.equalsIgnoreCase("clearCookies")) {
							// Runs on the bridge thread rather than through runOnUiThread.
							clearCookies();
						} else if (presentAction.jumpui.page_id
								.equalsIgnoreCase("browser")) {

							if (presentAction.jumpui.arguments != null
									&& presentAction.jumpui.arguments
											.containsKey("url")) {

								String urlStr = presentAction.jumpui.arguments
										.get("url");
								Intent intent = new Intent();
								// Opens the given URL in whichever app handles a VIEW intent,
								// outside this WebView.
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(urlStr);
								intent.setData(content_url);
								startActivity(intent);
							}
						} else if (presentAction.jumpui.page_id
								.equalsIgnoreCase("webEvent")) {
							if (presentAction.jumpui.arguments != null) {
								String eventName = presentAction.jumpui.arguments
										.get("name");
								String eventAmount = presentAction.jumpui.arguments
										.get("amount");
								String eventType = presentAction.jumpui.arguments
										.get("type");
								String eventResult = presentAction.jumpui.arguments
										.get("result");
								// The arguments name, amount, type and result are passed to
								// reportPayEvent.
								reportPayEvent(eventType, eventResult,
										eventName, eventAmount);
							}

						} else {
							PageRouter.navigate(presentAction.jumpui);
						}
					}
				} catch (Exception e) {
				}
			}
		}

		/** Whether the page shown is of the site the app opened (scheme, host and port), the only one given its data. */
		private boolean isOwnPage() {
			// String.valueOf turns a null url into "null", which parses with no host, so the check
			// fails while no page has started yet.
			Uri page = Uri.parse(String.valueOf(pageUrl));
			Uri own = Uri.parse(String.valueOf(url));
			return page.getHost() != null && page.getHost().equalsIgnoreCase(own.getHost())
					&& String.valueOf(page.getScheme()).equalsIgnoreCase(own.getScheme())
					&& page.getPort() == own.getPort();
		}

		@JavascriptInterface
		public String getDataFromClient(String key) {
			// Null or empty keys, pages from another site, and unknown keys all return null, as
			// does DT_TOKEN.
			if (key == null || key.length() == 0 || !isOwnPage())
				return null;
			if (uidKey.equals(key)) {
				return getUserId();
			} else if (tokenKey.equals(key)) {
				return null;
			} else if (sessionKey.equals(key)) {
				return getSession();
			} else if (locationKey.equals(key)) {
				// Gives "longitude,latitude,location" as one comma-joined string.
				return AppSettings.getLongitude() + ","
						+ AppSettings.getLatitude() + ","
						+ AppSettings.getLocation();
			} else if (allInfoKey.equals(key)) {
				// Joins the fields with "##": session, uid, the fixed type 3, app version, device
				// id and channel id.
				return getSession() + "##" + getUserId() + "##3##"
						+ DeviceInfo.getAppVersion() + "##"
						+ AppSettings.getDeviceId() + "##"
						+ AppHelper.getChannelId();
			} else if (cverKey.equals(key)) {
				return DeviceInfo.getAppVersion();
			} else if (utypeKey.equals(key)) {
				return "3";
			} else {
				return null;
			}

		}

		@JavascriptInterface
		public String getSession() {
			// Also checks the page on its own, since page script can call it directly as well as
			// through getDataFromClient.
			if (!isOwnPage())
				return null;
			String session = MeowApp.getInstance().getSessionId();
			return session;
		}

		@JavascriptInterface
		public String getUserId() {
			if (!isOwnPage())
				return null;
			// String concatenation turns a null uid into "null".
			String uId = "" + MeowApp.getInstance().getUid();
			return uId;
		}
	}

	@OnClick(R.id.btn_webback)
	public void buttonWebBackOnClick() {
		onBack();
	}

	@Override
	protected boolean registerEventBus() {
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
		AppLogger.logMessage("onVideoGameMgrEvent");
		// Only event type 128 is passed to the page; a result code of 0 becomes "1", anything else
		// "0".
		if (event == null || event.getEventType() < 0) {
			return;
		} else if (event.getEventType() == 128) {

			sendServiceResult(serviceType, event.getResultCode() == 0 ? "1" : "0", null);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShareResultEvent(ShareEvent.ShareEndEvent event) {
		if (event != null) {

			// Result and error code are turned into text, and the result is always reported as a
			// share.
			sendServiceResult(1, event.getResult() + "", event.getErrorCode() + "");
		}
	}

	/**
	 * Runs a script on the page. For example, type 2, result "1" and a null error code give
	 * "javascript:sendServiceResultToWeb('withDraw', '1', 'null')"; any other type sends nothing.
	 */
	public void sendServiceResult(int type, String result, String errorCode) {
		switch (type) {
		case 1:

			myWebView.loadUrl("javascript:sendServiceResultToWeb('share', '"
					+ result + "', '" + errorCode + "')");

			break;
		case 2:
			myWebView.loadUrl("javascript:sendServiceResultToWeb('withDraw', '"
					+ result + "', '" + errorCode + "')");
		}
	}

	public void reportPayEvent(String eventType, String eventResult,
			String eventName, String eventAmount) {
		// Sorts by event type: card_result and vip_result report success only when the result is
		// "1", vip_click and card_click report the click, and other types report nothing.
		if (eventType.equals("card_result")) {
			if (eventResult.equals("1"))
				VipCardReporter.getInstance().reportBuyCardSuccess("", "Web_Pay",
						eventName, eventAmount);
			else
				VipCardReporter.getInstance().reportBuyCardFailed("", "Web_Pay",
						eventName, eventAmount);
		} else if (eventType.equals("vip_result")) {
			if (eventResult.equals("1"))
				VipCardReporter.getInstance().reportBuyVipSuccess("", "Web_Pay",
						eventName, eventAmount);
			else
				VipCardReporter.getInstance().reportBuyVipFailed("", "Web_Pay",
						eventName, eventAmount);
		} else if (eventType.equals("vip_click")) {
			VipCardReporter.getInstance().reportBuyVip("", "Web_Pay",
					eventName, eventAmount);
		} else if (eventType.equals("card_click")) {
			VipCardReporter.getInstance().reportBuyCard("", "Web_Pay",
					eventName, eventAmount);
		}
	}
}
