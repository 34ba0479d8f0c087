/*
 * Holds one user profile as read from JSON, with Gson SerializedName annotations mapping server
 * keys such as auditStatus, pricesPerTime, callCnt and orderStatus onto differently named fields,
 * and Serializable so it can be passed whole. Most members return fields as stored; the rest
 * derive display values: prices joined with units, video income as price times ratio, age cached
 * from the birthday, phone number and country code split from one combined string, and country
 * text and flag looked up by resource name. Identity is the uId alone, used by equals, hashCode,
 * the Equivalent check and the lookups in the app and relation singletons.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.NumberUtil;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ZodiacHelper;
import com.brarano.app.util.compare.Equivalent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主播模型
 */
public class AnchorInfo implements Equivalent, Serializable
{
    /**
     * Fixed stream version, so serialized copies stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 1619429976073218974L;
    
    private boolean isRechargeCard;
    
    private boolean isRechargeVip;
    
    /**
     * The profile's identity: equals, hashCode, isValid, isMe and isFollowed all key on it, and
     * the three getter/setter pairs getUId, getUid and getUserId all read and write this one
     * field.
     */
    private String  uId;
    
    private String  chatToken;
    
    private int     needVerify;
    
    private int     dailyEarn;
    
    private int     checkCount;
    
    private int     showPlay;
    
    private int     showOnCall;
    
    private String  vipStatus;
    
    private String  headImg;
    
    private String  nickName;
    
    private String  price;
    
    private String  score;
    
    private String  appraise_cnt;
    
    private String  last_time;
    
    private String[] tags;
    
    private String  distance;
    
    private String  signature;
    
    private String  twKey;
    
    private String  socoNum;
    
    /** -1 until computed from birthday */
    private int     age = -1;
    
    private int     gender;
    
    private String  location;
    
    private double  latitude;
    
    private double  longitude;
    
    private float   usdRatio;
    
    private int     diamond;
    
    private String  keys;
    
    /**
     * Filled from JSON key auditStatus; getAuthStateText maps 0 to 4 to their own texts and any
     * other value to the apply text.
     */
    @SerializedName("auditStatus")
    private int     auth_state;
    
    private String  avatarStatus;
    
    @SerializedName("pricesPerTime")
    private String  oneGameMin;
    
    private String  newPriceUnit;
    
    /**
     * Starts at 2; getInterest and getInterestLevel both return it unchanged.
     */
    private int     interest = 2;
    
    private String  minCard  = "0";
    
    private String  maxCard  = "0";
    
    /**
     * Combined form that getPhoneNum splits into phoneNum and countryCode.
     */
    private String  phoneNumber;
    
    /**
     * Derived number part; stays null until getPhoneNum parses phoneNumber or setPhoneNum sets it.
     */
    private String  phoneNum;
    
    private String  agencyStatus;
    
    private int     identityStatus;
    
    private int     phoneStatus;
    
    private String  anchorType;
    
    private int     lvNum;
    
    private String  matchRatio;
    
    private String  matchPrice;
    
    private String  priceUnit;
    
    private String  vipDesc;
    
    private String  countryName;
    
    private String  countryCode;
    
    private String  coverStatus;
    
    private String  priceSwicth;
    
    private String  firstPrice;
    
    private String  chatVideoPrice;
    
    private String  firstPriceUnit;
    
    private String  chatVideoRatio;
    
    private String  firstGameMin;
    
    private TagItem[] newTags;
    
    private int     followCount;
    
    private int     cardCount;
    
    private int     bindInvitecode;
    
    private String  birthday;
    
    /**
     * Filled from JSON key callCnt.
     */
    @SerializedName("callCnt")
    private int     callNum;
    
    private ArrayList<String> checkedTags;
    
    private int     giftCount;
    
    /**
     * Filled from JSON key orderStatus; isLive is true only when it is 1.
     */
    @SerializedName("orderStatus")
    private int     live_state;
    
    private int     privateVideoCount;
    
    private String  showPlayTime;
    
    private String  vcr_url;
    
    private int     videoCount;

    /*===================================================================================*/
    public boolean isLive()
    {
        return live_state == 1 ? true : false;
    }
    
    public String getCoverStatus()
    {
        return coverStatus;
    }
    
    public String getAvatarStatus()
    {
        return avatarStatus;
    }
    
    public String getDistance()
    {
        return distance;
    }
    
    public double getLatitude()
    {
        return latitude;
    }
    
    public double getLongitude()
    {
        return longitude;
    }
    
    public float getUsdRatio()
    {
        return usdRatio;
    }
    
    public String getTwKey()
    {
        return twKey;
    }
    
    public void setPriceSwicth(String priceSwicth)
    {
        this.priceSwicth = priceSwicth;
    }

    public boolean isPriceSwitchOn()
    {
        // Only the exact text "1" turns pricing on; null or any other value is off.
        return "1".equals(priceSwicth);
    }
    
    public String getPriceWithUnit()
    {
        // Plain concatenation with no separator, e.g. "30" and "u" give "30u"; a null part shows
        // as the text null.
        return price + priceUnit;
    }
    
    public String getFirstPriceWithUnit()
    {
        // Same joining rule as getPriceWithUnit, applied to the first-time price and its own unit.
        return firstPrice + firstPriceUnit;
    }
    
    /**
     * @return chatVideoPrice * chatVideoRatio as text, 0 when either is missing
     */
    public String getChatVideoIncomeText()
    {
        // Both factors start at 0, so a missing value, or any value that fails to parse, yields
        // "0"; e.g. "20" and "3" give "60", while "20" and "x" give "0" because r stays 0.
        int p = 0, r = 0;
        if (!StringUtil.isNullString(chatVideoPrice) && !StringUtil.isNullString(chatVideoRatio))
        {
            try
            {
                p = Integer.parseInt(chatVideoPrice);
                r = Integer.parseInt(chatVideoRatio);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        return String.valueOf(p * r);
    }
    
    public int getChatVideoIncome()
    {
        // Same parsing and zero fallback as getChatVideoIncomeText, returned as an int.
        int p = 0, r = 0;
        if (!StringUtil.isNullString(chatVideoPrice) && !StringUtil.isNullString(chatVideoRatio))
        {
            try
            {
                p = Integer.parseInt(chatVideoPrice);
                r = Integer.parseInt(chatVideoRatio);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        return p * r;
    }
    
    public String getVipDesc()
    {
        return vipDesc;
    }
    
    public TagItem[] getNewTags()
    {
        return newTags;
    }
    
    public void setNewTags(TagItem[] newTags)
    {
        this.newTags = newTags;
    }
    
    public String getLocation()
    {
        // An empty location falls back to the country display name, which is null when no country
        // resource is found.
        if (StringUtil.isNullString(location))
        {
            return getCountryDisplayName();
        }
        return location;
    }

    public int getInterestLevel()
    {
        return interest;
    }
    
    public String getGenderText()
    {
        // Only gender 1 reads as man; 0 and every other value read as woman.
        return ResourceUtil.getStringById(gender == 1 ? R.string.man : R.string.woman);
    }
    
    public int getGender()
    {
        return gender;
    }
    
    public void setGender(int gender)
    {
        this.gender = gender;
    }
    
    public int getShowPlay()
    {
        return showPlay;
    }
    
    public int getShowOnCall()
    {
        return showOnCall;
    }
    
    public String getShowPlayTime()
    {
        return showPlayTime;
    }
    
    public String getUId()
    {
        return uId;
    }
    
    public void setUId(String uId)
    {
        this.uId = uId;
    }
    
    public String getUid()
    {
        return uId;
    }
    
    public void setUid(String uId)
    {
        this.uId = uId;
    }
    
    public String getUserId()
    {
        return uId;
    }
    
    public void setUserId(String uId)
    {
        this.uId = uId;
    }
    
    /** key for the chat server, handed out with the sign-in profile */
    public String getChatToken()
    {
        return chatToken;
    }
    
    public void setNeedVerify(int needVerify)
    {
        this.needVerify = needVerify;
    }
    
    /** a profile the server filled in (has a real uid) */
    public boolean isValid()
    {
        // A uid of "0" is treated the same as no uid.
        return !StringUtil.isNullString(uId) && !"0".equals(uId);
    }
    
    public boolean isMe()
    {
        // Compared against the app singleton's current uid on each call, not cached.
        return MeowApp.getInstance().isCurrentUid(uId);
    }
    
    public int getUserType()
    {
        try
        {
            // A null or non-numeric anchorType makes parseInt throw NumberFormatException, which
            // is mapped to type 0; isHost checks for 1.
            return Integer.parseInt(anchorType);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
    
    public boolean isHost()
    {
        return getUserType() == 1;
    }
    
    public boolean isCallEnabled()
    {
        // Calls count as enabled only when showOnCall is exactly 1.
        return showOnCall == 1;
    }
    
    public int getDailyEarn()
    {
        return dailyEarn;
    }
    
    public int getCheckCount()
    {
        return checkCount;
    }
    
    /** price of one game (pricesPerTime) */
    public String getGameValue()
    {
        return oneGameMin;
    }
    
    public String getGameValueUnit()
    {
        return newPriceUnit;
    }
    
    public int getDiamond()
    {
        return diamond;
    }
    
    public int getAuthState()
    {
        return auth_state;
    }
    
    public int getLiveState()
    {
        return live_state;
    }
    
    public int getLvNum()
    {
        return lvNum;
    }
    
    public void setLvNum(int lvNum)
    {
        this.lvNum = lvNum;
    }
    
    public String getNickName()
    {
        return nickName;
    }
    
    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }
    
    public String getHeadImg()
    {
        // A missing image comes back as an empty string, never null.
        return headImg == null ? "" : headImg;
    }
    
    public void setHeadImg(String headImg)
    {
        this.headImg = headImg;
    }
    
    public String getVcrUrl()
    {
        return vcr_url;
    }
    
    public int getInterest()
    {
        return interest;
    }
    
    public void setInterest(int interest)
    {
        this.interest = interest;
    }
    
    public float getScore()
    {
        // Any parse failure, including a null score, leaves result at 0 before rounding.
        float result = 0;
        try
        {
            result = Float.parseFloat(score);
        }
        catch (Exception e)
        {
        }
        return (float)NumberUtil.round(result, 2);
    }
    
    public String getScoreText()
    {
        // Raw server text, unrounded and possibly null, unlike getScore.
        return score;
    }
    
    public String getPrice()
    {
        return price;
    }
    
    public void setPrice(String price)
    {
        this.price = price;
    }
    
    public String getAppraiseCount()
    {
        return appraise_cnt;
    }
    
    public String[] getTags()
    {
        return tags;
    }
    
    public int getCardCount()
    {
        return cardCount;
    }
    
    public void setCardCount(int cardCount)
    {
        this.cardCount = cardCount;
        // Negative counts are clamped, e.g. -3 is stored as 0.
        if (this.cardCount < 0)
        {
            this.cardCount = 0;
        }
    }
    
    public String getSignature()
    {
        return signature;
    }
    
    public void setSignature(String signature)
    {
        this.signature = signature;
    }
    
    public String getBirthday()
    {
        return birthday;
    }
    
    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
        // Age is recomputed right away with the yyyy-MM-dd pattern, so the lazy path in getAge is
        // skipped afterwards.
        this.age = DateUtils.getAge(this.birthday, "yyyy-MM-dd");
    }
    
    public int getAge()
    {
        // Computed from the birthday only while age still holds -1, then cached in the field.
        if (age == -1)
        {
            age = DateUtils.getAge(birthday, "yyyy-MM-dd");
        }
        // Any negative value is stored as its magnitude, e.g. -3 becomes 3.
        if (age < 0)
        {
            age = 0 - age;
        }
        return age;
    }
    
    public String getAgeDisplay()
    {
        if (getAge() == -1)
        {
            return null;
        }
        
        // Age, two spaces, then the zodiac text that ZodiacHelper derives from the same birthday
        // string.
        return getAge() + "  " + ZodiacHelper.getZodiac(birthday);
    }
    
    public void setAge(int age)
    {
        // Setting -1 makes the next getAge recompute from the birthday.
        this.age = age;
        
    }
    
    /**
     * Derives phoneNum and countryCode from phoneNumber ("code(...)number") on first use.
     */
    public String getPhoneNum()
    {
        // Runs only while phoneNum is empty, so a value already set is never reparsed. E.g.
        // "1(a)555" splits on ")" into "1(a" and "555", giving phoneNum "555", and "1(a" splits on
        // "(" to give countryCode "1"; text without ")" is copied whole and countryCode is left as
        // it was.
        if (this.phoneNumber != null && StringUtil.isNullString(this.phoneNum))
        {
            String[] strs = phoneNumber.split("\\)");
            if (strs.length > 1)
            {
                this.phoneNum = strs[1];
                String[] s = strs[0].split("\\(");
                if (s.length > 0)
                {
                    this.countryCode = s[0];
                }
            }
            else
            {
                this.phoneNum = this.phoneNumber;
            }
        }
        return phoneNum;
    }
    
    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }
    
    public String getCountryCode()
    {
        return countryCode;
    }
    
    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }
    
    @SerializedName("checkIdentityStatus")
    public boolean isIdentityChecked()
    {
        // Checked only when identityStatus is 1; 0, the unset value, reads as unchecked.
        return identityStatus == 1 ? true : false;
    }
    
    public void setIdentityStatus(int identityStatus)
    {
        this.identityStatus = identityStatus;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality rests on uId alone: two profiles with the same uid are equal whatever their
        // other fields hold.
        if (uId != null && obj != null && obj instanceof AnchorInfo
                && uId.equals(((AnchorInfo)obj).getUId()))
        {
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // Matches equals by hashing the uid; with no uid it falls back to the identity hash.
        return uId != null ? uId.hashCode() : super.hashCode();
    }
    
    @Override
    public boolean equal(Object obj)
    {
        // The Equivalent check delegates to equals, so both always agree.
        return equals(obj);
    }
    
    public boolean isFollowed()
    {
        // Follow state is not stored here; it is read from UserRelationManager on each call, so it
        // follows that manager's current data.
        return UserRelationManager.getInstance().isLiked(uId);
    }
    
    public String getAuthStateText()
    {
        if (auth_state == 0)
            return ResourceUtil.getStringById(R.string.no_passed);
        else if (auth_state == 1)
            return ResourceUtil.getStringById(R.string.authed);
        else if (auth_state == 2)
            return ResourceUtil.getStringById(R.string.passing);
        else if (auth_state == 3)
            return ResourceUtil.getStringById(R.string.no_commit);
        else if (auth_state == 4)
            return ResourceUtil.getStringById(R.string.no_video);
        else
            return ResourceUtil.getStringById(R.string.apply);
    }
    
    public String getPriceUnit()
    {
        return priceUnit;
    }
    
    public void setPriceUnit(String priceUnit)
    {
        this.priceUnit = priceUnit;
    }
    
    public void setPhoneStatus(int phoneStatus)
    {
        this.phoneStatus = phoneStatus;
    }
    
    public boolean isPhoneUnverified()
    {
        // An unset phoneStatus is 0, so it counts as unverified until set.
        return phoneStatus == 0;
    }
    
    public String getPhoneNumber()
    {
        return phoneNumber;
    }
    
    public String getVipStatus()
    {
        return this.vipStatus;
    }
    
    public boolean isVip()
    {
        // Both "1" and "2" count as VIP; null or any other text does not.
        return "1".equals(vipStatus) || "2".equals(vipStatus);
    }
    
    public void setVipStatus(String vipStatus)
    {
        this.vipStatus = vipStatus;
    }
    
    public String getCountryName()
    {
        return countryName;
    }
    
    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }
    
    public String getSocoNum()
    {
        if (socoNum == null)
        {
            // A null value reads as "0.0"; any other text, empty included, passes through.
            return "0.0";
        }
        else
        {
            return socoNum;
        }
    }
    
    public void setSocoNum(String socoNum)
    {
        this.socoNum = socoNum;
    }
    
    public int getGiftCount()
    {
        return this.giftCount;
    }
    
    public int getVideoCount()
    {
        return this.videoCount;
    }
    
    public int getPrivateVideoCount()
    {
        return this.privateVideoCount;
    }
    
    public int getFollowCount()
    {
        return this.followCount;
    }
    
    private String getFlagName()
    {
        // Builds a resource name from the lower-cased country name, e.g. "US" gives "flag_us"; an
        // empty country gives null.
        if (!StringUtil.isNullString(countryName))
        {
            StringBuilder flag = new StringBuilder();
            flag.append("flag_").append(countryName.toLowerCase());
            return flag.toString();
        }
        return null;
    }
    
    public String getCountryDisplayName()
    {
        // Resolves the string resource named by getFlagName; no country, or any exception while
        // looking it up, gives null.
        String countryKey = getFlagName();
        if (!StringUtil.isEmpty(countryKey))
        {
            try
            {
                return ResourceUtil.getStringById(ResourceUtil.getStringId(countryKey));
            }
            catch (Exception e)
            {
                return null;
            }
            
        }
        return null;
    }

    public int getFlagResourceId()
    {
        // Same resource name, resolved as a drawable id; no country gives 0.
        String countryKey = getFlagName();
        if (!StringUtil.isEmpty(countryKey))
        {
            return ResourceUtil.getDrawableId(countryKey);
        }
        return 0;
    }
    
    public String getChatVideoPrice()
    {
        return chatVideoPrice;
    }
    
    public String getMatchPrice()
    {
        return matchPrice;
    }
    
    public String getMatchRatio()
    {
        return matchRatio;
    }
    
    public boolean isRechargeCard()
    {
        return isRechargeCard;
    }
    
    public void setRechargeCard(boolean isRechargeCard)
    {
        this.isRechargeCard = isRechargeCard;
    }
    
    public boolean isRechargeVip()
    {
        return isRechargeVip;
    }
    
    public void setRechargeVip(boolean isRechargeVip)
    {
        this.isRechargeVip = isRechargeVip;
    }
}
