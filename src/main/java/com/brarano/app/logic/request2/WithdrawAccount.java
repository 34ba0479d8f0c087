/*
 * Collects the details for a withdrawal: the account kind chosen at construction and the values
 * given through the setters. Each setter stores its value in its own field and also copies it into
 * a string map under the field's name, which getData exposes.
 */
package com.brarano.app.logic.request2;

import java.io.Serializable;
import java.util.HashMap;

public class WithdrawAccount implements Serializable {
    private static final long serialVersionUID = -7048538843285773296L;
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_ALIPAY = 1;
    public static final int TYPE_PAYPAL = 2;
    public static final int TYPE_EMAIL = 3;

    private HashMap<String, String> data = new HashMap<String, String>();
    private String type;
    private String diamond;
    private String openId;
    private String code;
    private String unionId;
    private String paypalAccount;
    private String emailAccount;

    public WithdrawAccount(int type){
        // The int type is kept as its decimal text, so TYPE_PAYPAL becomes "2". The type is never
        // copied into the data map.
        this.type = type+"";
    }

    public String getType() {
        return type;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
        // Each setter overwrites the earlier map entry for its key. A null value is stored as a
        // null entry rather than removing the key.
        data.put("diamond", diamond);
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
        data.put("openId", openId);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        data.put("code", code);
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
        data.put("unionId", unionId);
    }

    public String getPaypalAccount() {
        return paypalAccount;
    }

    public void setPaypalAccount(String paypalAccount) {
        this.paypalAccount = paypalAccount;
        data.put("paypalAccount", paypalAccount);
    }

    public String getEmailAccount() {
        return emailAccount;
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
        data.put("emailAccount", emailAccount);
    }

    public boolean isPaypal(){
        // Compares with the text form of TYPE_PAYPAL, matching how the constructor stored the
        // type.
        return type != null && type.equals("2");
    }

    public HashMap<String, String> getData() {
        // Returns the internal map itself, so any change the caller makes to it also changes this
        // object.
        return data;
    }

}
