/*
 * Singleton that sends a stream-status report for a room to the server through NetworkManager. The
 * report includes whether the foreground activity holds camera and microphone permission, as 1 or
 * 0. It registers itself as the request's dispatcher, but both message callbacks are empty, so the
 * response is not acted on here.
 */
package com.brarano.app.logic;

import android.os.Message;
import android.util.Log;

import com.brarano.app.logic.request.ReportStreamApi;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.media.PermissionUtils;

public class LiveStreamMonitor extends ThreadDispatcher{

    private static LiveStreamMonitor instance =  new LiveStreamMonitor();

    public static LiveStreamMonitor getInstance() {
        return instance;
    }

    private LiveStreamMonitor(){
    }

    /**
     * Reports the stream status of a room, together with the camera and microphone
     * permission state of the current activity.
     *
     * @param roomId
     * @param code
     * @param type
     */
    public void reportStreamStatus(String roomId,int code,int type,String streamName) {
        Log.e("LogicLiveServiceMonitor", "roomid="+roomId+",code="+code+",type="+type+",streamName="+streamName);
        ReportStreamApi.ReportStreamRequest req = new ReportStreamApi.ReportStreamRequest();
        req.setGid(roomId);
        req.setStatus(code);
        req.setType(type);
        req.setStream(streamName);

        // Both permission values are set only after both checks succeed. If either lookup throws,
        // neither field is set and the report is still sent.
        try {
            int cameraPermission = PermissionUtils.hasPermission(PageRouter.getInstance().getCurrentActivity(),PermissionUtils.PermissionType.CAMERA)? 1:0;
            int audioPermission = PermissionUtils.hasPermission(PageRouter.getInstance().getCurrentActivity(),PermissionUtils.PermissionType.AUDIO)? 1:0;
            req.setCamera(cameraPermission);
            req.setMicrophone(audioPermission);
        }catch (Exception e){

        }

        NetworkManager.getInstance().request(req,this);
    }


    @Override
    public void onAsynThread(Message msg) {

    }

    @Override
    public void onMainThread(Message msg) {

    }


}
