package com.brarano.app.common;

import android.content.Context;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;

/**
 * Every URL the app calls. All of them are built from one setting: the base HTTP and WebSocket URLs in
 * res/values/config.xml (R.string.api_base_url, R.string.ws_base_url), read when the class is first used.
 * Urls with %s are filled with StringUtil.format2; the others get ids or query strings appended.
 */
public class ApiUrls {

    private static final String apiBaseUrl;
    private static final String wsBaseUrl;

    static {
        Context context = MeowApp.getAppContext();
        apiBaseUrl = context.getString(R.string.api_base_url);
        wsBaseUrl = context.getString(R.string.ws_base_url);
    }

    private static final String API = apiBaseUrl + "/api";
    private static final String WEB = apiBaseUrl + "/web";

    /** websocket of the signed-in user, %s = uid */
    public static String wsMeowUrl = wsBaseUrl + "/%s";

    // account and device
    public static String syncUrl = API + "/device/sync";
    public static String signinUrl = API + "/account/signin";
    public static String signoutUrl = API + "/account/signout";
    public static String signupUrl = API + "/account/signup";
    public static String heartbeatUrl = API + "/account/heartbeat";
    public static String geoInfoUrl = API + "/geo/info";
    public static String geoCallbackUrl = API + "/geo/callback";
    public static String configSyncUrl = API + "/config/sync";
    public static String accountBindUrl = API + "/account/bind";
    public static String changePassAltUrl = API + "/account/appeal";
    public static String changePasswordUrl = API + "/account/password/change";
    public static String resetPasswordUrl = API + "/account/password/reset";
    public static String phoneStatusUrl = API + "/account/phone/status";
    public static String phoneVerifyUrl = API + "/account/phone/verify";
    public static String pincodeApplyUrl = API + "/account/pincode/apply";
    public static String emailPincodeAuthUrl = API + "/account/email/pincode";
    public static String verifyUsernameUrl = API + "/account/username/verify";
    public static String cognitoTokenUrlRef = API + "/upload/cognito/token";
    public static String firebaseLogUrl = API + "/log/firebase";
    public static String checkVersionUrl = API + "/app/version";
    public static String pushCallbackUrl = API + "/push/callback";
    /** %s = uid */
    public static String osLanguageUrl = API + "/user/%s/language";

    // user
    public static String userUpdateUrl = API + "/user/update";
    public static String userSettingsUrl = API + "/user/settings";
    public static String userConfigUrl = API + "/user/config";
    /** + uid */
    public static String userProfileTidUrl = API + "/user/profile/";
    /** %s = uid */
    public static String userSearchUrl = API + "/user/search/%s";
    public static String searchUsersUrl = API + "/user/search";
    public static String recommendUsersUrl = API + "/user/recommend";
    public static String statisInfoUrl = API + "/user/statis";
    public static String assetInfoUrl = API + "/user/asset";
    /** + uid */
    public static String profileCoinUrl = API + "/user/coin/";
    public static String tagListUrl = API + "/tag/list";
    public static String tagUserSetUrl = API + "/tag/user/set";
    /** %s = tid */
    public static String userCommentUrl = API + "/user/comment/%s";
    public static String femaleHostPopUrl = API + "/user/host/pop";
    public static String mobileContactsUrl = API + "/contacts/mobile";
    public static String facebookContactsUrl = API + "/contacts/facebook";

    // relations
    /** %s = op type, %s = uid */
    public static String relationUrl = API + "/relation/%s/%s";
    /** %s = uid */
    public static String relationCheckUrl = API + "/relation/check/%s";
    public static String relationBatchesUrl = API + "/relation/batches";
    /** + "/" + type + "?page=..." */
    public static String relationListUrl = API + "/relation/list";
    public static String relationStatusUrl = API + "/relation/status";
    public static String blacklistUrl = API + "/relation/blacklist";
    public static String blackHandleUrl = API + "/relation/blacklist/handle";

    // hosts, calls and matches
    public static String hostListUrl = API + "/host/list";
    public static String anchorCallUrl = API + "/anchor/call";
    public static String anchorRefuseCallUrl = API + "/anchor/call/refuse";
    public static String anchorQuitUrl = API + "/anchor/quit";
    public static String anchorLevelUrl = API + "/anchor/level";
    public static String anchorUserStateUrl = API + "/anchor/user/state";
    public static String anchorDiamondHistoryUrl = API + "/anchor/diamond/history";
    /** %s = broadcast 1/0, %s = anchor type */
    public static String presenterUrl = API + "/anchor/presenter?broadcast=%s&anchorType=%s";
    public static String updateHostPriceUrl = API + "/anchor/price/update";
    public static String priceSwitchUrl = API + "/anchor/price/switch";
    public static String levelConfigUrl = API + "/anchor/level/config";
    public static String viewerCallUrl = API + "/call/viewer";
    public static String viewerNoAnswerUrl = API + "/call/viewer/noanswer";
    /** %s = type, %s = page */
    public static String viewerMatchesUrl = API + "/match/viewer?type=%s&page=%s";
    /** + "?type=..." */
    public static String viewerExchangeMatchesUrl = API + "/match/viewer/exchange";
    public static String callStatusUrl = API + "/call/status";
    public static String checkCallUrl = API + "/call/check";
    public static String busyCallUrl = API + "/call/busy";
    public static String roomStatusUrl = API + "/call/room/status";
    public static String fakeCallUrl = API + "/call/fake";
    public static String fakeCallMessageUrl = API + "/call/fake/message";
    public static String fakeGameOverTimeUrl = API + "/call/fake/overtime";
    /** %s = type */
    public static String callHistoryUrl = API + "/call/history/%s";
    /** %s = type */
    public static String callHistoryDeleteUrl = API + "/call/history/%s/delete";
    public static String callHistoryStatisUrl = API + "/call/history/statis";
    public static String matchCallUrl = API + "/match/call";
    public static String matchQuitUrl = API + "/match/quit";
    public static String matchHeartbeatUrl = API + "/match/heartbeat";
    public static String matchHistoryUrl = API + "/match/history";
    public static String matchDiamondHistoryUrl = API + "/match/diamond/history";
    /** + "?gid=..." */
    public static String gameHeartbeatUrl = API + "/game/heartbeat";
    public static String playGameUrl = API + "/game/play";
    public static String reportStreamUrl = API + "/call/stream/report";
    public static String reportUrl = API + "/report";
    public static String reportConfigUrl = API + "/report/config";

    // albums and videos
    /** %s = uid, %s = type */
    public static String albumListUrl = API + "/album/list/%s/%s";
    /** %s = type, %s = group type, %s = tid, %s = page, %s = size */
    public static String albumGroupListUrl = API + "/album/group/list?type=%s&groupType=%s&tid=%s&page=%s&size=%s";
    /** + uid + "/" + vid */
    public static String albumSingleUrl = API + "/album/single/";
    /** %s = type */
    public static String albumSaveUrl = API + "/album/save/%s";
    /** %s = type */
    public static String albumDeleteUrl = API + "/album/delete/%s";
    public static String albumSetCoverUrl = API + "/album/cover";
    /** + "/" + type */
    public static String albumBuyUrl = API + "/album/buy";
    /** + "?page=..." */
    public static String albumMoreMatchesUrl = API + "/album/matches";
    public static String changeCoverUrl = API + "/album/cover/change";
    public static String videoStatisticsUrl = API + "/video/statistics";
    public static String videoLikeUrl = API + "/video/like";
    public static String videoDislikeUrl = API + "/video/dislike";
    public static String videoCommentSaveUrl = API + "/video/comment/save";
    public static String videoCommentListUrl = API + "/video/comment/list";
    public static String videoHistoryUrl = API + "/video/history";

    // gifts, cards, diamonds and payments
    /** + uid */
    public static String allGiftListUrl = API + "/gift/all/";
    public static String getGiftsUrl = API + "/gift/list";
    public static String sendGiftUrl = API + "/gift/send";
    public static String askGiftUrl = API + "/gift/ask";
    public static String giftHistoryUrl = API + "/gift/history";
    public static String userCardUrl = API + "/card/user";
    public static String utoCardUrl = API + "/card/uto";
    public static String cardSendUrl = API + "/card/send";
    public static String userCardHistoryUrl = API + "/card/history";
    /** %s = tid */
    public static String userCardHistoryByIdUrl = API + "/card/history/%s";
    public static String cardPackageUrl = API + "/pay/package/card";
    public static String vipPackageUrl = API + "/pay/package/vip";
    public static String userDiamondUrl = API + "/diamond/user";
    /** %s = gid */
    public static String diamondHistoryUrl = API + "/diamond/history/%s";
    public static String balanceListUrl = API + "/diamond/balance";
    public static String pointsUrl = API + "/diamond/points";
    public static String cashBindAltUrl = API + "/cash/bind";
    public static String withdrawHistoryUrl = API + "/cash/withdraw/history";
    public static String paymentChannelUrl = API + "/pay/channel";
    public static String paymentCallbackUrl = API + "/pay/callback";
    public static String orderPayUrl = API + "/pay/order";
    /** %s = order type id */
    public static String orderStateUrl = API + "/pay/order/state/%s";

    // invites, tasks, shares and others
    public static String inviteCodeUrl = API + "/invite/code";
    public static String exchangeInviteCodeUrl = API + "/invite/exchange";
    public static String taskListUrl = API + "/task/list";
    public static String taskDetailUrl = API + "/task/detail";
    public static String callbackShareUrl = API + "/share/callback";
    public static String shareContentUrl = API + "/share/content";
    /** + "?s=..&t=..&f=.." */
    public static String reportShareUrl = API + "/share/report";
    /** + "?type=..." */
    public static String activityListUrl = API + "/activity/list";
    public static String authFormUrl = API + "/auth/form";
    public static String authInfoUrl = API + "/auth/info";
    public static String uploadUrl = API + "/upload/form";
    /** + bucket + "/" : form upload service (stands for upyun) */
    public static String upyunApiUrl = apiBaseUrl + "/upyun/";
    /** object storage (stands for Amazon S3), path-style: /s3/bucket/key */
    public static String s3Url = apiBaseUrl + "/s3";
    /** security token service (stands for AWS STS) that turns the Cognito token into upload credentials */
    public static String stsUrl = apiBaseUrl + "/sts";
    /** host that the network check pings */
    public static String pingUrl = apiBaseUrl + "/";
    /** translation service (stands for Google Translate) */
    public static String translateUrl = apiBaseUrl + "/translate/v2";

    // web pages
    public static String WITHDRAW_HELP_URL = WEB + "/withdraw/help";
    public static String withdrawPageUrl = WEB + "/withdraw";
    public static String explanationUrl = WEB + "/explanation";
    public static String liveManConventionUrl = WEB + "/liveman/convention";
    public static String applyLiveHelpUrl = WEB + "/apply/help";
    public static String regConventionUrl = WEB + "/reg/convention";
    public static String privacyPolicyUrl = WEB + "/privacy";
    public static String guideUrl = WEB + "/guide";
    public static String socoShareUrl = WEB + "/share";
}
