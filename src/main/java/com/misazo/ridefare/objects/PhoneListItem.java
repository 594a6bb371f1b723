package com.misazo.ridefare.objects;

import java.io.Serializable;

/**
 * One entry of a PhoneList: a service name and the number dialed for it. Serializable because
 * PhoneList travels in a Bundle.
 */
public class PhoneListItem implements Serializable {
    private String name;
    private String number;

    public PhoneListItem(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
