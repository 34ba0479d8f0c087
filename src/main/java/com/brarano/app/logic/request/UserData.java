package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * the account that a phone verification or sign-up answers with
 */
public class UserData implements Serializable {

    private static final long serialVersionUID = 2958046262734906183L;

    private String uId;

    public String getuId() {
        return uId;
    }
}
