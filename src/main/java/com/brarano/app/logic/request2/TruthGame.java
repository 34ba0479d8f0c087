/*
 * Holds the state of one small game round exchanged between two users, with integer codes for
 * action types and game types and a per-user result map. Most fields are public and also have
 * accessors. gameData arrives as a JSON string and is parsed on demand by getGameData into a map
 * keyed by user ID. getMyGameData and getOtherGameData split that map into the current user's
 * entry and the opponent's entry, using the ID from MeowApp. getOldDiamond derives the earlier
 * total from diamond and offset.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

public class TruthGame implements Serializable {

	// 进入、回答、下注的状态
	public static final int E_TruthGameActionType_Start = 0;
	public static final int E_TruthGameActionType_Guess = 1;
	public static final int E_TruthGameActionType_Open = 2;
	public static final int E_TruthGameActionType_ChooseGame = 3;
	public static final int E_TruthGameActionType_ChooseQuestion = 4;

	// 判定结果
	public static final int E_TruthGameActionType_ResultEqual = 10;
	/**
	 * Result is 5, while ResultEqual, declared just above, is 10. The codes do not follow
	 * declaration order, so compare against the constants rather than by sequence.
	 */
	public static final int E_TruthGameActionType_Result = 5;

	// 表情包的奖励
	public static final int E_TruthGameActionType_Gratuity = 7;

	public static final int E_TruthGameActionType_AddTime = 6;

	// 展示排名
	public static final int E_TruthGameActionType_ShowRank = 8;
	public static final int E_TruthGameActionType_RankResult = 9;

	// 修改卡片的数字
	public static final int E_TruthGameActionType_CardChange = 11;

	// 请求礼物的状态
	public static final int E_TruthGameActionType_AskGift = 12;

	// 牛牛小游戏
	public static final int E_TruthGameType_Brag = 0;

	/**
	 * Game type codes 0 to 5 overlap the action codes numerically, so a value only has meaning
	 * together with the field it came from.
	 */
	public static final int E_TruthGameType_Truth = 1;
	public static final int E_TruthGameType_Adventure = 2;
	public static final int E_TruthGameType_Game = 3;

	// 二十一点
	public static final int E_TruthGameType_21Point = 4;

	// 猜拳
	public static final int E_TruthGameType_FingerGuess = 5;
	// 猜拳的内容
	public GuessRecord fingerGuessInfo;

	// 猜拳的石头剪刀布
	public static final int E_FingerGuess_ROCK = 1;
	public static final int E_FingerGuess_SCISSORS = 2;
	public static final int E_FingerGuess_PAPER = 3;

	private static final long serialVersionUID = 6189676696741703315L;
	
	public String gid;
	/**
	 * 当前的游戏状态(连接的类型)
	 */
	public int gT;

	// 房间
	public String room_id;

	// 游戏类型
	public int fType;

	// 自己作为主动方发言还是被动方
	public boolean selfStart;

	// 游戏ID
	@SerializedName("vgid")
	public int vgId;
	
	//卡的数目
	public int gCount;
	
	//前一张卡片的数字
	public int cPoint;
	
	// 积分的变化
	public int offset;

	// 机器人或者自己总积分变化后的积分
	public int diamond;
	
	//自己竞猜的结果
	private int selfGuess;
	//对方竞猜的结果
	private int otherGuess;
	
	//各自的竞猜结果 userid : guessResult
	private HashMap<String, Integer[]> mapGameData;
	/**
	 * Raw JSON text for the per-user result map, read only through getGameData, which parses it
	 * lazily.
	 */
	private String gameData;
	
	//赚取的竞猜结果
	public int guessPoint;

	// 游戏奖励的排名
	public int rank;
	
	// 动作类型
	public int acT;

	private String senderId;
	// 大冒险的时候对方任务的ID
	public String tid;
	public String giftId;

	// 自信和真心话游戏当前问题的ID和具体的文字、作用
	public String animationUrl;
	public String imageUrl;
	private GuideApi.GuideItem vgQuestion;
	// 对方信息
	public String otherUserId;
	public String name;
	
	public boolean isWin = false;
	//倒计时
	private int timer;

	public int getDiamond() {
		return diamond;
	}
	/**
	 * Total before the latest change: diamond 150 with offset 30 gives 120, and diamond 80 with
	 * offset -20 gives 100.
	 */
	public int getOldDiamond() {
		return diamond - offset;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}
	
	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getTimer() {
		return timer;
	}

	public void setTimer(int timer) {
		this.timer = timer;
	}

	public GuideApi.GuideItem getVgQuestion() {
		return vgQuestion;
	}

	public void setVgQuestion(GuideApi.GuideItem vgQuestion) {
		this.vgQuestion = vgQuestion;
	}
	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public boolean isWin() {
		return isWin;
	}

	public void setWin(boolean isWin) {
		this.isWin = isWin;
	}
	
	public int getgCount() {
		return gCount;
	}

	public void setgCount(int gCount) {
		this.gCount = gCount;
	}
	public int getcPoint() {
		return cPoint;
	}

	public void setcPoint(int cPoint) {
		this.cPoint = cPoint;
	}
	
	public int getVgId() {
		return vgId;
	}

	public void setVgId(int vgId) {
		this.vgId = vgId;
	}
	
	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}
	public int getAcT() {
		return acT;
	}

	public void setAcT(int acT) {
		this.acT = acT;
	}
	public int getgT() {
		return gT;
	}

	public void setgT(int gT) {
		this.gT = gT;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	private boolean bSmallGamePlaying;
    public String fid;
    
    public HashMap<String, Integer[]> getGameData() {
    	// Parses gameData only when no map exists yet and the string is non-empty, then keeps the
    	// map. Later calls return the cached map even if gameData changes, and a map given through
    	// setGameData takes precedence over the string. It returns null when both are absent. For
    	// example, {"u1":[1,3]} becomes a map from u1 to [1, 3].
    	if(mapGameData == null && !StringUtil.isNullOrEmpty(this.gameData)) {
    		Gson g = new Gson();
    		mapGameData = g.fromJson(gameData, new TypeToken<HashMap<String, Integer[]>>(){}.getType());
    	}
		return mapGameData;
	}
    
    public Integer[] getMyGameData() {
    	HashMap<String, Integer[]> data = getGameData();
    	if(data == null) {
    		return null;
    	}
    	
    	// Looks up the current user's ID from MeowApp and returns null when that ID is not a key.
    	if(data.containsKey(MeowApp.getInstance().getUid())) {
    		return data.get(MeowApp.getInstance().getUid());
    	}
    	
    	return null;
    }
    
    public Integer[] getOtherGameData() {
    	HashMap<String, Integer[]> data = getGameData();
    	if(data == null) {
    		return null;
    	}
    	
    	String myId = MeowApp.getInstance().getUid();
    	// Returns the value of the first key that differs from the current user's ID. HashMap
    	// iteration order is unspecified, so with more than one other user the chosen entry is not
    	// fixed. If the current ID is null, no key passes the check and the result is null.
    	for(String key : data.keySet()) {
    		if(myId != null && !key.equals(myId)) {
    			return data.get(key);
    		}
    	}
    	
    	return null;
    }

	/**
	 * Replaces the cached map directly and leaves the gameData string untouched; that string is
	 * not parsed while this map is non-null. Passing null lets getGameData parse the string again
	 * on its next call.
	 */
	public void setGameData(HashMap<String, Integer[]> gameData) {
		this.mapGameData = gameData;
	}
    
	public boolean isbSmallGamePlaying() {
		return bSmallGamePlaying;
	}

	public void setbSmallGamePlaying(boolean bSmallGamePlaying) {
		this.bSmallGamePlaying = bSmallGamePlaying;
	}
	public GuessRecord getFingerGuessInfo() {
		return fingerGuessInfo;
	}

	public void setFingerGuessInfo(GuessRecord fingerGuessInfo) {
		this.fingerGuessInfo = fingerGuessInfo;
	}
	public int getGuessPoint() {
		return guessPoint;
	}

	public void setGuessPoint(int guessPoint) {
		this.guessPoint = guessPoint;
	}
	public int getfType() {
		return fType;
	}

	public void setfType(int fType) {
		this.fType = fType;
	}
	public int getSelfGuess() {
		return selfGuess;
	}

	public void setSelfGuess(int selfGuess) {
		this.selfGuess = selfGuess;
	}
	public int getOtherGuess() {
		return otherGuess;
	}

	public void setOtherGuess(int otherGuess) {
		this.otherGuess = otherGuess;
	}
	
	public boolean isSelfStart() {
		return selfStart;
	}

	public void setSelfStart(boolean selfStart) {
		this.selfStart = selfStart;
	}
}
