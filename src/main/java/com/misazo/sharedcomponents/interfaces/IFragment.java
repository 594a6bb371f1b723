/*
 * One-method contract for loading what a FragmentHandler describes.
 */
package com.misazo.sharedcomponents.interfaces;

import com.misazo.sharedcomponents.handler.FragmentHandler;

public interface IFragment {

    void loadFragment(FragmentHandler fragmentHandler);
}
