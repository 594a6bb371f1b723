/*
 * One-method contract for something that can refresh its content.
 */
package com.misazo.sharedcomponents.interfaces;

public interface IRefresh {

    void refresh();
}
