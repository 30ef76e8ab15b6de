/*
 * Serializable wallet holding two amounts, curreay and monery, as decimal strings such as 0.00 and
 * 200.00, with plain accessors and no parsing or null defaults.
 */
package com.zenvero.easyworld.model;

import java.io.Serializable;

/**
 * 钱包
 */
public class Wallet implements Serializable {

    /**
     * curreay : 0.00
     * monery : 200.00
     */

    private String curreay;
    private String monery;

    public String getCurreay() {
        return curreay;
    }

    public void setCurreay(String curreay) {
        this.curreay = curreay;
    }

    public String getMonery() {
        return monery;
    }

    public void setMonery(String monery) {
        this.monery = monery;
    }
}
