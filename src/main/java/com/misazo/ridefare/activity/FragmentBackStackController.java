package com.misazo.ridefare.activity;

import android.os.Bundle;

/**
 * Screen navigation inside one activity. The shown screen is held as pending and goes onto the
 * back stack only when another screen with a back entry replaces it. With clearing on, each tag
 * appears in the stack at most once. goBack shows the popped screen again with clearing off, and
 * after that the screen that was left is not on the stack.
 */
public interface FragmentBackStackController {
    /**
     * This method will hand the displaying of a new fragment. The same fragment will not be recreated unless we are leaving and returning to the screen.
     *
     * @param fragmentTag Tag of the fragment to show.
     * @param addToBack   Determines whether or not the fragment is automatically added to the back stack. Useful when fragments overlap each other.
     */
    void displayFragment(String fragmentTag, boolean addToBack);

    /**
     * This method will hand the displaying of a new fragment. The same fragment will not be recreated unless we are leaving and returning to the screen.
     *
     * @param fragmentTag Tag of the fragment to show.
     * @param fragBundle  Bundle of arguments for the fragment. Only used if the fragment has not yet been created or it is being shown for the first time.
     * @param addToBack   Determines whether or not the fragment is automatically added to the back stack. Useful when fragments overlap each other.
     */
    void displayFragment(String fragmentTag, Bundle fragBundle, boolean addToBack);

    /**
     * This method will hand the displaying of a new fragment. The same fragment will not be recreated unless we are leaving and returning to the screen.
     *
     * @param fragmentTag Tag of the fragment to show.
     * @param fragBundle  Bundle of arguments for the fragment. Only used if the fragment has not yet been created or it is being shown for the first time.
     * @param addToBack   Determines whether or not the fragment is automatically added to the back stack. Useful when fragments overlap each other.
     * @param clearIdenticalFragsFromBackstack Determines whether entries with the same tag are removed from the back stack.
     */
    void displayFragment(String fragmentTag, Bundle fragBundle, boolean addToBack, boolean clearIdenticalFragsFromBackstack);


    /**
     * Pops one fragment off the backstack and displays it. Does nothing if the backstack is empty.
     */
    void goBack();

    /**
     * Clears all fragments from the backstack.
     */
    void clearFragmentBackStack();
}
