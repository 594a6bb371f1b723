/*
 * Carries four bank details as strings, each under its own capitalised JSON key, filled through
 * the setters before serialization. There is no class-level NON_NULL rule here, so unset fields
 * follow whatever null handling the mapper is configured with.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a bank account activation.
 */
public class CreateBankAccount {

    @JsonProperty("BankName")
    private String bankName;

    @JsonProperty("AccountHolderName")
    private String accountHolderName;

    /**
     * Routing and account numbers are kept as strings, so leading zeros survive where an int or
     * long would drop them.
     */
    @JsonProperty("RoutingNumber")
    private String routingNumber;

    @JsonProperty("AccountNumber")
    private String accountNumber;

    public CreateBankAccount() {
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
