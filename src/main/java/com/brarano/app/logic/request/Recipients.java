package com.brarano.app.logic.request;

import com.brarano.app.logic.message.Message3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class Recipients {

    /**
     * a user that messages go to or come from, as the server's user lists give it
     */
    public static class Recipient implements Serializable {

        private static final long serialVersionUID = -2560216335102893853L;

        @SerializedName("uId")
        private String uid;
        private String alias;
        private String name;
        private String username;
        private String avatarUrl;
        private String gender;
        private String birthday;
        private String countryCode;
        private String phoneNumber;
        private HashMap<String, String> extra_params;

        /**
         * the user of a local message as a recipient
         */
        public static Recipient umember2ClipChatUser(Message3.User member) {
            if (member == null) {
                return null;
            }
            Recipient user = new Recipient();
            user.uid = member.userId;
            user.name = member.nickname;
            user.avatarUrl = member.avatarId;
            user.gender = String.valueOf(member.gender);
            user.birthday = member.birthday;
            return user;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setExtra_params(HashMap<String, String> extra_params) {
            this.extra_params = extra_params;
        }
    }
}
