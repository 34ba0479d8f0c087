/*
 * Singleton that drives file uploads and sets up Amazon Cognito credentials for S3, reporting to
 * the UI as UploadEvent objects on the default EventBus. uploadFile sends an upload-key request
 * through NetworkManager with this class as dispatcher. Messages 34 and 35 pass unchanged from
 * onAsynThread to onMainThread, which unpacks request and response from the message Bundle and
 * posts one UploadEvent. requestCredentials queues message 60 so the credentials provider is built
 * on the worker thread.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClient;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AwsConfig;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.cognito.CognitoIdentityProvider;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.FileUploadApi;
import com.brarano.app.logic.request.UploadKeyApi;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.S3Provider;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class UploadLogic extends ThreadDispatcher {
    private static UploadLogic instance = new UploadLogic();
    /**
     * Set by uploadFile and cleared when a 34 message is handled.
     */
    private boolean uploading = false;
    /**
     * Built on the worker thread by the first 60 message and reused afterwards.
     */
    private CognitoIdentityProvider identityHandler = null;

    /**
     * path holds the public CDN URL of an uploaded file and progress the value from the last
     * progress response; count and position come from PageInfo.
     */
    public static class UploadEvent extends PageInfo {
        private String path;
        private int progress;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        // The poster keeps the local file path of the upload in token.
        public String getKey() { return getToken(); }
        public String getFilePath() { return getToken(); }
        public String getLocalPath() { return getToken(); }
        public String getRequestPath() { return getToken(); }
        public String getSourcePath() { return getToken(); }
    }


    public static UploadLogic getInstance() {
        return instance;
    }

    private UploadLogic() {

    }

    @Override
    public void onAsynThread(Message message) {
        // 34: upload key result, 35: upload progress, 60: set up the Cognito credentials
        if (message.what == 34) {
            sendToMainThread(message);
        }else if(message.what == 35){
            sendToMainThread(message);
        }else if(message.what == 60){
            // Built once: an STS client with anonymous credentials pointed at ApiUrls.stsUrl, the
            // auth role ARN, and the user's uid as the login for the configured provider name. The
            // result is shared through the static S3Provider.credentialsProvider.
            if(identityHandler==null){
                identityHandler = new CognitoIdentityProvider(null, AwsConfig.identityPoolId, MeowApp.getAppContext(), AwsConfig.cognitoRegion);
                AWSSecurityTokenServiceClient sts = new AWSSecurityTokenServiceClient(new AnonymousAWSCredentials());
                sts.setEndpoint(ApiUrls.stsUrl);
                CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(MeowApp.getAppContext(), identityHandler, null, AwsConfig.cognitoAuthRoleArn, sts);
                HashMap<String, String> logins = new HashMap<String, String>();
                logins.put(AwsConfig.cognitoProviderName, MeowApp.getInstance().getUid());
                credentialsProvider.setLogins(logins);
                S3Provider.credentialsProvider = credentialsProvider;
            }
            // Runs on every 60 message, not only the first.
            identityHandler.getIdentityId();
        }
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle bundle = null;
        if (msg != null)
            bundle = msg.getData();

        UploadEvent event = new UploadEvent();
        // Stays 1 only when bundle is null; a bundle without "result" yields 0 from getInt.
        int result = 1;

        if (msg.what == 34) {
            this.uploading = false;
            UploadKeyApi.UploadKeyRequest request = (UploadKeyApi.UploadKeyRequest) bundle
                    .getSerializable("req");
            UploadKeyApi.UploadKeyResponse resp = (UploadKeyApi.UploadKeyResponse) bundle
                    .getSerializable("resp");
            if (bundle != null) {
                result = bundle.getInt("result");
            }

            if (request != null && !StringUtil.isNullString(request.getKey())) {

                // Example: key "a/b.jpg" gives cdnBaseUrl + "a/b.jpg". For a head upload, the
                // cached profile avatar is updated to that URL.
                String path = AwsConfig.cdnBaseUrl + request.getKey();
                if(request.isHead()){
                    UserProfileCache.getInstance().updateAvatar(path);
                }

                event.setPath(path);
                // The local file path goes into token so subscribers can tell which file the URL
                // belongs to.
                event.setToken(request.getFilePath());
            }

        } else if(msg.what == 35){

            FileUploadApi.FileUploadRequest request = (FileUploadApi.FileUploadRequest) bundle
                    .getSerializable("req");
            FileUploadApi.UploadProgressResponse response = (FileUploadApi.UploadProgressResponse) bundle
                    .getSerializable("resp");
            if (bundle != null) {
                result = bundle.getInt("result");
            }
            if(response!=null){
                event.setProgress(response.getProgress());
                System.out.println("eventbus "+response.getProgress());
            }
        }
        // count carries the result and position the message code, so subscribers tell key results
        // (34) from progress (35) by position.
        event.setCount(result);
        event.setPosition(msg.what);
        EventBus.getDefault().post(event);
    }

    public void uploadFile(byte filetype,String filePth,boolean isHead) {
        // Codes 1 and 2 and any unknown code upload as image, 3 as video and 4 as audio.
        String fileType = UploadKeyApi.UploadKeyRequest.UPLOAD_FILETYPE_IMAGE;
        switch (filetype) {
            case 1:
            case 2:
                fileType = UploadKeyApi.UploadKeyRequest.UPLOAD_FILETYPE_IMAGE;
                break;
            case 3:
                fileType = UploadKeyApi.UploadKeyRequest.UPLOAD_FILETYPE_VIDEO;
                break;
            case 4:
                fileType = UploadKeyApi.UploadKeyRequest.UPLOAD_FILETYPE_AUDIO;
                break;
            default:
                break;
        }

        uploading = true;
        UploadKeyApi.UploadKeyRequest request = new UploadKeyApi.UploadKeyRequest();
        request.setFileType(fileType);
        request.setFilePath(filePth);
        request.setHead(isHead);
        // NetworkManager is given this instance as the dispatcher for the reply.
        NetworkManager.getInstance().requestUploadS3(request, this);
    }

    /**
     * Safe to call repeatedly in the sense that the provider is built only once; later calls just
     * repeat getIdentityId on the worker thread.
     */
    public void requestCredentials(){
        Message msg = new Message();
        msg.what = 60;
        sendToAsynThread(msg);
    }

}
