/*
 * Binds the BankName and Last4 keys of a bank summary. Last4 is a string, so leading zeros such as
 * 0042 survive, which an int would drop.
 */
package com.misazo.dataservice.dataObjects.overview;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Summary of the driver's bank account.
 */
public class BankAccount {

    @JsonProperty("BankName")
    private String bankName;

    @JsonProperty("Last4")
    private String last4;

    public BankAccount() {
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }
}
