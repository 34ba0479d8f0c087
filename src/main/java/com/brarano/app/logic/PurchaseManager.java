/*
 * Drives in-app purchases: it asks the server for pay channels, card packages and VIP packages,
 * creates an order, hands Google Pay orders to a PayHelper, and reports the payment result back.
 * Requests go through NetworkManager with this dispatcher as the callback. onAsynThread forwards
 * only the six command ids in messageIds to the main thread, where onMainThread stores the parsed
 * response in fields and posts a PurchaseEvent with the command id and result code. startPay must
 * run before the order reply (115) arrives, because that step uses the activity and payHelper it
 * sets. Pay-result reports whose code is neither 0 nor 1 are saved to a file cache keyed by order
 * number, and retryPendingOrder resends them after a later report goes through.
 */
package com.brarano.app.logic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.billing.PayHelper;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.EmptyMessages;
import com.brarano.app.logic.request.order.OrderPayProtocols;
import com.brarano.app.logic.order.OrderProtocols;
import com.brarano.app.logic.request2.PayChannelProtocol;
import com.brarano.app.logic.request2.VipPackageProtocols;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VipPackage;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ThreadUtil;
import com.brarano.app.util.callback.TaskCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public class PurchaseManager extends ThreadDispatcher{

    /**
     * Platform names; GOOGLEPAY_TYPE is the one matched against an order request's platform in
     * onMainThread.
     */
    public static String SERVER_TYPE="server";
    public static String CLIENT_TYPE="client";
    public static String ALIPAY_TYPE="alipay";
    public static String ALIWAP_TYPE="aliwap";
    public static String WXAPP_TYPE="wxapp";
    public static String GOOGLEPAY_TYPE = "googlepay";
    public static int PAY_REQUEST_CODE=10001;
    /**
     * Posted on EventBus after each handled message; position holds the command id and count the
     * result code, as set in onMainThread.
     */
    public static class PurchaseEvent extends PageInfo {

    }
    private  static PurchaseManager instance;
    /**
     * Copied into a Google Pay order response before it goes to PayHelper; stays empty until
     * setIosId is called.
     */
    private  String iosId="";
    /**
     * Command ids this manager handles; filled once when the instance is built and checked in
     * onAsynThread.
     */
    private ArrayList<Integer> messageIds=new ArrayList<>();
    /**
     * Filled from a successful 157 response, with each package's days set to its points; packages
     * below is filled from a 103 response. Both stay null until their first successful response.
     */
    private VipPackage[] vipPackages;
    private VipPackage[] packages;
    /**
     * Set on each 104 reply, with a single Google Pay channel as the fallback, so after the first
     * 104 it holds at least one channel.
     */
    private PayChannelProtocol.PayChannel[] channels;
    private PayHelper payHelper=null;
    /**
     * Activity from the last startPay call; payHelper.pay runs in it when the order reply arrives.
     */
    private Activity activity=null;
    private  VipPackage selectedPackage;

    public void setIosId(String iosId) {
        this.iosId = iosId;
    }

    public PayHelper getPayHelper() {
        return payHelper;
    }

    /**
     * Lazy singleton: the unlocked check returns quickly once the instance exists, and the lock
     * with the second check keeps two threads from each building one. The id list is set up only
     * in the creation branch.
     */
    public static PurchaseManager getInstance(){
        if(instance!=null)
            return instance;
        synchronized (PurchaseManager.class) {
            if(instance==null){
                instance=new PurchaseManager();
                if(instance.messageIds==null)
                    instance.messageIds=new ArrayList<>();
                else
                    instance.messageIds.clear();
                // pay channels, card packages, VIP packages, order, pay result, VIP test
                instance.messageIds.add(104);
                instance.messageIds.add(103);
                instance.messageIds.add(157);
                instance.messageIds.add(115);
                instance.messageIds.add(80);
                instance.messageIds.add(189);

            }
            return instance;
        }
    }

    /**
     * Taken from a successful 157 response and also written onto the current user's VIP status.
     */
    private int vipType=0;
    /**
     * 1 means checked in; set from a 157 response, or to 1 after a successful 189.
     */
    private int checkIn=0;

    public int getVipType() {
        return vipType;
    }
    public boolean isCheckedIn(){
        return 1==checkIn;
    }
    public VipPackage getSelectedPackage(){
        return selectedPackage;
    }


    @Override
    public void onAsynThread(Message msg) {
        int  messageId=msg.what;
        // Ids not in the list are dropped here, so no PurchaseEvent is ever posted for them.
        if(messageIds.contains(messageId)){
            sendToMainThread(msg);
        }
    }

    @Override
    public void onMainThread(Message msg) {
        // One event per message, even for a failed or empty response, so listeners also hear about
        // failures.
        PurchaseEvent data=new PurchaseEvent();
        Bundle bundle=null;
        if(msg!=null){
            bundle=msg.getData();
        }
        int  messageId=0;
        messageId=msg.what;
        // Defaults to 1 when there is no bundle; with a bundle, a missing "result" key reads as 0,
        // since Bundle.getInt returns 0 for absent keys.
        int resultStatus=1;
        if(bundle!=null){
            resultStatus=bundle.getInt("result");
        }
        data.setPosition(messageId);
        data.setCount(resultStatus);

        switch (messageId){
            // pay channels
            case 104:
                PayChannelProtocol.ChannelListResponse channelResponse= (PayChannelProtocol.ChannelListResponse) bundle.getSerializable("resp");
                // A result of 0 with a channel list stores that list; result 0 with no list, a
                // nonzero result, or no response all fall back to one GooglePay channel.
                if(resultStatus==0&&channelResponse!=null){
                    if(channelResponse.getChannels()!=null) {
                        channels = channelResponse.getChannels();
                    }else{
                        PayChannelProtocol.PayChannel payChannel =new PayChannelProtocol.PayChannel();
                        payChannel.setName("GooglePay");
                        payChannel.setType("googlepay");
                        channels=new PayChannelProtocol.PayChannel[1];
                        channels[0]=payChannel;
                    }
                }else{
                    PayChannelProtocol.PayChannel payChannel =new PayChannelProtocol.PayChannel();
                    payChannel.setName("GooglePay");
                    payChannel.setType("googlepay");
                    channels=new PayChannelProtocol.PayChannel[1];
                    channels[0]=payChannel;
                }
                break;

            // card packages and VIP packages
            case 103:
            case 157:
                VipPackageProtocols.VipPackageResponse packageResponse = (VipPackageProtocols.VipPackageResponse) bundle.getSerializable("resp");
                // Only a successful response with a package array changes state; otherwise the old
                // arrays and VIP fields are kept. The command id picks which array is set.
                if (resultStatus==0&&packageResponse != null && packageResponse.getPackages() != null) {
                    if (messageId == 103) {
                        packages = packageResponse.getPackages();
                    } else {
                        vipPackages = packageResponse.getPackages();
                        if (vipPackages != null && vipPackages.length > 0) {
                            for (VipPackage item  : vipPackages ) {
                                // For VIP packages the points value is used as the number of days.
                                item.setDays(item.getPoints());
                            }
                        }
                        vipType=packageResponse.getVipType();
                        checkIn=packageResponse.getCheckIn();
                        // Mirrors the VIP type onto the current user as text, e.g. vipType 2
                        // becomes "2"; skipped when no current user is returned.
                        AnchorInfo anchor= VideoCallManager.getInstance().getCurrentUserFromService();
                        if(anchor!=null)
                            anchor.setVipStatus(""+vipType );
                    }
                }
                break;

            // order
            case 115:
                OrderPayProtocols.OrderRequest orderRequest= (OrderPayProtocols.OrderRequest) bundle.getSerializable("req");
                OrderPayProtocols.OrderResponse orderResponse= (OrderPayProtocols.OrderResponse) bundle.getSerializable("resp");

                if(resultStatus==0){
                   // Only Google Pay orders are launched here: the response gets iosId and the
                   // request's auto-renew flag, then payHelper.pay starts the purchase in the
                   // activity saved by startPay.
                   if(orderResponse!=null&&orderRequest!=null&&orderRequest.getPayType()!=null&&orderRequest.getPlatform().equals(GOOGLEPAY_TYPE)){
                       orderResponse.setIos_id(iosId);
                       orderResponse.setAutoSubs(orderRequest.isAutoSubs());
                       payHelper.pay(activity,orderResponse);
                   }

                }
                break;

            // pay result
            case 80:
                OrderProtocols.OrderResultRequest resultRequest= (OrderProtocols.OrderResultRequest) bundle.getSerializable("req");
                // A code of 0 or 1 counts as reported: the cached copy for this order number is
                // deleted and the next pending order, if any, is resent. Any other code saves the
                // request for a later retry.
                if(resultStatus==0||resultStatus==1){
                    if(resultRequest!=null){
                        cacheOrderNo(resultRequest.getOrder_no());
                    }
                    retryPendingOrder();
                }
                else{
                    saveFailedOrder(resultRequest);
                }
                // Points and profile are reloaded only on 0, so a report answered with 1 clears
                // the cache but does not refresh the user.
                if(resultStatus==0){
                    //从服务端获其余点数信息
                    VideoCallManager.getInstance().requestPointsInfo();
                   //从服务端获取vip状态
                    UserProfileCache.getInstance().refreshCurrentUser();
                }
                break;
            // VIP test
            case 189:
                EmptyMessages.EmptyResponse testRespon = (EmptyMessages.EmptyResponse) bundle.getSerializable("resp");
                // A successful 189 marks the user checked in locally, without waiting for a new
                // package response.
                if(resultStatus==0)
                   checkIn=1;
                break;
            default:
                break;


        }
        EventBus.getDefault().post(data);
    }
    /**
     * Asks for the card packages of the user's country; the reply comes back as command 103 and
     * fills packages.
     */
    public void requestPackages(){
        VipPackageProtocols.VipCodeRequest packageRequest=new VipPackageProtocols.VipCodeRequest();
        packageRequest.setCommandId(103);
        packageRequest.setUrl(ApiUrls.cardPackageUrl);
        packageRequest.setCode(AppSettings.getCountryCode());

        NetworkManager.getInstance().request(packageRequest,this);
    }
    /**
     * Same as requestPackages but for VIP packages; the 157 reply also sets vipType and checkIn.
     */
    public void requestVipPackages(){
        VipPackageProtocols.VipCodeRequest packageRequest=new VipPackageProtocols.VipCodeRequest();
        packageRequest.setCommandId(157);
        packageRequest.setUrl(ApiUrls.vipPackageUrl);
        packageRequest.setCode(AppSettings.getCountryCode());
        NetworkManager.getInstance().request(packageRequest,this);
    }
    public VipPackage[] getPackages(){
        return packages;
    }
    public VipPackage[] getVipPackages(){
        return vipPackages;
    }
    public PayChannelProtocol.PayChannel[] getChannels(){
        return channels;
    }
    /**
     * Asks the server for the pay channels open to package pkg_id in the user's country.
     */
    public void requestChannels(String pkg_id){
        PayChannelProtocol.PayChannelRequest channelRequest=new PayChannelProtocol.PayChannelRequest();
        channelRequest.setCode(AppSettings.getCountryCode());
        channelRequest.setPkgId(pkg_id);
        NetworkManager.getInstance().request(channelRequest,this);
    }
    /**
     * Saves the activity even when vipPackage is null, then builds an order for the package and
     * sends it. For Google Pay, one PayHelper is created, reused on later calls, and prepared with
     * the activity before the order goes out, and the pay type is set to "4"; other pay types send
     * the order without setting one here.
     */
    public void startPay(VipPackage vipPackage, String platForm, PayChannelProtocol.PayType payType,Activity currentActivity){
        activity=currentActivity;
        if(vipPackage==null)
            return;
        selectedPackage=vipPackage;
        OrderPayProtocols.OrderRequest request=new OrderPayProtocols.OrderRequest();
        request.setUserId(MeowApp.getInstance().getUid());
        request.setPkg_id(vipPackage.getId()+"");
        request.setPlatform(platForm);
        //代表是否自动续费
        request.setAutoSubs(vipPackage.isAutoRenew());

        if(payType== PayChannelProtocol.PayType.E_PAYTYPE_GOOLEPAY) {
            if(payHelper==null)
              payHelper=new PayHelper();
            request.setPayType("4");
            payHelper.prepare(currentActivity);
        }


        NetworkManager.getInstance().request(request,this);
    }

    /**
     * Copy of a pay-result report that SaveOrderTask writes to the file cache and PendingOrderTask
     * reads back. A resend passes only the order number, status, platform and message, not userId.
     */
    public class OrderResult{

        private String orderNo;
        private String resultStatus;
        private String platform;
        private String responseMsg;
        private String userId;

        public String getOrderNo() {
            return orderNo;
        }
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
        public String getResultStatus() {
            return resultStatus;
        }
        public void setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
        }
        public String getPlatform() {
            return platform;
        }
        public void setPlatform(String platform) {
            this.platform = platform;
        }
        public String getResponseMsg() {
            return responseMsg;
        }
        public void setResponseMsg(String responseMsg) {
            this.responseMsg = responseMsg;
        }
        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
    /**
     * Sends a pay result to the server; when the reply code is 0 or 1, onMainThread deletes this
     * order's cached copy and resends the next pending one, so saved reports go out one at a time.
     */
    public void reportPayResult(String orderNo,String resultStatus,String platForm,String responseMsg){

        OrderProtocols.OrderResultRequest request=new OrderProtocols.OrderResultRequest();
        request.setPlatform(platForm);
        request.setOrder_no(orderNo);
        request.setResult_status(resultStatus);
        request.setResponse_msg(responseMsg);
        NetworkManager.getInstance().request(request,this);

    }
    /**
     * Empty order numbers are ignored; deleting the file runs on a new thread, away from the main
     * thread.
     */
    private void cacheOrderNo(String orderNo){
        if(StringUtil.isEmpty(orderNo))
            return;
        ThreadUtil.runOnNewThread(new CacheKeyTask(orderNo));
    }
    public void retryPendingOrder(){
        ThreadUtil.runOnNewThread(new PendingOrderTask());

    }
    /**
     * Copies the failed report and the current uid into an OrderResult and writes it on a
     * background thread; a null request is ignored.
     */
    private void saveFailedOrder(OrderProtocols.OrderResultRequest request){
        if(request==null)
            return;
        OrderResult orderResult=new OrderResult();
        orderResult.setOrderNo(request.getOrder_no());
        orderResult.setResultStatus(request.getResult_status());
        orderResult.setPlatform(request.getPlatform());
        orderResult.setResponseMsg(request.getResponse_msg());
        orderResult.setUserId(MeowApp.getInstance().getUid());
        ThreadUtil.runOnNewThread(new SaveOrderTask(orderResult));

    }
    /**
     * Picks the first file name in the type 1000 cache directory that the cache still reports as
     * present, loads it as an OrderResult and resends it. Each run handles one order; the reply
     * starts the next run. Any exception is printed and ends the run.
     */
    public class PendingOrderTask implements TaskCallback{

        public PendingOrderTask(){

        }
        @Override
        public void run(Object... param) {
            try {
                String pendingKey = null;
                // 1000 is the cache type holding unreported order results
                String cacheDir = CacheUtil.getTypeDir(1000);

                if(!StringUtil.isEmpty(cacheDir)){
                    File dirFile = new File( cacheDir);

                    if(dirFile.exists()&&dirFile.isDirectory()){
                        String[] edenFiles = dirFile.list();
                        if(edenFiles!=null&&edenFiles.length>0){
                            for(String file:edenFiles){
                                if( CacheUtil.cacheExists(1000, file)) {
                                    pendingKey = file;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (StringUtil.isEmpty(pendingKey))
                    return;
                int finalSdcardType = 1000;
                OrderResult order= (OrderResult) FileObjectStore.loadObject(finalSdcardType, pendingKey, OrderResult.class);
                if(order!=null)
                    reportPayResult(order.getOrderNo(),order.getResultStatus(),order.getPlatform(),order.getResponseMsg());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Deletes the cached result stored under an order number once the server has taken the report.
     */
    public class CacheKeyTask implements TaskCallback{

        private String key;
        public CacheKeyTask(String orderNo){
            this.key=orderNo;
        }
        @Override
        public void run(Object... param) {
            try {
                if(StringUtil.isEmpty(this.key))
                    return;
                FileObjectStore.removeFile(1000,this.key);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Writes the result to cache type 1000 under its order number; nothing is saved for a null
     * result or an empty order number.
     */
    public static class SaveOrderTask implements TaskCallback{
        private OrderResult orderResult;
        public SaveOrderTask(OrderResult result){
            this.orderResult=result;
        }
        @Override
        public void run(Object... param) {

            if(orderResult==null||StringUtil.isEmpty(orderResult.orderNo))
                return;
            try {
                FileObjectStore.saveObject(1000, orderResult.orderNo,orderResult);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}
