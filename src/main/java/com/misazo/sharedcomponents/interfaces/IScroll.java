/*
 * One-method contract for scrolling a list to an item position.
 */
package com.misazo.sharedcomponents.interfaces;

public interface IScroll {

    void scrollToPosition(int position);
}
