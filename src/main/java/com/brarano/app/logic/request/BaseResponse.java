/*
 * Holds the fields that every decoded reply shares: a numeric ret, an error text and code, an
 * Authorization object and an Action under the key attach. Gson fills these by field name when a
 * subclass is parsed, so a key missing from the reply leaves its field null, or 0 for ret.
 */
package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.AuthorizationMessages.Authorization;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private static final long serialVersionUID = -1920396203081776305L;
    private Authorization authorization;
    private int ret;
    public Action attach;
    /**
     * Gson reads the JSON key errinfo into this field; the Java name info never appears on the
     * wire.
     */
    @SerializedName("errinfo")
    private String info;
    private String errcode;

    public Authorization getAuthorization() {
        return authorization;
    }

    public void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public Action getAttach() {
        return attach;
    }

    public void setAttach(Action attach) {
        this.attach = attach;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

}
