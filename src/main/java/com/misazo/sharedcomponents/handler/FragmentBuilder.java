/*
 * Collects settings for a fragment transaction through chained setters and hands them in build()
 * to a FragmentHandler created by a subclass. The animation setters fill in partners that are
 * still unset, so a value given once is reused: enter fills exit, enterPop fills exitPop and
 * enter, and exitPop fills exit. Only null fields are filled, so a setter called later overrides
 * an earlier fallback, while a value set earlier stays.
 */
package com.misazo.sharedcomponents.handler;

import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;

import com.misazo.sharedcomponents.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentBuilder
{
    protected Fragment fragment;

    /**
     * Boxed so that null can mean "not set", which the fallbacks test for.
     */
    protected Integer enterAnimation, enterPopAnimation, exitAnimation, exitPopAnimation;
    protected int mode, fragmentContainer;
    protected boolean addToBackStack, samePopAnimation, replaceOldFragment, executeImmediately;
    protected List<String> fragmentsToRemove;

    public FragmentBuilder(Fragment fragment)
    {
        // Defaults are the shared fragment_container, mode 1, no back stack, no removals and no
        // immediate execution.
        this.fragmentContainer = R.id.fragment_container;
        this.mode = 1;
        this.addToBackStack = false;
        this.samePopAnimation = false;
        this.fragmentsToRemove = new ArrayList<>();
        this.replaceOldFragment = false;
        this.executeImmediately = false;

        this.fragment = fragment;
    }

    public FragmentBuilder addToBackStack(boolean val)
    {
        this.addToBackStack = val;
        return this;
    }

    public FragmentHandler build()
    {
        // Applied last, so pop animations that were set explicitly are replaced by the enter and
        // exit animations whenever sameAnimationForPop was called.
        if ( this.samePopAnimation )
        {
            this.enterPopAnimation = this.enterAnimation;
            this.exitPopAnimation = this.exitAnimation;
        }

        return this.getNewInstance();
    }

    public FragmentBuilder enterAnimation(@AnimRes Integer val)
    {
        this.enterAnimation = val;

        if ( this.exitAnimation == null )
        {
            this.exitAnimation = this.enterAnimation;
        }

        return this;
    }

    /**
     * For example, enterPopAnimation(P) on a fresh builder sets enterPop, exitPop, enter and exit
     * all to P, the last two through enterAnimation.
     */
    public FragmentBuilder enterPopAnimation(@AnimRes Integer val)
    {
        this.enterPopAnimation = val;

        if ( this.exitPopAnimation == null )
        {
            this.exitPopAnimation = this.enterPopAnimation;
        }

        if ( this.enterAnimation == null )
        {
            this.enterAnimation(this.enterPopAnimation);
        }

        return this;
    }

    public FragmentBuilder executeImmediately(boolean executeImmediately)
    {
        this.executeImmediately = executeImmediately;
        return this;
    }

    public FragmentBuilder exitAnimation(@AnimRes Integer val)
    {
        this.exitAnimation = val;
        return this;
    }

    public FragmentBuilder exitPopAnimation(@AnimRes Integer val)
    {
        this.exitPopAnimation = val;

        if ( this.exitAnimation == null )
        {
            this.exitAnimation(this.exitPopAnimation);
        }

        return this;
    }

    protected abstract FragmentHandler getNewInstance();

    /**
     * Each call appends a name, so a class added twice is listed twice.
     */
    public FragmentBuilder removeFragment(Class clazz)
    {
        this.fragmentsToRemove.add(FragmentHandler.getFragmentName(clazz));
        return this;
    }

    public FragmentBuilder replaceOldFragment(boolean replaceOldFragment)
    {
        this.replaceOldFragment = replaceOldFragment;
        return this;
    }

    public FragmentBuilder sameAnimationForPop()
    {
        this.samePopAnimation = true;
        return this;
    }

    public  FragmentBuilder setContainer(int fragmentContainer)
    {
        this.fragmentContainer = fragmentContainer;
        return this;
    }

    public FragmentBuilder setMode(int mode)
    {
        this.mode = mode;
        return this;
    }

}
