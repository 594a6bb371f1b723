package com.misazo.dataservice.dataObjects.registration.driver;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a vehicle creation: its plate and the stock picture chosen for it.
 */
public class CreateCar {

    @JsonProperty("LicensePlateNumber")
    private String licensePlateNumber;

    @JsonProperty("StockPictureId")
    private int stockPictureID;

    public CreateCar(String licensePlateNumber, int stockPictureID) {
        this.licensePlateNumber = licensePlateNumber;
        this.stockPictureID = stockPictureID;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public int getStockPictureID() {
        return stockPictureID;
    }
}
