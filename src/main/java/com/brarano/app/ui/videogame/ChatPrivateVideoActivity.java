/*
 * Shows one private video in a looping player together with a diamond earnings line, a save button
 * and a withdraw-or-apply button. getExtra takes either a JSON Message3 under "msg" or plain
 * thumbUrl and videoUrl, plus numeric "diamond", "buyed" and "sourceType" strings; when the
 * message carries media, its URLs win. onCreate builds the player, which ends in refreshViews.
 * refreshViews combines the logged-in user from VideoCallManager with those values to choose which
 * controls appear. Later, onMessage (from VideoGameChatManager's listener) and onVGPhotoEvent
 * (from EventBus) update the save button and the description.
 */
package com.brarano.app.ui.videogame;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ExchangeFormatter;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoGameChatLogic;
import com.brarano.app.logic.videogame.VideoGameChatManager;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.view.VGBaseGsyVideoView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私密照详情
 */
public class ChatPrivateVideoActivity extends BaseActivity implements VideoGameChatLogic.MessageListener {

	@BindView(R.id.title_text)
	TextView tvTitle;
	
	@BindView(R.id.videoView)
	VGBaseGsyVideoView videoView;
	
	@BindView(R.id.tvDiamondDesc)
	TextView tvDiamondDesc;
	
	@BindView(R.id.tvDimond)
	TextView tvDimond;
	
	@BindView(R.id.tvWithDraw)
	TextView tvWithDraw;
	
	@BindView(R.id.rlSave)
	RelativeLayout rlSave;

	@BindView(R.id.tvSave)
	TextView tvSave;
	
	@BindView(R.id.tvApplyDesc)
	TextView tvApplyDesc;
	
	/**
	 * Fallback paths from the intent, used only when videoInfo is null or has no media.
	 */
	private String thumbUrl = null;
	private String videoUrl = null;
	
	GSYVideoOptionBuilder videoPlayer;
	
	//挣了多少钻石、钻石多少rmb
	int diamondCount = 0;
	
	//是否已经看过
	int buyedState = 0;
	
	/**
	 * A value of 1 hides the save row for recharge-VIP users in refreshViews; the message's extra
	 * params can overwrite it.
	 */
	int sourceType=0;
	
	
	/**
	 * Parsed from the "msg" JSON and left null when that key is absent or fails to parse; when
	 * present it hides tvWithDraw and tvApplyDesc.
	 */
	private Message3 videoInfo;
	
	@OnClick
	public void onClickBack(){
		finish();
	}
	
	/**
	 * Users flagged as recharge VIP open the web page for code 2; everyone else, including when no
	 * user is returned, opens the auth host page.
	 */
	@OnClick
	public void onClickApplyOrWithdraw(){
		
		AnchorInfo userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
		if(userInfo != null && userInfo.isRechargeVip()){
			//提现
			PageRouter.openDefaultWeb(2);
		}else{
			PageRouter.openAuthHost();
		}
	}
	
	/**
	 * Resolves the paths the same way initVideoPlayer does and returns silently if either is
	 * empty. Otherwise it requests the album add and shows a progress dialog, which onVGPhotoEvent
	 * dismisses when the result arrives.
	 */
	@OnClick
	public void onClickSave(){
		
		String thumbPath = thumbUrl;
		String videoPath = videoUrl;
		if(videoInfo!=null){
			Message3.Media media  = videoInfo.getMedia();
			if(media!=null){
				thumbPath= media.thumbnailUrl;
				videoPath = media.videoUrl;
			}
		}
		
		if(StringUtil.isEmpty(thumbPath) || StringUtil.isEmpty(videoPath)){
			return;
		}
	
		VideoManager.getInstance().requestAddAlbum(videoPath, thumbPath, "1", false);
		showProcessDialogNoMsg();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat_private_video;
	}


	@Override
	protected boolean registerEventBus() {
		return super.registerEventBus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tvTitle.setText("");
		
		initVideoPlayer();
		
	}
	
	@Override
	protected void getExtra() {
		super.getExtra();
		if (null != getIntent()) {
			Bundle bundle = getIntent().getExtras();
			if(bundle.containsKey("msg")){
				try{
					String jsonData = bundle.getString("msg");
					Gson gson = new Gson();
					Message3 data = gson.fromJson(jsonData, Message3.class);
					videoInfo = data;
				}catch (Exception e) {
					
				}
			}
			
			if(bundle.containsKey("diamond")){
				try{
					String diamondStr = bundle.getString("diamond");
					diamondCount = Integer.parseInt(diamondStr);
				}catch (Exception e) {
				}
			}
			
			if(bundle.containsKey("buyed")){
				try{
					String buyedStr = bundle.getString("buyed");
					buyedState = Integer.parseInt(buyedStr);
				}catch (Exception e) {
				}
			}
			
			if(bundle.containsKey("sourceType")){
				try{
					String resourceStr = bundle.getString("sourceType");
					sourceType = Integer.parseInt(resourceStr);
				}catch (Exception e) {
				}
			}
			
			if(bundle.containsKey("thumbUrl")){
				thumbUrl = bundle.getString("thumbUrl");
			}
			
			if(bundle.containsKey("videoUrl")){
				videoUrl = bundle.getString("videoUrl");
			}
		}
	}
	
	private void initVideoPlayer (){

		
		String thumbPath = thumbUrl;
		String videoPath = videoUrl;
		// Media URLs in the message override the intent's thumbUrl and videoUrl.
		if(videoInfo!=null){
			Message3.Media media  = videoInfo.getMedia();
			if(media!=null){
				thumbPath= media.thumbnailUrl;
				videoPath = media.videoUrl;
			}
		}
		// The listener is registered before the lookup so the looked-up message can arrive in
		// onMessage; onDestroy unregisters it.
		VideoGameChatManager.getInstance().setMessageListener(this);
		VideoGameChatManager.getInstance().getMessageByVideoUrl(videoPath);
		
		Uri videoUri = null;
		
		// Any path that contains "http" anywhere is used as a URL; any other non-null path is
		// treated as a local file and turned into a file: URI.
		if(videoPath!=null && !videoPath.contains("http")){//否则就是本地的
			try{
				videoUri = Uri.fromFile(new File(videoPath));
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		ImageLoader.getInstance().loadWithPlaceholder(videoView.getCoverImage(), thumbPath, 0);
		
		// The later setIsTouchWiget(true) overrides the earlier false; playback loops and caches
		// while playing.
		videoPlayer = new GSYVideoOptionBuilder();
		videoPlayer.setIsTouchWiget(false)
		.setVideoTitle("")
		.setCacheWithPlay(true)
		.setRotateViewAuto(false)
		.setHideKey(true)
		.setLooping(true)
		.setNeedShowWifiTip(false)
		.setShowFullAnimation(false)
		.setShowPauseCover(false)
		.setSoundTouch(false)
		.setIsTouchWiget(true)
		.setIsTouchWigetFull(false)
		.setNeedLockFull(true)
		.setVideoAllCallBack(new GSYSampleCallBack() {
			
			@Override
			public void onPrepared(String url, Object... objects) {
				super.onPrepared(url, objects);
			}

			@Override
			public void onQuitFullscreen(String url, Object... objects) {
				super.onQuitFullscreen(url, objects);
				
			}

			@Override
			public void onEnterFullscreen(String url, Object... objects) {
				super.onEnterFullscreen(url, objects);
				
			}
		})
		;
		
		// The file URI takes priority; otherwise the raw path goes to the player, which may be
		// null when no path was supplied.
		if(videoUri!=null){
			videoPlayer.setUrl(videoUri.toString());
		}else{
			videoPlayer.setUrl(videoPath);
		}
		
		videoPlayer.build(videoView);
		
		refreshViews();
		
	}

	/**
	 * buyed starts from the intent's buyedState and can only be switched on by the message, never
	 * off. With a logged-in user and a message, diamondCount is replaced by the user's chat video
	 * income, so the intent's "diamond" value only shows when either one is missing.
	 */
	private void refreshViews(){
		
		boolean buyed = (buyedState == 1);
		boolean savedPrivateVideo = false;
		boolean rechargeVip = false;
		AnchorInfo anchorInfo = VideoCallManager.getInstance().getCurrentUserFromService();
		if (anchorInfo != null) {// 登录了
			rechargeVip = anchorInfo.isRechargeVip();
			if(videoInfo!=null){
				diamondCount = anchorInfo.getChatVideoIncome();
				//查找是否买过
				if(!buyed){
					buyed = videoInfo.isHasBuyPrivateVideo();
				}
				
				savedPrivateVideo = videoInfo.isHasSavedPrivateVideo();
				//获取消息来源
				Map<?, ?> extras = videoInfo.getExtra_params_video_game();
				
				if(extras != null){
					String resoutceType = (String) extras.get("sourceType");
					if(resoutceType!=null){
						try{
							sourceType = Integer.parseInt(resoutceType);
						}catch (Exception e) {
						}
					}
				}
			}
			
		}else{
			rechargeVip = false;
		}
		
		
		
		// Only a sourceType of exactly 1 counts; any other value shows the save row to
		// recharge-VIP users.
		boolean isApplyChatPrivateVideo = (sourceType==1);
		
        int diamond = diamondCount;
        
		//显示提现  或者申请为主播
		if(rechargeVip){
			
			tvApplyDesc.setVisibility(View.GONE);
			tvWithDraw.setText(R.string.dialog_withdraw);
			
			if(isApplyChatPrivateVideo){
				rlSave.setVisibility(View.GONE);
			}else{
				rlSave.setVisibility(View.VISIBLE);
				updateSaveButton(savedPrivateVideo);
			}
			
			
		}else{
			tvWithDraw.setText(R.string.apply);
			rlSave.setVisibility(View.GONE);
			// Non-VIP users see the apply description only on the plain-URL path, when no message
			// was supplied.
			if(videoInfo!= null){
				tvApplyDesc.setVisibility(View.GONE);
			}else{
				tvApplyDesc.setVisibility(View.VISIBLE);
			}
		} 
		
		if(videoInfo!=null){
			tvWithDraw.setVisibility(View.GONE);
		}else{
			tvWithDraw.setVisibility(View.VISIBLE);
		}
		
		
		// Builds text such as "120 = " followed by the formatted value, and indexOf finds that
		// value so the colour span covers it.
		String diamondValue = ExchangeFormatter.formatExchange(diamond);
		String finalDiamondStr = diamond +" = "+diamondValue;
		int start = finalDiamondStr.indexOf(diamondValue);
		SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(finalDiamondStr);
		ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ResourceUtil.getColor2(R.color.font_color_2));
		spannableStringBuilder1.setSpan(colorSpan1,start, start+diamondValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tvDimond.setText(spannableStringBuilder1);
		
		updateDiamondDesc(buyed);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		GSYVideoManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GSYVideoManager.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GSYVideoManager.releaseAllVideos();
		
		dismissProcessDialog();
		
		VideoGameChatManager.getInstance().setMessageListener(null);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVGPhotoEvent(final VideoManager.VideoEvent event) {
		dismissProcessDialog();

		boolean savedSuc = false;
		
		if (event != null) {
			if (event.getType() == 155) {
				if (event.getErrorCode() == 0) {
					savedSuc = true;
					if(event.video!=null && event.video.originUrl !=null ){
						//更新save状态
						VideoGameChatManager.getInstance().updateMessageSave(event.video.originUrl);
					}
				}
			}
		}
		
		updateSaveButton(savedSuc);
		
		
	}
	
	
	/**
	 * The saved state disables the button so the same video cannot be submitted again from this
	 * screen; the unsaved state re-enables it.
	 */
	private void updateSaveButton(boolean saved){
		if(saved){
			
			tvSave.setText(R.string.saved_uper);
			tvSave.setBackgroundResource(R.drawable.bg_corner_6_font_color_4);
			tvSave.setEnabled(false);
			
		}else{
			tvSave.setText(R.string.save_uper);
			tvSave.setEnabled(true);
			tvSave.setBackgroundResource(R.drawable.bg_corner_6_font_color_7);
		}
	}
	
	
	/**
	 * Inserts diamondCount into the viewed or unviewed string, then replaces the "[diamond]"
	 * placeholder with an icon. If the placeholder is missing, indexOf returns -1 and setSpan
	 * throws; the catch leaves the previous description in place.
	 */
	private void updateDiamondDesc(boolean watched){
		
		String format = null;
		if(watched){//观看过
			format =  StringUtil.format2(getResources().getString(R.string.private_video_viewed_desc), diamondCount+"");
		}else{
			format = StringUtil.format2(getResources().getString(R.string.private_video_unviewed_desc), diamondCount+"");
		}
		
		try{
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
			ImageSpan diamondSpan = new ImageSpan(this, R.drawable.gameover_icon_dia, ImageSpan.ALIGN_BASELINE);
			int diamondIndex = format.indexOf("[diamond]");
			spannableStringBuilder.setSpan(diamondSpan, diamondIndex, diamondIndex + "[diamond]".length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			tvDiamondDesc.setText(spannableStringBuilder);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	@Override
	public void onMessage(Message3 message) {
		
		if (message != null) {
			
			boolean updateSave = false;
			boolean updateDiamond = false;
			boolean buyed = (buyedState == 1);
			updateSave = message.isHasSavedPrivateVideo();
			
			if(!buyed){
				buyed = message.isHasBuyPrivateVideo();
			}
			updateDiamond = buyed;
			
			updateSaveButton(updateSave);
			updateDiamondDesc(updateDiamond);
			
		}
	}
	
}
