/*
 * Payment request the game builds for YYReleaseSDK.doPay. OrderGenerateService reads cpOrderId as
 * the order id and hands notifyUrl to the platform. Following the class comment, money holds an
 * integer number of fen as a string, so "600" is 6.00 yuan.
 */
package com.dralato.release.model;

/**
 * 游戏支付信息，money 为分（整数字符串）
 */
public class GamePayInfo {

    private String money;
    private String cpOrderId;
    private String productId;
    private String productName;
    /**
     * An int, so it is 0 when never set.
     */
    private int productCount;
    private String extInfo;
    /**
     * Starts as an empty string rather than null, so getNotifyUrl never returns null.
     */
    private String notifyUrl = "";

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * productCount and extInfo can be set but are read back only by toString in this class.
     */
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    @Override
    public String toString() {
        return "GamePayInfo{money=" + money + ", cpOrderId=" + cpOrderId + ", productId=" + productId + ", productName=" + productName
                + ", productCount=" + productCount + ", extInfo=" + extInfo + ", notifyUrl=" + notifyUrl + "}";
    }
}
