// Stand-in for the unserved com.renrafen.lib billing library: the outcome of a purchase step, passed to billing callbacks.
package com.renrafen.lib.billing.callback;

public class CallBackInfo {
    private String skuId;
    private int responseCode;
    private String functionType;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }
}
