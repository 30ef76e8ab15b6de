/*
 * Totals for income, expenditure and recharge, kept as decimal strings such as 1.20.
 */
package com.zenvero.easyworld.model;

public class BillDetailsBean{

    /**
     * incomeNum : 111110.00
     * expenditureNum : 1.20
     * rechargeNum : 999999.00
     */

    public String incomeNum;
    public String expenditureNum;
    public String rechargeNum;
}
