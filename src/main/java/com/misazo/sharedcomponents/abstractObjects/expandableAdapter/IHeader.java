package com.misazo.sharedcomponents.abstractObjects.expandableAdapter;

/**
 * A header row told when an item of its child list changes.
 */
public interface IHeader {

    void onUpdate();
}
