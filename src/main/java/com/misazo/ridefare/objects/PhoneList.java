/*
 * Serializable holder of name-and-number entries, so it can travel in a Bundle; construction seeds
 * it with three fixed entries.
 */
package com.misazo.ridefare.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneList implements Serializable {
    private ArrayList<PhoneListItem> phoneList = new ArrayList<>();

    public PhoneList() {
        phoneList.add(new PhoneListItem("Laefleur Transportation of Texas, Inc.", "(512) 551-4100"));
        phoneList.add(new PhoneListItem("Austin Yellow Cab", "(512) 452-9999"));
        phoneList.add(new PhoneListItem("MetroAccess Paratransit", "(512) 852-7272"));
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object.
     */
    public ArrayList<PhoneListItem> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(ArrayList<PhoneListItem> phoneList) {
        this.phoneList = phoneList;
    }
}
