/*
 * Turns a FragmentBuilder's fields into one FragmentTransaction on the given FragmentManager. It
 * removes the listed fragments first, then replaces or adds into the container, optionally adds a
 * back stack entry, and commits. The tag it uses is the class name that getFragmentName returns,
 * so lookups by that name find the fragment.
 */
package com.misazo.sharedcomponents.handler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Runs the fragment transaction a FragmentBuilder describes. Each fragment is tagged with its
 * class name.
 */
public class FragmentHandler
{
    private final FragmentBuilder builder;

    public FragmentHandler(FragmentBuilder builder)
    {
        this.builder = builder;
    }

    public static String getFragmentName(Class clazz)
    {
        return clazz.getName();
    }

    private static int getAnimation(Integer animation)
    {
        // A null animation becomes 0, which setCustomAnimations takes as no animation.
        return animation != null ? animation : 0;
    }

    /**
     * Removes the listed fragments, then replaces the container's fragment or adds this one above
     * it.
     */
    public void load(FragmentManager fragmentManager)
    {
        String tag = getFragmentName(builder.fragment.getClass());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(getAnimation(builder.enterAnimation), getAnimation(builder.exitAnimation),
                getAnimation(builder.enterPopAnimation), getAnimation(builder.exitPopAnimation));

        for ( String name : builder.fragmentsToRemove )
        {
            // Names with no fragment in the manager are skipped instead of failing the
            // transaction.
            Fragment old = fragmentManager.findFragmentByTag(name);
            if ( old != null )
            {
                transaction.remove(old);
            }
        }

        if ( builder.replaceOldFragment )
        {
            transaction.replace(builder.fragmentContainer, builder.fragment, tag);
        }
        else
        {
            transaction.add(builder.fragmentContainer, builder.fragment, tag);
        }

        if ( builder.addToBackStack )
        {
            // The back stack entry carries the same class-name tag.
            transaction.addToBackStack(tag);
        }
        transaction.commit();

        if ( builder.executeImmediately )
        {
            // commit only schedules the transaction; this runs it at once, so the fragment is in
            // place before load returns.
            fragmentManager.executePendingTransactions();
        }
    }
}
