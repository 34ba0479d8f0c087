/*
 * One money record whose string type code is turned into localized text through ResourceUtil.
 * getTypeName and getTypeLabel read the same codes but map them to different strings, so callers
 * choose by the wording they need.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.R;
import com.brarano.app.util.ResourceUtil;

import java.io.Serializable;

public class MoneyRecord implements Serializable {
    private static final long serialVersionUID = -866411518232581120L;

    public String type;
    public String offset;
    public String startTime;
    public String hId;
    /**
     * Transient, so Java serialization skips it and it comes back null after deserialization. Gson
     * also skips transient fields by default.
     */
    public transient String cachedLabel = null;

    public String getTypeName() {
        // type must not be null, as a switch on a null String throws NullPointerException. Codes 2
        // and 3 share one string, as do 5, 6 and 7, and anything outside "0" to "8", e.g. "9",
        // falls back to R.string.other.
        switch (type) {
            case "0":
                return ResourceUtil.getStringById(R.string.add_tag_money_ds);
            case "1":
                return ResourceUtil.getStringById(R.string.add_tag_money_fc);
            case "2":
            case "3":
                return ResourceUtil.getStringById(R.string.add_tag_money_tizzcf);
            case "4":
                return ResourceUtil.getStringById(R.string.add_tag_money_wjtcf);
            case "5":
            case "6":
            case "7":
                return ResourceUtil.getStringById(R.string.add_tag_money_rwjl);
            case "8":
                return ResourceUtil.getStringById(R.string.withdraw);
            default:
                return ResourceUtil.getStringById(R.string.other);
        }
    }

    public String getTypeLabel() {
        // Each code from "0" to "8" has its own string here. For example, "6" yields
        // add_tag_money_htzj, while getTypeName gives add_tag_money_rwjl for it. The same non-null
        // rule on type applies.
        switch (type) {
            case "0":
                return ResourceUtil.getStringById(R.string.btn_video_call);
            case "1":
                return ResourceUtil.getStringById(R.string.add_tag_money_ds);
            case "2":
                return ResourceUtil.getStringById(R.string.add_tag_money_cz);
            case "3":
                return ResourceUtil.getStringById(R.string.add_tag_money_jl);
            case "4":
                return ResourceUtil.getStringById(R.string.add_tag_money_th);
            case "5":
                return ResourceUtil.getStringById(R.string.addtime);
            case "6":
                return ResourceUtil.getStringById(R.string.add_tag_money_htzj);
            case "7":
                return ResourceUtil.getStringById(R.string.add_tag_money_htkc);
            case "8":
                return ResourceUtil.getStringById(R.string.add_tag_money_zczs);
            default:
                return ResourceUtil.getStringById(R.string.other);
        }
    }
}
