package com.daldarix.yaooapatriarch.bean;

/**
 * qr is a Base64 image of the invitation QR code.
 */
public class InviteFamilyJson extends StatusWithTsJson {

    private String qr;

    public String getQr() {
        return qr;
    }
}
