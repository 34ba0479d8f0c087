/*
 * Sends account requests through NetworkManager and applies their replies to app-wide state. These
 * cover sign-in, sign-up, verification codes, password changes, device registration, heartbeat and
 * geo lookup. Each request method checks a per-kind pending flag, sets it, and passes this object
 * as the reply receiver. Replies given to onAsynThread go on to onMainThread, which clears the
 * flag, reads the "req", "resp" and "result" bundle entries, updates MeowApp and AppSettings, and
 * posts an AuthResultEvent on EventBus. A main-looper Handler runs a 60-second countdown posted as
 * CountdownEvent; it starts after a successful code request and is cancelled by sign-in and
 * several verification outcomes.
 */
package com.brarano.app.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.UploadLogic.UploadEvent;
import com.brarano.app.logic.location.LocationHandler;
import com.brarano.app.logic.location.LocationHelper;
import com.brarano.app.logic.message.WebSocketChatManager;
import com.brarano.app.logic.translate.MessageManager;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.AuthorizationMessages.Authorization;
import com.brarano.app.logic.request.AccountApi.ThirdPartyRequest;
import com.brarano.app.logic.request.AccountApi.ThirdPartyResponse;
import com.brarano.app.logic.request.AccountBindMessages.AccountBindRequest;
import com.brarano.app.logic.request.AccountBindMessages.AccountBindResponse;
import com.brarano.app.logic.request.AccountMessages.AccountAppealRequest;
import com.brarano.app.logic.request.AccountMessages.AccountResponse;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.ChangePasswordMessages.ChangePasswordRequest;
import com.brarano.app.logic.request.ChangePasswordMessages.ChangePasswordResponse;
import com.brarano.app.logic.request.CheckUsernameApi.CheckUsernameRequest;
import com.brarano.app.logic.request.DeviceMessages.DeviceRegisterRequest;
import com.brarano.app.logic.request.DeviceMessages.DeviceResponse;
import com.brarano.app.logic.request.EmailMessages.EmailCodeRequest;
import com.brarano.app.logic.request.EmailMessages.EmailResponse;
import com.brarano.app.logic.request.GeoInfoApi.GeoInfoRequest;
import com.brarano.app.logic.request.GeoInfoApi.GeoInfoResponse;
import com.brarano.app.logic.request.HeartbeatApi.HeartbeatRequest;
import com.brarano.app.logic.request.HeartbeatApi.HeartbeatResponse;
import com.brarano.app.logic.request.HeartbeatApi.PositionInfo;
import com.brarano.app.logic.request.Location2.LocationRequest2;
import com.brarano.app.logic.request.LoginApi.LoginRequest;
import com.brarano.app.logic.request.LoginApi.LoginResponse;
import com.brarano.app.logic.request.NameMessages.NameUsedResponse;
import com.brarano.app.logic.request.PhoneStatusMessages.PhoneStatusRequest;
import com.brarano.app.logic.request.PhoneStatusMessages.PhoneStatusResponse;
import com.brarano.app.logic.request.PhoneVerifyMessages.PhoneVerifyRequest;
import com.brarano.app.logic.request.PhoneVerifyMessages.PhoneVerifyResponse;
import com.brarano.app.logic.request.SignOutApi.SignOutRequest;
import com.brarano.app.logic.request.SignOutApi.SignOutResponse;
import com.brarano.app.logic.request.ResetPasswordMessages.ResetPasswordRequest;
import com.brarano.app.logic.request.ResetPasswordMessages.ResetPasswordResponse;
import com.brarano.app.logic.request.SyncMessages.SyncRequest;
import com.brarano.app.logic.request.SyncMessages.SyncResponse;
import com.brarano.app.logic.request.UserData;
import com.brarano.app.logic.request.VerifyCodeApi.VerifyCodeRequest;
import com.brarano.app.logic.request.VerifyCodeApi.VerifyCodeResponse;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.logic.videogame.ChatListManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoGameChatManager;
import com.brarano.app.logic.videogame.VideoGameMessageSync;
import com.brarano.app.logic.videogame.VipCardReporter;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.service.HandlerServiceManager;
import com.brarano.app.service.ServiceHandler;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Eager singleton built on ThreadDispatcher, which supplies the onAsynThread/onMainThread pair and
 * sendToMainThread used to hop replies onto the main thread.
 */
public class AccountManager extends ThreadDispatcher {

    /**
     * Created at class initialisation, so the EventBus registration in the constructor happens
     * once for the process.
     */
    private static AccountManager instance = new AccountManager();
    /**
     * Each pending flag blocks a second request of the same kind until the matching onMainThread
     * branch sets it back to false. If no reply reaches that branch, the flag stays true and later
     * calls of that kind return without sending.
     */
    private boolean syncInProgress = false;
    private boolean changePasswordPending = false;
    private boolean signInPending = false;
    private boolean thirdPartySignInPending = false;
    private boolean deviceIdPending = false;
    private boolean phoneVerifyPending = false;
    private boolean phoneCheckPending = false;
    private boolean codeCheckPending = false;
    private boolean notifyPending = false;
    private boolean usernameCheckPending = false;
    private boolean pushInfoPending = false;
    private boolean configPending = false;
    private boolean resetPending = false;
    private boolean nameCheckPending = false;
    private boolean feedbackPending = false;
    private boolean pinResetPending = false;
    /**
     * onFileUploadEvent sets uploadedUrl from an upload event whose key equals pendingUploadKey.
     * While pendingUploadKey is null, no key can equal it, so every upload event is ignored.
     */
    private String uploadedUrl = null;
    private String pendingUploadKey = null;
    /**
     * Reason strings placed in outgoing requests: requestCodeCheckDefault sends REASON_0 and
     * requestPhoneVerifyAlt sends REASON_2.
     */
    public static String REASON_0 = "0";
    public static String REASON_1 = "1";
    public static String REASON_2 = "2";
    public static String REASON_3 = "3";

    /**
     * Created lazily by startCountdown on the main looper. What code 0 and code 1 messages do is
     * described in the comment inside startCountdown.
     */
    private Handler countdownHandler;
    /**
     * Starting value of every countdown. Because the ticks run down to zero inclusive, a full run
     * posts 61 events, from 60 to 0.
     */
    private final int COUNTDOWN_SECONDS = 60;
    /**
     * Seconds left. It drops to -1 after the tick that posts 0, and that value stops the tick
     * chain.
     */
    private int countdown;
    /**
     * Set true when a countdown starts, and false once the count goes below zero.
     */
    private boolean countdownRunning = false;
    private boolean emailCheckPending = false;

    /**
     * Posted once for each reply that onMainThread handles. The inherited count holds the result
     * code and position holds the message code. info carries the server text for some outcomes,
     * mostly failures. payload depends on the code: a uid for 8, a Boolean from isNameUsed for
     * 141, the response data for 3 and 4, and the request reason for 9.
     */
    public static class AuthResultEvent extends PageInfo {
        public String info;
        public BaseResponse data;
        private Object payload;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        /**
         * Both aliases return the same info field as getInfo.
         */
        public String getMessage() { return info; }
        public String getErrorMsg() { return info; }

        public BaseResponse getData() {
            return data;
        }

        public void setData(BaseResponse data) {
            this.data = data;
        }

        /**
         * Unchecked generic cast. Because of erasure, a wrong type only fails with
         * ClassCastException where the caller assigns the result, not inside this method.
         */
        public <T> T getPayload() {
            return (T) payload;
        }

        public Object getRawPayload() {
            return payload;
        }

        public void setPayload(Object payload) {
            this.payload = payload;
        }
    }

    /**
     * Posted on every countdown tick and every reset. count2 is the number of seconds shown for
     * that tick.
     */
    public static class CountdownEvent extends PageInfo {
        private int count2;
        private String label;

        public String getLabel() {
            return label;
        }

        public int getCount2() {
            return count2;
        }

        public void setCount2(int count2) {
            this.count2 = count2;
        }

        /**
         * Alias of getCount2.
         */
        public int getLeftSecond() { return count2; }
        public String getErrorMessage() { return label; }
    }

    private AccountManager() {
        EventBus.getDefault().register(this);
    }

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Passes each listed message code on unchanged to the main thread. Any other code, for example
     * 2, stops here, and onMainThread never sees it or posts an event for it.
     */
    @Override
    public void onAsynThread(Message message) {
        if (message.what == 6) {
            sendToMainThread(message);
        } else if (message.what == 5) {
            sendToMainThread(message);
        } else if (message.what == 41) {
            sendToMainThread(message);
        } else if (message.what == 3) {
            sendToMainThread(message);
        } else if (message.what == 4) {
            sendToMainThread(message);
        } else if (message.what == 28) {
            sendToMainThread(message);
        } else if (message.what == 9) {
            sendToMainThread(message);
        } else if (message.what == 7) {
            sendToMainThread(message);
        } else if (message.what == 10) {
            sendToMainThread(message);
        } else if (message.what == 11) {
            sendToMainThread(message);
        } else if (message.what == 27) {
            sendToMainThread(message);
        } else if (message.what == 31) {
            sendToMainThread(message);
        } else if (message.what == 8) {
            sendToMainThread(message);
        } else if (message.what == 41) {
            sendToMainThread(message);
        } else if (message.what == 141) {
            sendToMainThread(message);
        } else if (message.what == 143) {
            sendToMainThread(message);
        } else if (message.what == 144) {
            sendToMainThread(message);
        } else if (message.what == 142) {
            sendToMainThread(message);
        } else if (message.what == 197) {
            sendToMainThread(message);
        }
    }

    /**
     * Builds one AuthResultEvent, fills it in the branch chosen by msg.what, and always posts it
     * at the end. A missing bundle gives result 1. A bundle without a "result" key gives 0,
     * because Bundle.getInt returns 0 for an absent key. Most branches treat 0 as success.
     */
    @Override
    public void onMainThread(Message msg) {
        AuthResultEvent evt = new AuthResultEvent();
        Bundle b = msg != null ? msg.getData() : null;
        int res = b == null ? 1 : b.getInt("result");
        // Code 6 only clears its flag; the shared post at the end still reports the result.
        if (msg.what == 6) {
            syncInProgress = false;
            SyncRequest req = (SyncRequest) b.getSerializable("req");
            SyncResponse resp = (SyncResponse) b.getSerializable("resp");
        } else if (msg.what == 5) {
            // Code 5 copies the server info into the event only when the result is 1.
            changePasswordPending = false;
            ChangePasswordRequest req = (ChangePasswordRequest) b.getSerializable("req");
            ChangePasswordResponse resp = (ChangePasswordResponse) b.getSerializable("resp");
            if (resp != null && res == 1) {
                evt.setInfo(resp.getInfo());
            }
        } else if (msg.what == 41) {
            // resetPending is also cleared by the code 9 branch, because requestPhoneRegistration
            // sets this same flag for its PhoneVerifyRequest.
            resetPending = false;
            ResetPasswordRequest req = (ResetPasswordRequest) b.getSerializable("req");
            ResetPasswordResponse resp = (ResetPasswordResponse) b.getSerializable("resp");
        } else if (msg.what == 8) {
            // Code 8 carries the uid from the phone-status response as the event payload. Without
            // a bundle, only the flag is cleared.
            phoneCheckPending = false;
            if (b != null) {
                PhoneStatusRequest req = (PhoneStatusRequest) b.getSerializable("req");
                PhoneStatusResponse resp = (PhoneStatusResponse) b.getSerializable("resp");
                if (resp != null) {
                    evt.setPayload(resp.getuId());
                }
            }
        } else if (msg.what == 11) {
            // Code 11 only clears the flag set by requestUsernameCheck.
            usernameCheckPending = false;
        } else if (msg.what == 141) {
            // Code 141 puts the isNameUsed Boolean into the payload only when the result is 0.
            nameCheckPending = false;
            if (b != null) {
                NameUsedResponse resp = (NameUsedResponse) b.getSerializable("resp");
                if (res == 0) {
                    evt.setPayload(resp.isNameUsed());
                }
            }
        } else if (msg.what == 3) {
            // Code 3 handles the reply to every sign-in method, because all of them send a
            // LoginRequest. The result is logged before any checks.
            signInPending = false;
            LoginRequest req = (LoginRequest) b.getSerializable("req");
            LoginResponse resp = (LoginResponse) b.getSerializable("resp");
            AppLogger.logMessage("signin resp ret= " + res);
            // If any of the bundle, request or response is missing, the event is posted with
            // neither info nor payload.
            if (b == null || req == null || resp == null) {
            } else if (res == 0) {
                // Marks the app as signed in and stores the app-store and match-switch values
                // before the startup calls below, which run after these values are set.
                MeowApp.getInstance().setAppStore(resp.getAppstore());
                MeowApp.getInstance().setSignInState(1);
                MeowApp.getInstance().setMatchSwitch(resp.getMatchSwitch());
                // Tokens are replaced only when the response has an authorization block; otherwise
                // the earlier tokens stay in MeowApp.
                Authorization authorization = resp.getAuthorization();
                if (authorization != null) {
                    MeowApp.getInstance().setAccessToken(authorization.getAccessToken());
                    MeowApp.getInstance().setRefreshToken(authorization.getRefreshToken());
                }
                if (resp.getData() != null) {
                    // The chat token is set before cancelAll runs on MessageManager.
                    MessageManager.getInstance().setApiKey(resp.getData().getChatToken());
                    MessageManager.getInstance().cancelAll();
                    MeowApp.getInstance().setUid(resp.getData().getUid());
                    // The tracker's user id is set only for a uid that is non-empty and not "0".
                    if (!StringUtil.isEmpty(resp.getData().getUid()) && !"0".equals(resp.getData().getUid())) {
                        EventTracker.getInstance().setUserId(resp.getData().getUid());
                    }

                    // The diamond count is stored only when it is positive, so 0 keeps the stored
                    // value.
                    if (resp.getData().getDiamond() > 0) {
                        AppSettings.setDiamondDoller(resp.getData().getDiamond());
                    }
                }

                // Stops any verification countdown, because sign-in has finished.
                cancelCountdown();

                // Startup sequence after sign-in: heartbeat, location, websocket, profile, upload
                // credentials, call state, chat lists, message sync, pending purchase retry and
                // block list.
                HandlerServiceManager.triggerHeartbeat();
                LocationHandler.getInstance().requestLocation();

                WebSocketChatManager.connectWebsocket();
                UserProfileCache.getInstance().refreshCurrentUserFirst();
                UploadLogic.getInstance().requestCredentials();
                VideoCallManager.getInstance().resetState();

                // Clears the active-close mark that tryAutoSignIn checks before it tries to sign
                // in.
                NetworkManager.setActiveWsClose(false);
                VideoGameChatManager.getInstance();

                ChatListManager.getInstance().getItems();
                VideoGameMessageSync.getInstance().syncMessages();
                VideoCallManager.getInstance().getMyCodeInfo();

                PurchaseManager.getInstance().retryPendingOrder();
                BlockListManager.getInstance().loadBlockList();

                // The request is known to be non-null here, because of the check above. Its
                // credentials are saved so that tryAutoSignIn can rebuild a request of the same
                // sign type later.
                if (req != null) {
                    if (!StringUtil.isNullString(req.getPhoneNumber())) {
                        AppSettings.setPhoneNum(req.getPhoneNumber());
                    }
                    if (req.getPassword() != null && req.getPassword().length() > 0) {
                        AppSettings.setPassword(req.getPassword());
                    }

                    if (req.getAccountName() != null && req.getAccountName().length() > 0) {
                        AppSettings.setUsername(req.getAccountName());
                    }

                    if (req.getCode() != null) {
                        AppSettings.setCountryCode(req.getCode());
                    }
                    if (req.getSignType() != null) {
                        // Integer.valueOf needs a numeric string. The fixed-type sign-in methods
                        // send "2", "3", "5", "6", "7" or "8", and requestSignIn sends whatever
                        // type its caller passes.
                        int signType = Integer.valueOf(req.getSignType());
                        AppSettings.setSignType(signType);
                        // For sign types 5, 7, 8 and 3, the data is marked needVerify=1 before it
                        // becomes the payload. For example, requestSignInByAccount sends "5", so
                        // its subscribers see the flag set.
                        if ((signType == 5 || signType == 7 || signType == 8 || signType == 3) && resp.getData() != null) {
                            resp.getData().setNeedVerify(1);
                        }
                    }
                    if (req.getAuthId() != null) {
                        AppSettings.setAuthId(req.getAuthId());
                    }
                    if (req.getAccessToken() != null) {
                        AppSettings.setSnsToken(req.getAccessToken());
                    }
                }
                if (resp != null && resp.getData() != null) {
                    evt.setPayload(resp.getData());
                }
            } else {
                // Failed sign-in: the event carries the server info text.
                evt.setInfo(resp.getInfo());
            }
        } else if (msg.what == 4) {
            // Code 4 handles the reply to requestSignUpByType7, 8 and 3, which all send a
            // ThirdPartyRequest. Success applies uid, diamonds and tokens, then refreshes the
            // current user.
            thirdPartySignInPending = false;
            if (b != null) {
                ThirdPartyRequest req = (ThirdPartyRequest) b.getSerializable("req");
                ThirdPartyResponse resp = (ThirdPartyResponse) b.getSerializable("resp");
                if (res == 0) {
                    if (resp != null) {
                        if (resp.getData() != null) {
                            MeowApp.getInstance().setUid(resp.getData().getUid());
                            EventTracker.getInstance().setUserId(resp.getData().getUid());
                            // Reports a successful sign-up together with the auth type from the
                            // request, which pairs with the reportClickSignup call made when the
                            // request was sent.
                            VipCardReporter.getInstance().reportSignupSuccess(resp.getData().getUid(), req.getAuthType());

                            if (resp.getData().getDiamond() > 0) {
                                AppSettings.setDiamondDoller(resp.getData().getDiamond());
                            }
                        }
                        Authorization authorization = resp.getAuthorization();
                        if (authorization != null) {
                            MeowApp.getInstance().setAccessToken(authorization.getAccessToken());
                            MeowApp.getInstance().setRefreshToken(authorization.getRefreshToken());
                        }

                        UserProfileCache.getInstance().refreshCurrentUser();
                    }

                    if (resp != null && resp.getData() != null) {
                        evt.setPayload(resp.getData());
                    }

                    // Saves the sign-up type as the sign type, so tryAutoSignIn later picks the
                    // matching sign-in method: "7" maps to requestSignInByUsername.
                    if (req.getAuthType() != null) {
                        AppSettings.setSignType(Integer.valueOf(req.getAuthType()));
                    }
                    if (req.getAuthId() != null) {
                        AppSettings.setAuthId(req.getAuthId());
                    }
                    if (req.getAccessToken() != null) {
                        AppSettings.setSnsToken(req.getAccessToken());
                    }
                    if (req.getInterest() != null) {
                        // The interest string falls back to 2 when it cannot be parsed. "1" saves
                        // 1, while "x" saves 2.
                        int interestGender = 2;
                        try {
                            interestGender = Integer.parseInt(req.getInterest());
                        } catch (NumberFormatException e) {
                        }
                        AppSettings.setWantGender(interestGender);
                    }
                    cancelCountdown();
                }
            }
        } else if (msg.what == 28) {
            // Code 28 handles device registration. On a non-zero result nothing is stored.
            deviceIdPending = false;
            DeviceRegisterRequest req = (DeviceRegisterRequest) b.getSerializable("req");
            DeviceResponse resp = (DeviceResponse) b.getSerializable("resp");
            if (b == null || res != 0) {
            } else {
                MeowApp.getInstance().setAppStore(resp.getAppstore());
                AppSettings.setDeviceId(resp.getDeviceId());
                // The Collect_Device event is tracked only when the server returned a non-empty
                // device id.
                if (!StringUtil.isEmpty(resp.getDeviceId())) {
                    Map<String, String> m = new HashMap<>();
                    m.put("device_Id", resp.getDeviceId());
                    EventTracker.getInstance().trackEvent(MeowApp.getInstance(), "Collect_Device", m);
                }
            }
        } else if (msg.what == 7) {
            // Code 7 handles requestCodeCheck. On success it saves any tokens and uid, then
            // restarts the 60-second countdown.
            codeCheckPending = false;
            VerifyCodeRequest req = (VerifyCodeRequest) b.getSerializable("req");
            VerifyCodeResponse resp = (VerifyCodeResponse) b.getSerializable("resp");
            if (b != null) {
                if (res == 0) {
                    if (resp != null && resp.getAuthorization() != null) {
                        Authorization authorization = resp.getAuthorization();
                        MeowApp.getInstance().setUid(authorization.getUid());
                        MeowApp.getInstance().setAccessToken(authorization.getAccessToken());
                        MeowApp.getInstance().setRefreshToken(authorization.getRefreshToken());
                    }
                    startCountdown();
                } else if (req != null) {
                    // On failure the event gets the server info, or "" when there was no response.
                    evt.setInfo(resp != null ? resp.getInfo() : "");
                }
            }
        } else if (msg.what == 9) {
            // Code 9 handles every PhoneVerifyRequest sender. Both flags are cleared, so whichever
            // of the three senders is waiting can send again.
            phoneVerifyPending = false;
            resetPending = false;
            PhoneVerifyRequest req = (PhoneVerifyRequest) b.getSerializable("req");
            PhoneVerifyResponse resp = (PhoneVerifyResponse) b.getSerializable("resp");
            if (b == null || req == null || resp == null) {
            } else {
                evt.setInfo(resp.getInfo());
                evt.setData(resp);
            }
            // The uid and tokens are applied whenever they are present, even when the result is
            // not 0.
            if (resp != null && resp.getData() != null) {
                UserData userData = resp.getData();
                MeowApp.getInstance().setUid(userData.getuId());
            }
            if (resp != null && resp.getAuthorization() != null) {
                Authorization authorization = resp.getAuthorization();
                MeowApp.getInstance().setAccessToken(authorization.getAccessToken());
                MeowApp.getInstance().setRefreshToken(authorization.getRefreshToken());
            }
            if (res == 0) {
                if (AppHelper.isEnabled()) {
                    LocationHelper.requestLocation();
                }
                // On success, the phone number and country code go both into the cached current
                // user, when one exists, and into AppSettings.
                AnchorInfo info = VideoCallManager.getInstance().getCurrentUserFromService();
                if (req != null && !StringUtil.isNullString(req.getPhoneNumber())) {
                    if (info != null) {
                        info.setPhoneNum(req.getPhoneNumber());
                    }
                    AppSettings.setPhoneNum(req.getPhoneNumber());
                }
                if (req != null && req.getCountryCode() != null) {
                    if (info != null) {
                        info.setCountryCode(req.getCountryCode());
                    }
                    AppSettings.setCountryCode(req.getCountryCode());
                }
                // Reason "1", which requestPhoneRegistration sends, posts an extra event with
                // position 5 and the same result, so code-5 subscribers hear about it too. Any
                // other reason, such as "0" or REASON_2, stops the countdown instead.
                if (req != null && req.getReason() != null) {
                    if (req.getReason().equalsIgnoreCase("1")) {
                        AuthResultEvent evtNew = new AuthResultEvent();
                        evtNew.setCount(res);
                        evtNew.setPosition(5);
                        EventBus.getDefault().post(evtNew);
                    } else {
                        cancelCountdown();
                    }
                }
            }
            // The request's reason becomes the payload, so subscribers can tell which verify flow
            // replied.
            evt.setPayload(req.getReason());
        } else if (msg.what == 27) {
            // Code 27 handles the heartbeat sent by requestLoginInfo. Exceptions here are caught,
            // and the event is still posted afterwards.
            pushInfoPending = false;
            try {
                HeartbeatRequest req = (HeartbeatRequest) b.getSerializable("req");
                HeartbeatResponse resp = (HeartbeatResponse) b.getSerializable("resp");
                if (res == 0 && resp != null) {
                    MeowApp.getInstance().setMatchSwitch(resp.getMatchSwitch());
                    if (resp.getInterval() != 0) {
                        // The server interval is in seconds and is converted to milliseconds: 30
                        // becomes 30000. An interval of 0 keeps the current delay.
                        ServiceHandler.setHeartbeatDelay(resp.getInterval() * 1000L);
                    }
                }
            } catch (Exception e) {
            }
        } else if (msg.what == 31) {
            // Code 31 handles the SignOutRequest sent by requestConfigCheck, which is why
            // configPending is cleared here. Success marks the app signed out and logs out the
            // session.
            configPending = false;
            SignOutRequest req = (SignOutRequest) b.getSerializable("req");
            SignOutResponse resp = (SignOutResponse) b.getSerializable("resp");
            if (b != null && req != null && resp != null) {
                if (res == 0) {
                    MeowApp.getInstance().setSignInState(0);
                    AppSessionController.logout();
                }
            }
        } else if (msg.what == 143) {
            // Code 143 handles requestAccountReset. A failed result stops the countdown, and so
            // does a missing response; success leaves it running.
            feedbackPending = false;
            AccountBindResponse resp = (AccountBindResponse) b.getSerializable("resp");
            if (resp != null) {
                if (res != 0) {
                    evt.setInfo(resp.getInfo());
                    cancelCountdown();
                }
            } else {
                cancelCountdown();
            }
        } else if (msg.what == 144) {
            // Code 144 handles requestPinReset. On failure the event carries the server info.
            pinResetPending = false;
            AccountResponse resp = (AccountResponse) b.getSerializable("resp");
            if (resp != null && res != 0) {
                evt.setInfo(resp.getInfo());
            }
        } else if (msg.what == 142) {
            // Code 142 handles requestEmailPinCheck. On failure the event carries the server info.
            emailCheckPending = false;
            EmailResponse resp = (EmailResponse) b.getSerializable("resp");
            if (resp != null && res != 0) {
                evt.setInfo(resp.getInfo());
            }
        } else if (msg.what == 197) {
            // Code 197 handles requestGeoInfo. The country is saved only when it is non-empty, and
            // the city, coordinates, region and IP are passed on to reportLocation.
            GeoInfoResponse resp = (GeoInfoResponse) b.getSerializable("resp");
            if (resp != null) {
                if (!StringUtil.isNullString(resp.getCountry())) {
                    AppSettings.setMLocation(resp.getCountry());
                }
                reportLocation(resp.getCity(), resp.getCityLatLong(), resp.getRegion(), resp.getUserIP());
            }
        }
        // Shared ending: the result and message code go into the event, which is posted on every
        // path, including branches that only cleared a flag.
        evt.setCount(res);
        evt.setPosition(msg.what);
        EventBus.getDefault().post(evt);
    }

    /**
     * Has no effect until startCountdown has created the handler. When called on the main thread,
     * message 0 is queued and the pending tick is removed. Message 0 later posts 0 and schedules
     * one more tick a second later, which posts 0 again, takes the count to -1 and ends the chain.
     */
    public void cancelCountdown() {
        if (countdownHandler != null) {
            countdownHandler.sendEmptyMessage(0);
            countdownHandler.removeMessages(1);
        }
    }

    /**
     * Posts the current count on every tick and decrements it. Starting from 60, it posts 60, 59,
     * down to 0; the count then becomes -1 and ticking stops. Calling it again sets the count back
     * to 60.
     */
    public void startCountdown() {
        if (countdownHandler == null) {
            // Message 1 ticks the countdown once per second, message 0 resets it to zero
            countdownHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    CountdownEvent evt = new CountdownEvent();
                    if (msg.what == 1) {
                        evt.setCount2(countdown--);
                    } else {
                        countdown = 0;
                        evt.setCount2(countdown);
                    }
                    EventBus.getDefault().post(evt);

                    if (countdown < 0) {
                        countdownRunning = false;
                    } else {
                        if (countdownHandler != null) {
                            countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                }
            };
        }
        countdownRunning = true;
        countdown = COUNTDOWN_SECONDS;
        countdownHandler.sendEmptyMessage(1);
    }

    /**
     * Clears both sign-in flags, so a new sign-in or sign-up can be sent even if the earlier reply
     * never reached onMainThread.
     */
    public void d() {
        signInPending = false;
        thirdPartySignInPending = false;
    }

    /**
     * The reply is handled by the code 5 branch, which casts it to ChangePasswordResponse.
     */
    public void requestChangePassword(String newPassword, String oldPassword, String acc) {
        if (changePasswordPending) {
            return;
        }
        changePasswordPending = true;
        ChangePasswordRequest req = new ChangePasswordRequest();
        req.setNewPassword(newPassword);
        req.setOldPassword(oldPassword);
        req.setUsername(acc);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Uses resetPending rather than phoneVerifyPending as its guard. Reason "1" makes the code 9
     * branch post the extra position-5 event on success.
     */
    public void requestPhoneRegistration(String countryCode, String phoneNumber, String verifyCode, String password) {
        if (resetPending) {
            return;
        }
        resetPending = true;
        PhoneVerifyRequest req = new PhoneVerifyRequest();
        req.setCountryCode(countryCode);
        req.setPhoneNumber(phoneNumber);
        req.setVerifyCode(verifyCode);
        req.setPassword(password);
        req.setReason("1");
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Every sign-in method shares signInPending, so only one sign-in of any kind is sent at a
     * time. manual is "1" when needLoadAccount is true, and autoType is "0" when fromLogout is
     * true.
     */
    public void requestSignIn(String countryCode, String phoneNumber, boolean needLoadAccount, boolean fromLogout, String type) {
        if (signInPending) {
            return;
        }
        signInPending = true;

        LoginRequest req = new LoginRequest();
        req.setCode(countryCode);
        req.setManual(needLoadAccount ? "1" : "0");
        req.setAutoType(fromLogout ? "0" : "1");
        req.setPhoneNumber(phoneNumber);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setSignType(type);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Sends sign type "6" with an auth id and access token.
     */
    public void requestSignInByToken(String authId, String accessToken, boolean needLoadAccount, boolean fromLogout) {
        if (signInPending) {
            return;
        }

        signInPending = true;
        LoginRequest req = new LoginRequest();
        req.setManual(needLoadAccount ? "1" : "0");
        req.setAutoType(fromLogout ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setAuthId(authId);
        req.setAccessToken(accessToken);
        req.setSignType("6");
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Sends sign type "2" with a phone number and password.
     */
    public void requestSignInByPassword(String countryCode, String phoneNumber, String password, boolean needLoadAccount, boolean fromLogout) {
        if (signInPending) {
            return;
        }
        signInPending = true;
        LoginRequest req = new LoginRequest();
        req.setCode(countryCode);
        req.setManual(needLoadAccount ? "1" : "0");
        req.setAutoType(fromLogout ? "0" : "1");
        req.setPhoneNumber(phoneNumber);
        req.setPassword(password);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setSignType("2");
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Sends sign type "5" with an account name and password. The code 3 branch marks its reply
     * data needVerify.
     */
    public void requestSignInByAccount(String username, String password, boolean needLoadAccount, boolean fromLogout) {
        if (signInPending) {
            return;
        }
        signInPending = true;

        LoginRequest req = new LoginRequest();
        req.setSignType("5");
        req.setAccountName(username);
        req.setPassword(password);
        req.setManual(needLoadAccount ? "1" : "0");
        req.setAutoType(fromLogout ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Sends sign type "7" with an account name and password.
     */
    public void requestSignInByUsername(String username, String password, boolean needLoadAccount, boolean fromLogout) {
        if (signInPending) {
            return;
        }
        signInPending = true;

        LoginRequest req = new LoginRequest();
        req.setSignType("7");
        req.setAccountName(username);
        req.setPassword(password);
        req.setManual(needLoadAccount ? "1" : "0");
        req.setAutoType(fromLogout ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Sends sign type "8" with an account name and access token.
     */
    public void requestSignInByAccessToken(String username, String accessToken, boolean needLoadAccount, boolean fromLogout) {
        if (signInPending) {
            return;
        }
        signInPending = true;

        LoginRequest req = new LoginRequest();
        req.setSignType("8");
        req.setAccountName(username);
        req.setAccessToken(accessToken);
        req.setManual(needLoadAccount ? "1" : "0");
        req.setAutoType(fromLogout ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Sends sign type "3" with an auth id and access token.
     */
    public void requestSignInByAuthId(String authId, String accessToken, boolean needLoadAccount, boolean fromLogout) {
        if (signInPending) {
            return;
        }
        signInPending = true;

        LoginRequest req = new LoginRequest();
        req.setSignType("3");
        req.setAccessToken(accessToken);
        req.setAuthId(authId);
        req.setManual(needLoadAccount ? "1" : "0");
        req.setAutoType(fromLogout ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Delivered on the main thread. Events without a key or path are dropped; the progress of
     * every other event is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(final UploadEvent evt) {
        if (evt == null || StringUtil.isNullString(evt.getKey()) || StringUtil.isNullString(evt.getPath())) {
            return;
        }
        AppLogger.logMessage("onFileUploadEvent getProgress:" + evt.getProgress());
        // Matching the key also clears pendingUploadKey, so later events with the same key do not
        // update the avatar again.
        if (evt.getKey().equals(pendingUploadKey)) {
            uploadedUrl = evt.getPath();
            UserProfileCache.getInstance().updateAvatar(evt.getPath());

            pendingUploadKey = null;
        }
    }

    /**
     * Returns false without sending anything when the websocket is marked actively closed, or when
     * the refresh token or uid is missing or the uid is "0". Otherwise it replays the saved sign
     * type. The return value is signInPending, which is true both when a request was just sent and
     * when one was already pending.
     */
    public boolean tryAutoSignIn() {
        if (NetworkManager.isActiveWsClose()) {
            return false;
        }

        String refreshToken = MeowApp.getInstance().getRefreshToken();
        String uid = MeowApp.getInstance().getUid();
        if (StringUtil.isNullString(refreshToken) || StringUtil.isNullString(uid) || "0".equalsIgnoreCase(uid)) {
            return false;
        }

        int signType = AppSettings.getSignType();
        // Type 1 matches none of the later cases, so it sends exactly one request. A saved type
        // such as 0 matches no case and returns false.
        if (signType == 1) {
            requestSignIn(AppSettings.getCountryCode(), AppSettings.getPhoneNum(), false, false, "1");
        }
        if (signType == 2) {
            requestSignInByPassword(AppSettings.getCountryCode(), AppSettings.getPhoneNum(), AppSettings.getPassword(), false, false);
        } else if (signType == 6) {
            requestSignInByToken(AppSettings.getAuthId(), AppSettings.getSnsToken(), false, false);
        } else if (signType == 5) {
            requestSignInByAccount(AppSettings.getUsername(), AppSettings.getPassword(), false, false);
        } else if (signType == 7) {
            requestSignInByUsername(AppSettings.getUsername(), AppSettings.getPassword(), false, false);
        } else if (signType == 8) {
            requestSignInByAccessToken(AppSettings.getUsername(), AppSettings.getAccessToken(), false, false);
        } else if (signType == 3) {
            requestSignInByAuthId(AppSettings.getAuthId(), AppSettings.getAccessToken(), false, false);
        }
        return signInPending;
    }

    /**
     * All three sign-up methods share thirdPartySignInPending, and each puts the auth type both in
     * the auth_type header and in the body. The code 4 branch handles the reply. This one sends an
     * account name and password under type "7".
     */
    public void requestSignUpByType7(String acc, String pass, String name, String imageUrl, String gender, String birthday, String interest) {
        if (thirdPartySignInPending) {
            return;
        }
        thirdPartySignInPending = true;

        ThirdPartyRequest req = new ThirdPartyRequest();
        req.getHeaders().put("auth_type", "7");
        req.setAuthType("7");
        req.setHeadImg(imageUrl);
        req.setNickname(name);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setPassword(pass);
        req.setAccountName(acc);
        req.setInterest(interest);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        NetworkManager.getInstance().request(req, this);
        VipCardReporter.getInstance().reportClickSignup(acc);
    }

    /**
     * Sends an account name and token under type "8".
     */
    public void requestSignUpByType8(String acc, String token, String name, String imageUrl, String gender, String birthday, String interest) {
        if (thirdPartySignInPending) {
            return;
        }
        thirdPartySignInPending = true;

        ThirdPartyRequest req = new ThirdPartyRequest();
        req.getHeaders().put("auth_type", "8");
        req.setAuthType("8");
        req.setHeadImg(imageUrl);
        req.setNickname(name);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setAccessToken(token);
        req.setAccountName(acc);
        req.setInterest(interest);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        NetworkManager.getInstance().request(req, this);
        VipCardReporter.getInstance().reportClickSignup(acc);
    }

    /**
     * Sends an auth id and token under type "3". The auth id is also what reportClickSignup is
     * given.
     */
    public void requestSignUpByType3(String authId, String token, String name, String imageUrl, String gender, String birthday, String interest) {
        if (thirdPartySignInPending) {
            return;
        }
        thirdPartySignInPending = true;

        ThirdPartyRequest req = new ThirdPartyRequest();
        req.getHeaders().put("auth_type", "3");
        req.setAuthType("3");
        req.setHeadImg(imageUrl);
        req.setNickname(name);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setAccessToken(token);
        req.setAuthId(authId);
        req.setInterest(interest);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        NetworkManager.getInstance().request(req, this);
        VipCardReporter.getInstance().reportClickSignup(authId);
    }

    /**
     * When the user is not logged in and a device id is already stored, it posts a successful code
     * 28 event without any network call. Otherwise it sends a registration request, guarded by
     * deviceIdPending.
     */
    public void requestDeviceInfo() {
        if (!MeowApp.getInstance().isLoggedIn() && !StringUtil.isNullString(AppSettings.getDeviceId())) {
            AuthResultEvent evt = new AuthResultEvent();
            evt.setCount(0);
            evt.setPosition(28);
            EventBus.getDefault().post(evt);
            return;
        }
        if (deviceIdPending) {
            return;
        }
        deviceIdPending = true;
        DeviceRegisterRequest req = new DeviceRegisterRequest();
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Has no pending guard, so every call sends a request. The reply is handled by the code 197
     * branch.
     */
    public void requestGeoInfo() {
        GeoInfoRequest req = new GeoInfoRequest();
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Copies its four arguments in order into the city, cityLatLong, region and userIP fields, and
     * sends them without a guard.
     */
    public void reportLocation(String province, String city, String desc, String location) {
        LocationRequest2 req = new LocationRequest2();
        req.setCity(province);
        req.setCityLatLong(city);
        req.setRegion(desc);
        req.setUserIP(location);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * The code 8 branch returns the uid from the reply as the event payload.
     */
    public void requestPhoneStatus(String countryCode, String phoneNumber) {
        if (phoneCheckPending) {
            return;
        }
        phoneCheckPending = true;
        PhoneStatusRequest req = new PhoneStatusRequest();
        req.setCountryCode(countryCode);
        req.setPhoneNumber(phoneNumber);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Same as requestCodeCheck, with reason REASON_0.
     */
    public void requestCodeCheckDefault(String countryCode, String phoneNumber) {
        requestCodeCheck(countryCode, phoneNumber, REASON_0);
    }

    /**
     * A successful reply, handled by code 7, starts the countdown.
     */
    public void requestCodeCheck(String countryCode, String phoneNumber, String reason) {
        if (codeCheckPending) {
            return;
        }
        codeCheckPending = true;
        VerifyCodeRequest req = new VerifyCodeRequest();
        req.setCode(countryCode);
        req.setPhoneNumber(phoneNumber);
        req.setReason(reason);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Reason "0" makes a successful code 9 reply stop the countdown.
     */
    public void requestPhoneVerifyCode(String countryCode, String phoneNumber, String verifyCode) {
        if (phoneVerifyPending) {
            return;
        }
        phoneVerifyPending = true;
        PhoneVerifyRequest req = new PhoneVerifyRequest();
        req.setCountryCode(countryCode);
        req.setPhoneNumber(phoneNumber);
        req.setVerifyCode(verifyCode);
        req.setReason("0");
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Returns without sending when the phone number is null or empty. The code 143 branch handles
     * the reply.
     */
    public void requestAccountReset(String phoneNumber, String reason) {
        if (feedbackPending || StringUtil.isNullString(phoneNumber)) {
            return;
        }
        feedbackPending = true;
        AccountBindRequest req = new AccountBindRequest();
        req.setAccountName(phoneNumber);
        req.setReason(reason);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Returns without sending when the email or pin is null or empty. The code 142 branch handles
     * the reply.
     */
    public void requestEmailPinCheck(String email, String pin, String code) {
        if (emailCheckPending || StringUtil.isNullString(email) || StringUtil.isNullString(pin)) {
            return;
        }
        emailCheckPending = true;
        EmailCodeRequest req = new EmailCodeRequest();
        req.setEmail(email);
        req.setPinCode(pin);
        req.setReason(code);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * The phone number goes in as the account name and verifyCode in the password field, with
     * reason "1". The code 144 branch handles the reply.
     */
    public void requestPinReset(String phoneNumber, String verifyCode, String appealCode) {
        if (pinResetPending) {
            return;
        }
        pinResetPending = true;
        AccountAppealRequest req = new AccountAppealRequest();
        req.setAccountName(phoneNumber);
        req.setPassword(verifyCode);
        req.setReason("1");
        req.setPinCode(appealCode);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * The second argument is placed in the country-code field. REASON_2 makes a successful code 9
     * reply stop the countdown.
     */
    public void requestPhoneVerifyAlt(String phoneNumber, String reason, String verifyCode) {
        if (StringUtil.isNullOrEmpty(phoneNumber) || phoneVerifyPending) {
            return;
        }
        phoneVerifyPending = true;
        PhoneVerifyRequest req = new PhoneVerifyRequest();
        req.setCountryCode(reason);
        req.setPhoneNumber(phoneNumber);
        req.setVerifyCode(verifyCode);
        req.setReason(REASON_2);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * The flag is cleared by the code 11 branch.
     */
    public void requestUsernameCheck(String username) {
        if (usernameCheckPending) {
            return;
        }
        usernameCheckPending = true;
        CheckUsernameRequest req = new CheckUsernameRequest();
        req.setUsername(username);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Builds a heartbeat from the stored device id, tokens, uid, latitude, longitude and push
     * token and channel. A location is added only when it is non-empty. The code 27 branch applies
     * the server's match switch and interval.
     */
    public void requestLoginInfo() {
        if (pushInfoPending) {
            return;
        }
        pushInfoPending = true;

        String deviceId = AppSettings.getDeviceId();
        String refreshToken = MeowApp.getInstance().getRefreshToken();
        String uid = MeowApp.getInstance().getUid();

        String lat = AppSettings.getLatitude();
        String lng = AppSettings.getLongitude();
        PositionInfo info = new PositionInfo();
        info.setLatitude(lat);
        info.setLongitude(lng);
        if (!StringUtil.isNullOrEmpty(AppSettings.getLocation())) {
            info.setLocation(AppSettings.getLocation());
        }

        String pushId = PushManager.getInstance().getToken();
        String pushType = PushManager.getInstance().getPushChannel();

        HeartbeatRequest req = new HeartbeatRequest();
        req.setDeviceId(deviceId);
        req.setRefreshToken(refreshToken);
        req.setUid(uid);
        req.setPosition(info);
        req.setPushId(pushId);
        req.setPushType(pushType);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Sends a SignOutRequest guarded by configPending. A successful code 31 reply marks the app
     * signed out and logs out.
     */
    public void requestConfigCheck() {
        if (configPending) {
            return;
        }
        configPending = true;
        SignOutRequest req = new SignOutRequest();
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Each CountryCodes entry is split on commas. The first entry whose second field equals the
     * locale's country, ignoring case, returns its first field, and "" is returned when none
     * matches. Every entry needs at least one comma; otherwise reading SubArr[1] throws.
     */
    public String getCountryCode(Context context) {
        String result = "";

        Locale languageList = Locale.getDefault();
        String ssCountryID = languageList.getCountry();
        AppLogger.logMessage("ssCountryID--->>>" + ssCountryID);
        String[] Arr = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < Arr.length; i++) {
            String[] SubArr = Arr[i].split(",");
            if (SubArr[1].equalsIgnoreCase(ssCountryID)) {
                result = SubArr[0];
                break;
            }
        }
        return result;

    }

}
