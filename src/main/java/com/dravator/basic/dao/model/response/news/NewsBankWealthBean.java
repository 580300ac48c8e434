/*
 * A bank's wealth product or deposit as the bank answers it. The wealth product fields and the
 * deposit (save) fields sit side by side; productType 1 reads the wealth ones.
 */
package com.dravator.basic.dao.model.response.news;

public class NewsBankWealthBean {
    /**
     * Rate of a wealth product; its deposit counterpart is saveRateValue, and the caller picks
     * between them by product type. Null until set or parsed.
     */
    private String rateValue;
    private String saveRateValue;
    private String rateValueTag;
    private String PD_NM;
    /**
     * Read only through getWealthTag, like saveTag; neither field has a getter of its own.
     */
    private String TAG_TP1;
    private String saveTag;
    private String remindAmt;
    /**
     * These five start as empty strings, so their getters return "" rather than null when nothing
     * sets them, unlike the fields above.
     */
    private String wealthMptType = "";
    private String saveDepMtpType = "";
    private String pdLws = "";
    private String savePdLws = "";
    /**
     * Unlike TAG_TP1, this second tag has its own getter and is not chosen by product type.
     */
    private String TAG_TP2 = "";

    public String getRateValue() {
        return rateValue;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }

    public String getSaveRateValue() {
        return saveRateValue;
    }

    public void setSaveRateValue(String saveRateValue) {
        this.saveRateValue = saveRateValue;
    }

    public String getRateValueTag() {
        return rateValueTag;
    }

    public void setRateValueTag(String rateValueTag) {
        this.rateValueTag = rateValueTag;
    }

    public String getPD_NM() {
        return PD_NM;
    }

    public void setPD_NM(String PD_NM) {
        this.PD_NM = PD_NM;
    }

    public void setTAG_TP1(String TAG_TP1) {
        this.TAG_TP1 = TAG_TP1;
    }

    public void setSaveTag(String saveTag) {
        this.saveTag = saveTag;
    }

    /**
     * The tag shown on the row: the product's first tag for wealth products (1), the deposit's
     * tag otherwise.
     */
    public String getWealthTag(int productType) {
        // Any productType but exactly 1 takes saveTag: productType 1 gives TAG_TP1, while 0 or 2
        // give saveTag, and either may be null.
        return productType == 1 ? TAG_TP1 : saveTag;
    }

    public String getRemindAmt() {
        return remindAmt;
    }

    public void setRemindAmt(String remindAmt) {
        this.remindAmt = remindAmt;
    }

    public String getWealthMptType() {
        return wealthMptType;
    }

    public void setWealthMptType(String wealthMptType) {
        this.wealthMptType = wealthMptType;
    }

    public String getSaveDepMtpType() {
        return saveDepMtpType;
    }

    public void setSaveDepMtpType(String saveDepMtpType) {
        this.saveDepMtpType = saveDepMtpType;
    }

    /**
     * pdLws pairs with savePdLws as rateValue pairs with saveRateValue; this class does not choose
     * between them.
     */
    public String getPdLws() {
        return pdLws;
    }

    public void setPdLws(String pdLws) {
        this.pdLws = pdLws;
    }

    public String getSavePdLws() {
        return savePdLws;
    }

    public void setSavePdLws(String savePdLws) {
        this.savePdLws = savePdLws;
    }

    public String getTAG_TP2() {
        return TAG_TP2;
    }

    public void setTAG_TP2(String TAG_TP2) {
        this.TAG_TP2 = TAG_TP2;
    }
}
