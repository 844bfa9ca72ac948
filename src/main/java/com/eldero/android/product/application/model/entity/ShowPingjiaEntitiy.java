/*
 * Holds three display strings for one evaluation: satisfied, isopen and message. Each is null
 * until set, and unlike PingjiaEntity this class is not Serializable.
 */
package com.eldero.android.product.application.model.entity;

/**
 * 查看评价：已转换好的满意度、是否公开和评价内容
 */
public class ShowPingjiaEntitiy {
    private String satisfied;
    private String isopen;
    private String message;

    public String getSatisfied() {
        return satisfied;
    }

    public void setSatisfied(String satisfied) {
        this.satisfied = satisfied;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
