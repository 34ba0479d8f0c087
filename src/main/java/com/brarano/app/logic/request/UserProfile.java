/*
 * Collects profile changes into an ordered map keyed by the Key constants. That map alone is sent
 * as the JSON body to the user update URL. The body therefore holds only the entries the setters
 * stored, in the order they were first stored.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserProfile {

    
    /**
     * These strings become the JSON keys of the update body.
     */
    public static final String KeyAvatar = "headImg";
    public static final String KeyNickName = "nickName";
    public static final String KeyBirthday = "birthday";
    public static final String KeyGender = "gender";
    public static final String KeyPhoneNumber = "phoneNumber";
    public static final String KeySignature = "signature";
    
    public static class UpdateProfileRequest extends BaseRequest {
        private static final long serialVersionUID = -7209823697047051309L;

       
        private Map<String, String> info;

        public UpdateProfileRequest() {
            this.setCommandId(20);
        }

        public Map<String, String> getInfo() {
            // The map is created on first use, so getters and setters never see null.
            // LinkedHashMap keeps insertion order in the JSON.
            if (info == null) {
                info = new LinkedHashMap<String, String>(1);
            }
            return info;
        }
        
        public void setNickName(String nickname) {
            // Values that StringUtil.isEmpty reports as empty are skipped, so any earlier nickname
            // stays in place. The avatar, birthday, phone and gender setters follow the same rule.
            if (!StringUtil.isEmpty(nickname)) {
                getInfo().put(KeyNickName, nickname);
            }
        }
        
        public String getNickName() {
            // Returns null until a non-empty nickname has been set.
            return getInfo().get(KeyNickName);
        }
        
        public void setAvatar(String url) {
            if (!StringUtil.isEmpty(url)) {
                getInfo().put(KeyAvatar, url);
            }
        }
        
        public String getAvatar() {
            return getInfo().get(KeyAvatar);
        }
        
        public void setSignature(String signature) {
            // Unlike the other setters, this one stores the value unchecked, so an empty or null
            // signature is stored too.
            getInfo().put(KeySignature, signature);
        }
        
        public String getSignature() {
            return getInfo().get(KeySignature);
        }
        
        public void setBirthday(String birthday) {
            if (!StringUtil.isEmpty(birthday)) {
                getInfo().put(KeyBirthday, birthday);
            }
        }

        public String getBirthday() {
            return getInfo().get(KeyBirthday);
        }
        
        public void setPhoneNumber(String phoneNumber) {
            if (!StringUtil.isEmpty(phoneNumber)) {
                getInfo().put(KeyPhoneNumber, phoneNumber);
            }
        }
        
        public void setGender(String gender) {
            if (!StringUtil.isEmpty(gender)) {
                getInfo().put(KeyGender, gender);
            }
        }
        
        @Override
        public String getUrl() {
            return ApiUrls.userUpdateUrl;
        }

        @Override
        public String getHttpEntity() {
            Gson gson = new Gson();
            // Only the map is serialized, not the request's other fields. If no setter has stored
            // anything, the body is "{}".
            return gson.toJson(getInfo());
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            return gson.fromJson(src, UpdateProfileResponse.class);
        }

        @Override
        public int getMethod() {
            return 1;
        }
    }

    public static class UpdateProfileResponse extends BaseResponse {

        private static final long serialVersionUID = 4128405676776665606L;

    }
}
