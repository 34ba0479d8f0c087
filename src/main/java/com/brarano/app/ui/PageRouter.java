/*
 * Routes screen requests to activities, and also wraps a few system intents and share flows.
 * Callers build a PageArguments with a page id and string arguments, usually through one of the
 * open* helpers, and pass it to navigate. navigate handles some ids directly; for the rest it
 * looks the id up in a route table built on first use, copies the arguments into Intent extras and
 * starts the mapped class from the activity stored with setCurrentActivity. That current activity
 * is state shared by all navigation, so it must be set before navigate can start anything. A
 * separate stack of weak references lets callers finish tracked activities in bulk, and a
 * class-to-title table feeds page start and end events to EventTracker.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.AppSessionController;
import com.brarano.app.logic.DownloadManager2;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.logic.share.ShareEvent;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.request.PageArguments;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.network.DownloadListener;
import com.brarano.app.util.DeviceUtil;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.ui.signup.SignUpSecondFragment;
import com.brarano.app.ui.signup.SignUpUploadPhotoFragment;
import com.brarano.app.ui.videogame.AboutActivity;
import com.brarano.app.ui.videogame.ApplyMasterActivity;
import com.brarano.app.ui.videogame.ApplyMasterSuccessActivity;
import com.brarano.app.ui.videogame.BindPaypalActivity;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.brarano.app.ui.videogame.ChatPrivateVideoActivity;
import com.brarano.app.ui.videogame.DailyEarnActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.app.ui.videogame.ShotVideoActivity;
import com.brarano.app.ui.videogame.UMediaPreviewActivity;
import com.brarano.app.ui.videogame.VGFeedVideoActivity;
import com.brarano.app.ui.videogame.VideoCardDetailActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.ui.videogame.VideoCardRecordListActivity;
import com.brarano.app.ui.videogame.VideoDiamondDetailActivity;
import com.brarano.app.ui.videogame.VideoDiamondListActivity;
import com.brarano.app.ui.videogame.VideoExChangeCodeActivity;
import com.brarano.app.ui.videogame.VideoMessageActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.app.ui.videogame.VideoPlayerActivity;
import com.brarano.app.ui.videogame.VideoSearchActivity;
import com.brarano.app.ui.videogame.VideoUserProfileActivity;
import com.brarano.app.ui.videogame.VideoUserProfileLevelActivity;
import com.brarano.app.ui.videogame.VideoUserProfileModifyActivity;
import com.brarano.app.ui.videogame.VideoWithdrawActivity;
import com.brarano.app.ui.videogame.WndVideoGameResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * One shared instance holds only the current activity. The routing, share, stack and title helpers
 * are static and reach that activity through getInstance.
 */
public class PageRouter {

    /**
     * Created on the first getInstance call. The private constructor means every caller shares
     * this one object and therefore one currentActivity.
     */
    private static PageRouter instance = null;

    /**
     * The activity that navigate starts pages from, and that it finishes for back, tab and the
     * login ids. It stays null until setCurrentActivity is called, and navigate's route path
     * returns early while it is null.
     */
    private Activity currentActivity = null;

    /**
     * Holds weak references so tracked activities can still be collected once they are gone;
     * cleared references are skipped when finishing. It is created by the first pushActivity call,
     * which is why each reader checks it for null.
     */
    private static Stack<WeakReference<Activity>> activityStack;

    private PageRouter() {

    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Replaces the stored activity rather than stacking it, so the previous value is lost. It
     * should point at the foreground activity before navigate or the share helpers are used.
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Compares references, so another instance of the same activity class does not match. Returns
     * false when either side is null, including before anything has been set.
     */
    public boolean isCurrentActivity(Activity activity)
    {
        if (null == currentActivity || null == activity)
            return false;

        return currentActivity == activity;
    }

    /**
     * Reads link, title, desc, sourcetype and img from args.arguments, which must be non-null.
     * With an image URL, sharing waits for the download and runs in onComplete; without one, the
     * bundled with_share drawable is used at once. In both paths a sourcetype equal to either
     * topic source goes to the topic share helper and returns. Otherwise a link selects a bitmap
     * link share, and no link selects a share tip or plain text.
     */
    public static void shareLink(PageArguments args, final Context context)
    {
        final String link = args.arguments.get("link");
        final String title = args.arguments.get("title");
        final String desc = args.arguments.get("desc");
        final String sourcetype  = args.arguments.get("sourcetype");
        String img = args.arguments.get("img");
        if(!StringUtil.isNullString(img))
        {
            // The share runs from the listener once the download completes. When the download
            // fails, onFail only logs and nothing is shared.
            DownloadManager2.getInstance().download2(img, 23, new DownloadListener() {
                @Override
                public void onStart() {}

                @Override
                public void onFail(){
                    AppLogger.logMessage("onFail");
                }

                @Override
                public void onProgress(int progress, String fileName) {
                    AppLogger.logMessage("onProgress" + progress);
                }

                @Override
                public void onComplete(String localPath, String downloadPath) {
                    // A null downloadPath ends the flow without sharing anything.
                    if (downloadPath != null) {
                        // With no link, the downloaded local file is shown through the share tip,
                        // unless the topic branch below applies.
                        if (StringUtil.isNullString(link)) {
                            if(sourcetype != null && (sourcetype.equals(ShareEvent.TOPIC_SOURCE_PRIMARY) || sourcetype.equals(ShareEvent.TOPIC_SOURCE_SECONDARY))){
                                ShareManager.getInstance().getTopicShares().shareTopic(context, title , desc,link, downloadPath, sourcetype);
                                return;
                            }
                            ShareManager.getInstance().showShareTip(context, localPath, title, desc, true, downloadPath);
                        } else {
                            // The file is decoded to attach a bitmap. If decoding returns null,
                            // for example for a file that is not an image, neither share call
                            // runs.
                            Bitmap target = BitmapFactory.decodeFile(localPath);
                            if (target != null) {
                                if(sourcetype != null && (sourcetype.equals(ShareEvent.TOPIC_SOURCE_PRIMARY) || sourcetype.equals(ShareEvent.TOPIC_SOURCE_SECONDARY))){
                                    ShareManager.getInstance().getTopicShares().shareTopicWithBitmap(context, title , desc, link, downloadPath, target, sourcetype);
                                    return;
                                }
                                ShareManager.getInstance().shareLinkWithBitmap(context, target, title, desc, link, true, downloadPath, 0);
                            }
                        }
                    }
                }
            });
        }else{
            // The cast requires with_share to be a bitmap resource. It is fetched even in the
            // branch that ends up sharing only text.
            BitmapDrawable target =  (BitmapDrawable)ResourceUtil.getDrawable2(R.drawable.with_share);
            if (StringUtil.isNullString(link)) {
                if(sourcetype != null && (sourcetype.equals(ShareEvent.TOPIC_SOURCE_PRIMARY) || sourcetype.equals(ShareEvent.TOPIC_SOURCE_SECONDARY))){
                    // img is null or empty here, because this branch runs only when
                    // isNullString(img) is true.
                    ShareManager.getInstance().getTopicShares().shareTopic(context, title , desc,link, img, sourcetype);
                    return;
                }
                // Only desc is shared as text; the title is not included.
                ShareManager.getInstance().shareText(context,  desc, true);
            } else {
                if(sourcetype != null && (sourcetype.equals(ShareEvent.TOPIC_SOURCE_PRIMARY) || sourcetype.equals(ShareEvent.TOPIC_SOURCE_SECONDARY))){
                    ShareManager.getInstance().getTopicShares().shareTopicWithBitmap(context, title , desc, link, img, target.getBitmap(), sourcetype);
                    return;
                }
                // This path passes the drawable id with the bitmap, while the download path passes
                // 0 in the same position.
                ShareManager.getInstance().shareLinkWithBitmap(context, target.getBitmap(), title, desc, link, true, img, R.drawable.with_share);
            }
        }
    }

    /**
     * resid must name a bitmap drawable, or the cast throws ClassCastException. The image goes to
     * ShareManager.shareImage with a null title and description.
     */
    public static void showImageDialog(int resid, Context context)
    {
        BitmapDrawable target =  (BitmapDrawable)ResourceUtil.getDrawable2(resid);
        ShareManager.getInstance().shareImage(context, target.getBitmap(), null, null, true, resid);
    }

    /**
     * Order matters here. Ids that need no route are handled first and return. Then the login ids
     * reset the session and waitCall replaces its arguments, and only after that is the route
     * looked up. Example: openCountryCode sends only request_code 10001, so the bundle stays
     * empty, no extras are attached, and CountryCodeActivity is started for result with code 10001
     * and the reorder flag.
     */
    public static void navigate(PageArguments args) {
        // args may be null
        if (args == null) {
            return;
        }

        // Builds the route table on the first call; later calls reuse the same map.
        initRoutes();

        // navigate
        if ("back".equals(args.page_id)) {
            // back closes the current activity without consulting the route table.
            PageRouter.getInstance().getCurrentActivity().finish();
            return;
        } else  if ("local".equals(args.page_id)) {
            if (args.arguments != null && args.arguments.get("call") != null) {
                // call holds the number. ACTION_DIAL only opens the dialer with the number filled
                // in; it does not place the call.
                Uri num = Uri.parse("tel:" + args.arguments.get("call"));
                Intent it = new Intent(Intent.ACTION_DIAL, num);
                PageRouter.getInstance().getCurrentActivity().startActivity(it);
            }
            return;
        } else  if ("appstore".equals(args.page_id)) {
            if (args.arguments != null && args.arguments.get("and_package") != null) {
                // Any exception is swallowed, such as ActivityNotFoundException when no app
                // handles market URIs, and nothing is shown.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + args.arguments.get("and_package")));
                    PageRouter.getInstance().getCurrentActivity().startActivity(intent);
                } catch (Exception e ) {
                }

            }
            return;
        }else if("system_share".equals(args.page_id)){
            if(args.arguments != null && args.arguments.get("content") != null){
                try{
                    // content is sent as plain text through ACTION_SEND; a failure only prints a
                    // stack trace.
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, args.arguments.get("content"));
                    intent.setType("text/plain");
                    PageRouter.getInstance().getCurrentActivity().startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            return;
        }else if("system_share_video".equals(args.page_id)){
            if(args.arguments != null && args.arguments.get("content") != null){
                try{
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    Activity activity = PageRouter.getInstance().getCurrentActivity();
                    // content must be a file path. The authority is the package name plus
                    // .fileprovider, which has to match a provider declared for the app.
                    // getUriForFile throws when the file lies outside that provider's configured
                    // paths, and the exception is caught below.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(args.arguments.get("content"))));
                    // Without this grant the receiving app could not open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("video/*");
                    activity.startActivity(shareIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            return;
        }else if ("diamond_account".equals(args.page_id)) {
            // diamond_account opens the withdraw web page through openDefaultWeb instead of
            // starting an activity.
            openDefaultWeb(1);
            return;
        }
        if ("login".equals(args.page_id) ||  "google_login".equals(args.page_id)) {
            // The session is reset before the login page starts. Together with the finish at the
            // end of this method, the calling screen is closed as the login page opens.
            AppSessionController.resetState();
        }

        if("waitCall".equals(args.page_id)){
            // Any arguments the caller gave for waitCall are discarded and replaced by these two
            // fixed extras.
            args.arguments =  new HashMap<String, String>();
            args.arguments.put("waite", "1");
            args.arguments.put("type", "inOrder");

        }


        // Extras are gathered into this bundle. request_code stays null unless the caller supplies
        // one, and that choice decides between startActivity and startActivityForResult.
        Bundle bundle = new Bundle();
        String request_code = null;
        PageRoute route = routes.get(args.page_id);
        // An id with no route, such as one not registered in initRoutes, ends here with no log or
        // error.
        if (route == null) {
            return;
        }


        // check context
        if (PageRouter.getInstance().getCurrentActivity() == null) {
            return;
        }

        Intent intent = new Intent();
        // For a reusable route, an existing instance of the activity is brought to the front of
        // the task instead of a new one being created.
        if (route.reuseExisting) {
            noOpClass(route.activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        if("tab".equals(args.page_id)){
            // setFlags replaces every flag set so far. For tab, the REORDER_TO_FRONT flag added
            // above is therefore dropped and only CLEAR_TOP remains, which removes activities
            // above an existing MainTabActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        if (args.arguments != null && args.arguments.size() > 0) {
            // Two keys are control values and never become extras: intent_action sets the Intent
            // action, and request_code switches to a start for result. Every other key is copied
            // as a String extra, including keys whose value is null.
            for (String key : args.arguments.keySet()) {
                if (key.equals("intent_action")) {
                    String action = args.arguments.get(key);
                    intent.setAction(action);
                } else if (key.equals("request_code")) {
                    request_code = args.arguments.get(key);
                } else {
                    String value = args.arguments.get(key);
                    bundle.putString(key, value);
                }
            }
        }

        // Extras are attached only when at least one ordinary key was copied.
        if (!bundle.isEmpty()) {
            intent.putExtras(bundle);
        }

        // The class is set after the flags and extras; the current activity supplies the package
        // the class is resolved against.
        intent.setClass(PageRouter.getInstance().getCurrentActivity(),
                route.activityClass);

        // start for result when a request code is given
        if (request_code == null) {
            PageRouter.getInstance().getCurrentActivity().startActivity(intent);
            // sm_profile also gets a custom opening animation. overridePendingTransition has to
            // follow startActivity to apply to this transition.
            if(args.page_id.equals("sm_profile")){
                PageRouter.getInstance().getCurrentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.activity_stay);
            }
        } else {
            // DeviceUtil.toInt converts the string code. The result is delivered to the current
            // activity's onActivityResult under that code.
            PageRouter.getInstance().getCurrentActivity()
                    .startActivityForResult(intent, DeviceUtil.toInt(request_code));
        }
        // After the start, tab and both login ids finish the activity they were launched from, so
        // pressing back does not return to it.
        if("tab".equals(args.page_id) ||
                "login".equals(args.page_id) || "google_login".equals(args.page_id)){
            PageRouter.getInstance().getCurrentActivity().finish();
        }
    }

    public static void noOpStrings(String tag, String event) {
    }

    public static void noOpThreeStrings(String tag, String page, String title) {
    }

    public static void noOpWithFlag(String tag, String page, boolean flag, String title) {
    }

    private static void noOpClass(Class<?> clazz) {
    }


    /**
     * Asks ActivityManager for at most one running task, the most recent one, and compares the
     * package of its top activity with this app's package. An empty list gives false.
     */
    public static boolean isAppForeground()
    {
        ActivityManager am = (ActivityManager) MeowApp.getInstance().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty() && tasks.get(0).topActivity.getPackageName()
                .equals(MeowApp.getAppContext().getPackageName()))
            return true;

        return false;
    }

    /**
     * Goes through navigate with no arguments, so an existing AboutActivity is moved to the front
     * rather than recreated.
     */
    public static void openAbout() {
        PageArguments args = new PageArguments();
        args.page_id = "about";
        navigate(args);
    }

    /**
     * Creates the stack on first use and pushes without checking for duplicates, so pushing the
     * same activity twice leaves two entries.
     */
    public static void pushActivity(Activity oneActivity)
    {
        if (activityStack == null)
            activityStack = new Stack<WeakReference<Activity>>();

        activityStack.push(
                new WeakReference<Activity>(oneActivity)
        );
    }

    /**
     * Pops entries until the stack is empty and finishes each activity that is still reachable.
     * The stack object is kept, so later pushes reuse it.
     */
    public static void finishAllActivities()
    {
        while (activityStack != null && activityStack.size() > 0)
        {
            WeakReference<Activity> oneRef = activityStack.pop();
            if (oneRef != null && oneRef.get() != null) {
                oneRef.get().finish();
            }
        }
    }

    /**
     * Matches by fully qualified class name, so any tracked instance of the class is a candidate.
     * Removed activities are only untracked; they are not finished.
     */
    public static void removeActivity(Class target)
    {
        if (activityStack != null && activityStack.size() > 0)
        {

            for (int i = 0; i < activityStack.size(); i++) {
                WeakReference<Activity> localItem = activityStack.get(i);
                if (localItem != null
                            && localItem.get() != null && localItem.get().getClass().getName().equals(target.getName())) {
                    activityStack.remove(i);
                }

            }


        }


    }

    /**
     * Opens ApiUrls.withdrawPageUrl through openWeb, so it follows the web route's rules in
     * navigate.
     */
    public static void openDefaultWeb(int gender)
    {
        openWeb(ApiUrls.withdrawPageUrl);
    }

    /**
     * Creates the single instance lazily on the first call and returns the same one afterwards.
     */
    public static PageRouter getInstance() {
        if (instance == null) {
            instance = new PageRouter();
        }
        return instance;
    }

    // page titles for tracking; context is needed to tell some pages apart
    static HashMap<Class<?>, String> titles = new HashMap<Class<?>, String>();;

    /**
     * Fills titles on the first call, while the map is empty, then returns the title for clazz, or
     * null for classes not listed. Each put replaces any earlier value for the same class, so a
     * class listed twice keeps the later title. context is read only in the
     * VideoUserProfileModifyActivity branch, where it must be that activity and its modifyType
     * must be non-null.
     */
    public static String getTitleForClass(Class<?> clazz, Context context)
    {

        if (titles.size() == 0)
        {

            titles.put(MainActivity.class, "首页");
            titles.put(CallHistoryActivity.class, "呼叫历史");
            titles.put(ReportActivity.class, "举报");
            titles.put(VideoUserProfileActivity.class, "个人资料");
            titles.put(VideoUserProfileLevelActivity.class, "等级信息");
            titles.put(LanguageActivity.class, "语言设置");
            titles.put(VideoExChangeCodeActivity.class, "邀请码兑换");
            titles.put(VideoCardPayActivity.class, "喵喵卡列表");
            titles.put(VideoWithdrawActivity.class, "提现页面");
            titles.put(VideoDiamondListActivity.class, "钻石明细");
            titles.put(BindPaypalActivity.class, "Paypal提现");
            titles.put(WndMediaRecorder.class, "视频录制");
            titles.put(ApplyMasterActivity.class, "小主认证");

            titles.put(SplashActivity.class, "启动页");
            titles.put(StartActivity.class, "登录注册");
            titles.put(CountryCodeActivity.class, "选择国家");
            titles.put(FindPasswordActivity.class, "手机号找回密码");
            titles.put(FindPasswordByEmailActivity.class, "邮箱找回密码");
            titles.put(WebActivity.class, "网页浏览");
            titles.put(GoogleStartActivity.class, "google登录注册");
            titles.put(VideoDiamondDetailActivity.class, "钻石详情");
            titles.put(VideoCardDetailActivity.class, "喵喵卡详情");
            titles.put(VideoCardRecordListActivity.class, "账单");
            titles.put(PersonalTagActivity.class, "小主设置标签");
            titles.put(VIPCenterActivity.class, "VIP中心");
            titles.put(UserGiftList.class, "收到礼物列表");
            titles.put(VideoListActivity.class, "上传私密视频");
            titles.put(MainTabActivity.class, "喵聊小主列表");
            titles.put(VideoPlayerActivity.class, "私密视频预览");

            titles.put(ChatActivity.class, "私聊");
            titles.put(VideoPlayerActivity.class, "短视频浏览");
            titles.put(UserProfileActivity.class, "视频主页");
            titles.put(VideoCommentActivity.class, "评论列表");
            titles.put(UMediaPreviewActivity.class, "图片视频浏览器");
        }

        if (titles.containsKey(clazz))
        {
            if (clazz.equals(VideoUserProfileModifyActivity.class))
            {
                VideoUserProfileModifyActivity modifyPage = (VideoUserProfileModifyActivity) context;
                if (modifyPage.modifyType.equals("nickname"))
                    return "修改昵称";
                else if (modifyPage.modifyType.equals("age"))
                    return "修改年龄";
                else if (modifyPage.modifyType.equals("mobile_num"))
                    return "修改手机号";
            }

            // parse common title
            return titles.get(clazz);
        }
        else {
            // if some page id not listed
            return null;
        }

    }



    /**
     * Maps page ids to the class to start and its reuse flag. It is null until the first navigate
     * call builds it. Several ids can share one class: tab, truthGame and waitCall all start
     * MainTabActivity.
     */
    static HashMap<String, PageRoute> routes = null;

    /**
     * Pairs the class to start with whether navigate adds REORDER_TO_FRONT for it.
     */
    private static class PageRoute {

        public Class<?> activityClass;

        public boolean reuseExisting;

        public PageRoute(Class<?> activityClass, boolean reuse) {
            this.reuseExisting = false;
            this.activityClass = activityClass;
            this.reuseExisting = reuse;
        }
    }

    /**
     * Reverse map from class to page id, built at the end of initRoutes. When several ids share a
     * class, the id stored is whichever one the HashMap iteration visits last, and that order is
     * not fixed.
     */
    static HashMap<Class<?>, String> pageIds = null;


    /**
     * The null check means the table is filled once per process. A new page must be registered
     * here under the exact id its open helper uses; otherwise navigate returns without starting
     * it.
     */
    private static void initRoutes() {
        if (routes == null) {
            routes = new HashMap<String, PageRoute>();

            routes.put("video_game_result", new PageRoute(WndVideoGameResult.class, false));
            routes.put("tab", new PageRoute(MainTabActivity.class, true));
            routes.put("truthGame", new PageRoute(MainTabActivity.class, true));
            routes.put("waitCall", new PageRoute(MainTabActivity.class, true));

            routes.put("truth_game_calling", new PageRoute(VideoChatActivity.class, true));

            routes.put("register", new PageRoute(RegisterActivity.class, false));
            routes.put("card_buy", new PageRoute(VideoCardPayActivity.class, false));

            routes.put("diamond_account", new PageRoute(VideoWithdrawActivity.class, false));
            routes.put("diamond_transaction", new PageRoute(VideoDiamondListActivity.class, false));
            routes.put("card_transaction", new PageRoute(VideoCardRecordListActivity.class, false));

            routes.put("diamond_detail", new PageRoute(VideoDiamondDetailActivity.class, false));
            routes.put("card_detail", new PageRoute(VideoCardDetailActivity.class, false));
            routes.put("call_history", new PageRoute(CallHistoryActivity.class, false));

            routes.put("my_diamond", new PageRoute(WndMyDiamond.class, true));

            routes.put("edit_profile", new PageRoute(EditProfileActivity.class, true));
            routes.put("modify_video_profile", new PageRoute(VideoUserProfileModifyActivity.class, true));
            routes.put("video_profile_level", new PageRoute(VideoUserProfileLevelActivity.class, true));
            routes.put("auth_host", new PageRoute(ApplyMasterActivity.class, true));
            routes.put("auth_approved", new PageRoute(ApplyMasterSuccessActivity.class, true));
            routes.put("web", new PageRoute(WebActivity.class, true));

            routes.put("other_setting", new PageRoute(VideoOtherSettingActivity.class, true));
            routes.put("video_message", new PageRoute(VideoMessageActivity.class, true));
            routes.put("video_search", new PageRoute(VideoSearchActivity.class, true));

            // activities for login
            routes.put("account_login", new PageRoute(LoginActivity.class, true));
            routes.put("login", new PageRoute(StartActivity.class, true));
            routes.put("google_login", new PageRoute(GoogleStartActivity.class, true));
            routes.put("signup", new PageRoute(SignUpActivity.class, true));
            routes.put("country_code", new PageRoute(CountryCodeActivity.class, true));

            routes.put("search_contacts", new PageRoute(SearchMyContactsActivity.class, true));

            routes.put("report", new PageRoute(ReportActivity.class, true));
            routes.put("about", new PageRoute(AboutActivity.class, true));
            routes.put("language", new PageRoute(LanguageActivity.class, true));

            routes.put("media_recorder", new PageRoute(WndMediaRecorder.class, false));
            routes.put("video_ex_code", new PageRoute(VideoExChangeCodeActivity.class, true));

            routes.put("find_pwd", new PageRoute(FindPasswordActivity.class, true));
            routes.put("find_pwd_by_email", new PageRoute(FindPasswordByEmailActivity.class, true));
            routes.put("bind_paypal", new PageRoute(BindPaypalActivity.class, true));
            routes.put("personal_tag", new PageRoute(PersonalTagActivity.class, true));

            routes.put("gift_recv", new PageRoute(UserGiftList.class, true));
            routes.put("vip_buy", new PageRoute(VIPCenterActivity.class, true));
            routes.put("profile", new PageRoute(SMUserPrifileActivity.class, true));
            routes.put("main_matchs", new PageRoute(MainActivity.class, true));
            routes.put("upload_cover", new PageRoute(VideoListActivity.class, true));
            routes.put("call_chat", new PageRoute(VideoChatActivity.class, true));
            routes.put("short_video", new PageRoute(VideoPlayerActivity.class, true));
            routes.put("new_profile", new PageRoute(UserProfileActivity.class, true));
            routes.put("video_comment", new PageRoute(VideoCommentActivity.class, true));

            routes.put("shot_video_preview", new PageRoute(ShotVideoActivity.class, true));

            routes.put("chat", new PageRoute(ChatActivity.class, true));
            routes.put("media_preview", new PageRoute(UMediaPreviewActivity.class, true));
            routes.put("feed_video", new PageRoute(VGFeedVideoActivity.class, true));
            routes.put("daily_earning", new PageRoute(DailyEarnActivity.class, true));
            routes.put("chat_privateVideoDetail", new PageRoute(ChatPrivateVideoActivity.class, true));

            routes.put("my_follower", new PageRoute(SMFriendListActivity.class, true));
            routes.put("random_match", new PageRoute(RandomMatchActivity.class, true));
            routes.put("block_list", new PageRoute(BlockListActivity.class, true));

            routes.put("signin_email", new PageRoute(SignInWithEmailActivity.class, true));

            routes.put("sm_profile", new PageRoute(SMUserPrifileActivity.class, true));
            routes.put("sm_set_tag", new PageRoute(SMSetTagActivity.class, true));
            routes.put("sm_set_filter", new PageRoute(SMFilterActivity.class, true));
            routes.put("sm_friend_list", new PageRoute(SMFriendListActivity.class, true));
            routes.put("sm_signup_video", new PageRoute(SignUpSecondFragment.class, true));
            routes.put("sm_signup_photo", new PageRoute(SignUpUploadPhotoFragment.class, true));
            routes.put("sm_user_cover", new PageRoute(SMUserCoverActivity.class, true));


            pageIds = new HashMap<Class<?>, String>();
            // Each route overwrites the earlier entry for its class, so each class keeps one id in
            // pageIds.
            for (String key : routes.keySet()) {
                PageRoute route = routes.get(key);
                pageIds.put(route.activityClass, key);
            }
        }
    }


    public static void openSignUpVideo() {
        PageArguments args = new PageArguments();
        args.page_id = "sm_signup_video";
        navigate(args);
    }

    public static void openSignUpPhoto() {
        PageArguments args = new PageArguments();
        args.page_id = "sm_signup_photo";
        navigate(args);
    }

    public static void openFriendList() {
        PageArguments args = new PageArguments();
        args.page_id = "sm_friend_list";
        navigate(args);
    }

    public static void openSetFilter() {
        PageArguments args = new PageArguments();
        args.page_id = "sm_set_filter";
        navigate(args);
    }

    /**
     * from is forwarded unchanged as a String extra to the tag page.
     */
    public static void openSetTag(String from) {
        PageArguments args = new PageArguments();
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("from", from);
        args.arguments = arguments;
        args.page_id = "sm_set_tag";
        navigate(args);
    }


    /**
     * Uses sm_profile, the only id that navigate gives the push-up opening animation.
     */
    public static void openProfile(String uid) {
        PageArguments args = new PageArguments();
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("uid", uid);
        args.arguments = arguments;
        args.page_id = "sm_profile";
        navigate(args);
    }

    public static void openSignInEmail() {
        PageArguments args = new PageArguments();
        args.page_id = "signin_email";
        navigate(args);
    }

    public static void openRandomMatch() {
        PageArguments args = new PageArguments();
        args.page_id = "random_match";
        navigate(args);
    }

    public static void openMyFollower() {
        PageArguments args = new PageArguments();
        args.page_id = "my_follower";
        navigate(args);
    }

    /**
     * The whole message is serialized with Gson into the msg extra. A null message opens nothing.
     */
    public static void openPrivateVideoDetail(Message3 msg) {
        if(msg != null) {
            PageArguments args = new PageArguments();
            args.page_id = "chat_privateVideoDetail";
            String contactStr = new Gson().toJson(msg, Message3.class);
            final HashMap<String, String> arguments = new HashMap<String, String>();
            arguments.put("msg", contactStr);
            args.arguments = arguments;
            navigate(args);
        }
    }

    public static void openDailyEarning() {
        PageArguments args = new PageArguments();
        args.page_id = "daily_earning";
        navigate(args);
    }

    /**
     * The position is sent as a decimal string under index; for example, 3 becomes "3".
     */
    public static void openFeedVideo(int place) {
        PageArguments args = new PageArguments();
        args.page_id = "feed_video";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("index", place + "");
        args.arguments = arguments;
        navigate(args);
    }

    public static void openSetUserInfo() {
        PageArguments args = new PageArguments();
        args.page_id = "set_userinfo";
        navigate(args);
    }

    public static void openVideoMessage(String type) {
        PageArguments args = new PageArguments();
        args.page_id = "video_message";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("type", type);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * Converts a chat message list into a media list for the preview page and works out which
     * entry to show first. m_index is the position in the filtered media list, not in msgArray.
     */
    public static void openMediaPreview(int index, List<Message3> msgArray) {

        int target = 0;
        List<Message2.Media> regMedias = null;
        if(msgArray != null && msgArray.size() > 0){
            regMedias = new ArrayList<Message2.Media>();
            int current = 0;
            for(Message3 msg : msgArray){
                // 2 and 4 are the message types that carry media
                if(msg.getMsgType() == 2 || msg.getMsgType() == 4){
                    if(msg.getMedia() != null){
                        regMedias.add(Message2.Media.createFromUMedia(msg.getMedia()));
                        // index counts every message, but target is a position in the filtered
                        // list. Example: types 1, 2, 1, 4 with index 3 give entry 0 from the type
                        // 2 message, and at current 3 the type 4 message becomes entry 1, so
                        // target is 1. An index that falls on a non-media message, or on one with
                        // null media, leaves target at 0.
                        if(index == current){
                            target = regMedias.size() - 1;
                        }
                    }
                }

                // current advances for every message, media or not, so it tracks positions in
                // msgArray.
                current ++;
            }
        }
        PageArguments args = new PageArguments();
        args.page_id = "media_preview";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("m_index", target + "");
        // When msgArray is null or empty, regMedias stays null, Gson writes the text null into
        // m_list, and m_index is 0.
        String contactStr = new Gson().toJson(regMedias);
        arguments.put("m_list", contactStr);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * A null contact leaves contactStr null, so the user extra is put with a null value.
     */
    public static void openChat(ChatContact contact) {
        String contactStr = null;
        if(contact != null)
            contactStr = new Gson().toJson(contact, ChatContact.class);
        PageArguments args = new PageArguments();
        args.page_id = "chat";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("user", contactStr);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * 视频评论页
     */
    public static void openVideoComment(String uid, String vid) {
        PageArguments args = new PageArguments();
        args.page_id = "video_comment";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("vid", vid);
        arguments.put("uid", uid);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * 新小主展示页
     */
    public static void openNewProfile(String uid) {
        PageArguments args = new PageArguments();
        args.page_id = "new_profile";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("uid", uid);
        args.arguments = arguments;
        navigate(args);
    }

    public static void openShortVideo(String data) {
        PageArguments args = new PageArguments();
        args.page_id = "short_video";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("data", data);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * hide_head is added only when hideHead is true, so a missing key means the header is shown.
     */
    public static void openVideos(String uid, String index, boolean hideHead, String type) {
        PageArguments args = new PageArguments();
        args.page_id = "shot_video_preview";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("uid", uid);
        arguments.put("index", index);
        arguments.put("type", type);
        if (hideHead) arguments.put("hide_head", "1");
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * Always shows the header, because hideHead is passed as false.
     */
    public static void openPrivateVideos(String uid, String index, String type) {
        openVideos(uid, index, false, type);
    }

    /**
     * albumType is fixed at "2" for this page.
     */
    public static void openUploadCover(String uid) {
        PageArguments args = new PageArguments();
        args.page_id = "upload_cover";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("uid", uid);
        arguments.put("albumType", "2");
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * When StringUtil.isEmpty is true for forUserId, the extra is the empty string. sceneType is
     * passed as given.
     */
    public static void openVipBuy(String forUserId, String sceneType) {
        PageArguments args = new PageArguments();
        args.page_id = "vip_buy";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("forUserId", StringUtil.isEmpty(forUserId) ? "" : forUserId);
        arguments.put("sceneType", sceneType);
        args.arguments = arguments;
        navigate(args);
    }

    public static void openGiftRecv(String uid) {
        PageArguments args = new PageArguments();
        args.page_id = "gift_recv";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("uid", uid);
        args.arguments = arguments;
        navigate(args);
    }

    public static void openPersonalTag() {
        PageArguments args = new PageArguments();
        args.page_id = "personal_tag";
        navigate(args);
    }

    /**
     * The index is sent as a decimal string.
     */
    public static void openCallHistory(int index) {
        PageArguments args = new PageArguments();
        args.page_id = "call_history";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("index", index + "");
        args.arguments = arguments;
        navigate(args);
    }

    public static void openDiamondDetail(String history_id) {
        PageArguments args = new PageArguments();
        args.page_id = "diamond_detail";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("history_id", history_id);
        args.arguments = arguments;
        navigate(args);
    }

    public static void openCardDetail(String history_id) {
        PageArguments args = new PageArguments();
        args.page_id = "card_detail";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("history_id", history_id);
        args.arguments = arguments;
        navigate(args);
    }

    public static void openDiamondTransaction() {
        PageArguments args = new PageArguments();
        args.page_id = "diamond_transaction";
        navigate(args);
    }

    public static void openCardTransaction() {
        PageArguments args = new PageArguments();
        args.page_id = "card_transaction";
        navigate(args);
    }

    /**
     * Same argument handling as openVipBuy, but it targets the card purchase page.
     */
    public static void openCardBuy(String forUserId, String sceneType) {
        PageArguments args = new PageArguments();
        args.page_id = "card_buy";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("forUserId", StringUtil.isEmpty(forUserId) ? "" : forUserId);
        arguments.put("sceneType", sceneType);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * Every register helper opens the same register page and tells the sign-up method apart by its
     * loginType string: 1 here, and 6, 7, 8 and 3 in the others.
     */
    public static void openRegisterWithPhone(String code, String phone, String pwd) {
        PageArguments args = new PageArguments();
        args.page_id = "register";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("countryCode", code);
        arguments.put("phoneNumber", phone);
        arguments.put("password", pwd);
        arguments.put("loginType", "1");
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * openid and token are added only when they are non-null, so a missing value leaves its key
     * absent rather than null.
     */
    public static void openRegisterWithOpenId(String openid, String token) {
        PageArguments args = new PageArguments();
        args.page_id = "register";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        if (openid != null) arguments.put("openId", openid);
        if (token != null) arguments.put("accessToken", token);
        arguments.put("loginType", "6");
        args.arguments = arguments;
        navigate(args);
    }

    public static void openRegisterWithAccount(String account, String pwd) {
        PageArguments args = new PageArguments();
        args.page_id = "register";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("accountName", account);
        arguments.put("password", pwd);
        arguments.put("loginType", "7");
        args.arguments = arguments;
        navigate(args);
    }

    public static void openRegisterWithToken(String googleId, String token, String name, String photoUrl) {
        PageArguments args = new PageArguments();
        args.page_id = "register";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("accountName", googleId);
        arguments.put("accessToken", token);
        arguments.put("loginType", "8");
        arguments.put("nickName", name);
        arguments.put("avatarUrl", photoUrl);
        args.arguments = arguments;
        navigate(args);
    }


    public static void openRegisterWithAuthId(String authId, String token, String name, String photoUrl) {
        PageArguments args = new PageArguments();
        args.page_id = "register";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("authId", authId);
        arguments.put("accessToken", token);
        arguments.put("loginType", "3");
        arguments.put("nickName", name);
        arguments.put("avatarUrl", photoUrl);
        args.arguments = arguments;
        navigate(args);
    }



    public static void openMainMatchs() {
        PageArguments args = new PageArguments();
        args.page_id = "main_matchs";
        navigate(args);
    }

    /**
     * Starts an outgoing call with callFromType 4.
     */
    public static void openCallSend(String uid) {
        startCallChat(uid, 4);
    }

    /**
     * type is fixed to send_call, and the source number is sent as a decimal string under
     * callFromType.
     */
    public static void startCallChat(String uid, int source) {
        PageArguments args = new PageArguments();
        args.page_id = "call_chat";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("type", "send_call");
        arguments.put("uid", uid);
        arguments.put("callFromType", source + "");
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * The call id travels under type and the source under recovery, unlike the send_call helpers,
     * which use type for the fixed value send_call.
     */
    public static void openCallChatRecovery(String callId, int source) {
        PageArguments args = new PageArguments();
        args.page_id = "call_chat";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("type", callId);
        arguments.put("recovery", source + "");
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * Sends only the call id, under type, with no uid or source.
     */
    public static void openCallChatType(String callId) {
        PageArguments args = new PageArguments();
        args.page_id = "call_chat";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("type", callId);
        args.arguments = arguments;
        navigate(args);
    }

    public static void openCallChatUser(String uid, String param_uid) {
        openCallChatUserWithType(uid, param_uid, 0);
    }

    /**
     * The uid extra takes param_uid. callFromType is sent as a decimal string.
     */
    public static void openCallChatUserWithType(String uid, String param_uid, int callFromType) {
        PageArguments args = new PageArguments();
        args.page_id = "call_chat";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("type", "send_call");
        arguments.put("uid", param_uid);
        arguments.put("callFromType", callFromType + "");
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * page_id is also copied into the arguments, so MainTabActivity receives truthGame as an
     * extra. The route moves an existing MainTabActivity to the front.
     */
    public static void openTruthGameScan(String user_id) {
        PageArguments args = new PageArguments();
        args.page_id = "truthGame";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("user_id", user_id);
        arguments.put("type", "scan");
        arguments.put("page_id", args.page_id);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * Chooses google_login when AppHelper.isEnabled() is true or when MeowApp reports
     * isGoogleVersion, and login otherwise. Either id makes navigate reset the session and finish
     * the calling activity.
     */
    public static void openLoginPage()
    {
        PageArguments args = new PageArguments();
        if (AppHelper.isEnabled())
        {
            args.page_id = "google_login";
        }
        else
        {
            if(MeowApp.getInstance().isGoogleVersion()){
                args.page_id="google_login";
            }else{
                args.page_id = "login";
            }

        }

        navigate(args);
    }

    public static void openAccountLogin() {
        PageArguments args = new PageArguments();
        args.page_id = "account_login";
        navigate(args);
    }

    /**
     * tab clears activities above MainTabActivity and then finishes the activity it was opened
     * from.
     */
    public static void openTab() {
        PageArguments args = new PageArguments();
        args.page_id = "tab";
        navigate(args);
    }

    public static void openFindFriend() {
        PageArguments args = new PageArguments();
        args.page_id = "find_friend";
        navigate(args);
    }

    public static void openFindPassword() {
        PageArguments args = new PageArguments();
        args.page_id = "find_pwd";
        navigate(args);
    }

    public static void openFindPasswordByEmail() {
        PageArguments args = new PageArguments();
        args.page_id = "find_pwd_by_email";
        navigate(args);
    }

    /**
     * request_code 10001 makes navigate use startActivityForResult. The caller's onActivityResult
     * must check for 10001 to handle the result.
     */
    public static void openCountryCode() {
        PageArguments args = new PageArguments();
        args.page_id = "country_code";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("request_code", "10001");
        args.arguments = arguments;
        navigate(args);
    }

    public static void openWeb(String url) {
        PageArguments args = new PageArguments();
        args.page_id = "web";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("url", url);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * showNavi is encoded as 1 or 0 under navigation.
     */
    public static void openWebWithNavigation(String url, boolean showNavi) {
        PageArguments args = new PageArguments();
        args.page_id = "web";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("url", url);
        arguments.put("navigation", showNavi ? "1" : "0");
        args.arguments = arguments;
        navigate(args);
    }

    public static void openEditProfile() {
        PageArguments args = new PageArguments();
        args.page_id = "edit_profile";
        navigate(args);
    }

    public static void openAuthHost() {
        PageArguments args = new PageArguments();
        args.page_id = "auth_host";
        navigate(args);
    }

    /**
     * isLogin is set to "1" for the same auth_host page that openAuthHost opens without it.
     */
    public static void openAuthHostLogin() {
        PageArguments args = new PageArguments();
        args.page_id = "auth_host";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("isLogin", "1");
        args.arguments = arguments;
        navigate(args);
    }

    public static void openAuthApproved() {
        PageArguments args = new PageArguments();
        args.page_id = "auth_approved";
        navigate(args);
    }

    public static void openModifyVideoProfile(String type) {
        PageArguments args = new PageArguments();
        args.page_id = "modify_video_profile";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("type", type);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * isLogin is encoded as 1 or 2, not 1 or 0, while isFemale is 1 or 0.
     */
    public static void openModifyVideoProfileWithGender(String type, boolean isGirl, boolean isLogin) {
        PageArguments args = new PageArguments();
        args.page_id = "modify_video_profile";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("type", type);
        arguments.put("isLogin", isLogin ? "1" : "2");
        arguments.put("isFemale", (isGirl) ? "1" : "0");
        args.arguments = arguments;
        navigate(args);
    }

    public static void openLanguage() {
        PageArguments args = new PageArguments();
        args.page_id = "language";
        navigate(args);
    }

    /**
     * Sends only uid, while openChat sends a serialized contact under user; both use the chat
     * route.
     */
    public static void openChatWithUid(String uid) {
        PageArguments args = new PageArguments();
        args.page_id = "chat";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("uid", uid);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * img is sent under content and choicesStr under from, next to user_id and type.
     */
    public static void openReport(String uid, String choicesStr, String typeId, String img) {
        PageArguments args = new PageArguments();
        args.page_id = "report";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("user_id", uid);
        arguments.put("from", choicesStr);
        arguments.put("type", typeId);
        arguments.put("content", img);
        args.arguments = arguments;
        navigate(args);
    }

    /**
     * Reports a page start only for classes that have a title; unlisted classes are ignored. Pair
     * it with dismissPageByClass using the same class and context so the end event carries the
     * same title.
     */
    public static void openPageByClass(Context context, Class<?> clazz)
    {
        String title = getTitleForClass(clazz, context);
        if (!StringUtil.isNullString(title)) {
            EventTracker.getInstance().onPageStart(context, title);
        }
    }

    /**
     * Uses the same title lookup as openPageByClass, so a start and its end are reported under one
     * title.
     */
    public static void dismissPageByClass(Context context, Class<?> clazz)
    {
        String title = getTitleForClass(clazz, context);
        if (!StringUtil.isNullString(title)) {
            EventTracker.getInstance().onPageEnd(context, title);
        }
    }

    /**
     * Forwards a non-empty page id directly as an event, without the title lookup.
     */
    public static void openPageById(Context context, String pid) {
        if(!StringUtil.isNullString(pid))
            EventTracker.getInstance().onPageEvent(context, pid);
    }

    /**
     * Catches any exception thrown by navigate and logs its message. String.valueOf turns a null
     * message into the text null.
     */
    public static void openPageSafely(String page) {
        try {
            // navigate
            PageArguments args = new PageArguments();
            args.page_id = page;
            PageRouter.navigate(args);
        } catch (Exception e) {
            Log.e("APP", String.valueOf(e.getMessage()));
        }
    }

    /**
     * code goes in as request_code, so the recorder is started for result and replies to the
     * current activity. video selects video_type 1, otherwise 2, and min_time is fixed at 5000.
     */
    public static void openMediaRecorder(int code, boolean video) {
        PageArguments args = new PageArguments();
        args.page_id = "media_recorder";
        final HashMap<String, String> arguments = new HashMap<String, String>();
        arguments.put("request_code", "" + code);
        arguments.put("min_time", "5000");
        arguments.put("video_type", video ? "1" : "2");
        args.arguments = arguments;

        PageRouter.navigate(args);
    }

    public static void openBlockList() {
        PageArguments args = new PageArguments();
        args.page_id = "block_list";
        navigate(args);
    }
}
