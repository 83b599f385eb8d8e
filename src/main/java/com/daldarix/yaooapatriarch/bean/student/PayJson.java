/*
 * Wraps the payment request parameters returned for an order in one nested bean whose getters hand
 * the values back unchanged. Neither class has setters, so the values are exactly those they were
 * filled with.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

/**
 * The WeChat Pay request parameters of an order.
 */
public class PayJson extends StatusWithTsJson {

    /**
     * Has no initial value, so it is null unless a prepayParams object was filled in.
     */
    private PrepayParamsBean prepayParams;

    public PrepayParamsBean getPrepayParams() {
        return prepayParams;
    }

    /**
     * The fields follow a WeChat Pay app request: app id, merchant id, prepay id, package, nonce,
     * timestamp and signature. Only timestamp is numeric; the rest are text.
     */
    public static class PrepayParamsBean {
        private String appID;
        private String partnerID;
        private String prepayID;
        private String yxyPackage;
        private String nonceStr;
        private long timestamp;
        private String sign;

        public String getAppID() {
            return appID;
        }

        public String getPartnerID() {
            return partnerID;
        }

        public String getPrepayID() {
            return prepayID;
        }

        public String getYxyPackage() {
            return yxyPackage;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
