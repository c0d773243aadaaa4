/*
 * Response model for invite QR-code information. The payload sits in a nested QRCodeInfo, which
 * holds an amount, an invite code, an invite picture and an extra URL, all as strings with plain
 * accessors. It extends BaseBean.
 */
package com.talrera.module.inviteqrcode;

import com.talrera.bean.BaseBean;

public class QRCodeBaseInfo extends BaseBean {
    private QRCodeInfo data;

    public QRCodeInfo getData() {
        return data;
    }

    public void setData(QRCodeInfo data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing QRCodeBaseInfo.
     */
    public class QRCodeInfo {

        /**
         * The amount is kept as text exactly as received, and nothing here parses it as a number.
         */
        private String amount;
        private String inviteCode;
        private String invitePicture;
        private String worldCupUrl;

        public String getWorldCupUrl() {
            return worldCupUrl;
        }

        public void setWorldCupUrl(String worldCupUrl) {
            this.worldCupUrl = worldCupUrl;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getInvitePicture() {
            return invitePicture;
        }

        public void setInvitePicture(String invitePicture) {
            this.invitePicture = invitePicture;
        }
    }
}
