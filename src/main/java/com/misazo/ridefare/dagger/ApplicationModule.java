/*
 * Supplies application-wide objects to Dagger: the Application given to the constructor, its
 * Resources and input method service, new helper objects, and a Gson with its own Date reader.
 * Each method is marked @Singleton, so a component of that scope builds each object once and
 * reuses it.
 */
package com.misazo.ridefare.dagger;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.misazo.ridefare.service.ApiBuilder;
import com.misazo.ridefare.utils.BitmapUtility;
import com.misazo.ridefare.utils.CircleTransform;
import com.misazo.ridefare.utils.DistanceUtility;
import com.misazo.ridefare.utils.TextUtils;

import java.lang.reflect.Type;
import java.util.Date;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ApplicationModule {

    /**
     * Set once by the constructor; three providers read it, so a null here makes them fail.
     */
    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    Resources provideResources() {
        return mApplication.getResources();
    }

    @Provides
    @Singleton
    InputMethodManager provideInputMethodManager() {
        // getSystemService returns Object, hence the cast; if it returns null, the factory for
        // this method rejects it.
        return (InputMethodManager) mApplication.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    @Singleton
    BitmapUtility provideBitmapUtility() {
        return new BitmapUtility();
    }

    @Provides
    @Singleton
    TextUtils provideTextUtils() {
        return new TextUtils();
    }

    @Provides
    @Singleton
    DistanceUtility provideDistanceUtils() {
        return new DistanceUtility();
    }

    @Provides
    @Singleton
    CircleTransform provideCircleTransform() {
        return new CircleTransform();
    }

    /**
     * Reads dates as the passenger API does (ApiBuilder), so push data parses like a REST answer.
     */
    @Provides
    @Singleton
    Gson provideGson() {
        // Only Date gets a custom adapter; every other type keeps Gson's default handling.
        return new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                // Each date must be a JSON primitive, since getAsString throws on objects and
                // arrays; the result for a bad string is whatever getParsedDate returns.
                return ApiBuilder.getParsedDate(json.getAsString());
            }
        }).create();
    }
}
