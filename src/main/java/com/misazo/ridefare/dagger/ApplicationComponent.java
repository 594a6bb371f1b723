/*
 * Declares the app-wide Dagger graph built from ApplicationModule, so that each method hands out
 * an application-level object and scoped bindings share one instance for the component's lifetime.
 */
package com.misazo.ridefare.dagger;

import android.app.Application;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import com.misazo.ridefare.utils.BitmapUtility;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.DistanceUtility;
import com.misazo.ridefare.utils.MarkerHelper;
import com.misazo.ridefare.utils.TextUtils;
import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    Application provideApplication();
    Resources provideResources();
    InputMethodManager provideInputMethodManager();
    BitmapUtility provideBitmapUtility();
    TextUtils provideTextUtils();
    DistanceUtility provideDistanceUtility();
    CircleTransform provideCircleTransform();
    /**
     * MarkerHelper has no module method of its own and is built through its own factory.
     */
    MarkerHelper provideMarkerHelper();
    Gson provideGson();
}
