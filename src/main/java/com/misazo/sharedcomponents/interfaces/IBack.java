/*
 * Single callback a host implements to act on a back press.
 */
package com.misazo.sharedcomponents.interfaces;

public interface IBack {

    void backPress();
}
