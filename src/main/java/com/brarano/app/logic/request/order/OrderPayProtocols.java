package com.brarano.app.logic.request.order;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class OrderPayProtocols {

    /**
     * places an order for a package on a payment platform
     */
    public static class OrderRequest extends BaseRequest {

        private static final long serialVersionUID = -5013924815301744236L;

        private String userId;
        private String pkg_id;
        private String platform;
        private String payType;
        private boolean autoSubs;

        public OrderRequest() {
            setCommandId(115);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setPkg_id(String pkg_id) {
            this.pkg_id = pkg_id;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public boolean isAutoSubs() {
            return autoSubs;
        }

        public void setAutoSubs(boolean autoSubs) {
            this.autoSubs = autoSubs;
        }

        @Override
        public String getUrl() {
            return ApiUrls.orderPayUrl;
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, OrderResponse.class);
        }
    }

    public static class OrderResponse extends BaseResponse {

        private static final long serialVersionUID = 1532868227180520046L;

        private String ios_id;
        private boolean autoSubs;
        private String order_no;

        public void setIos_id(String ios_id) {
            this.ios_id = ios_id;
        }

        public String getIos_id() {
            return ios_id;
        }

        public void setAutoSubs(boolean autoSubs) {
            this.autoSubs = autoSubs;
        }

        public String getOrder_no() {
            return order_no;
        }
    }
}
