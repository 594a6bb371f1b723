/*
 * Exercises three shared utilities in Robolectric activities. GoogleMapHelper is checked for
 * centring the camera, framing a route with a margin, ignoring a route-less directions answer, and
 * drawing a driver icon only once one is set. CameraUtility is checked for starting the photo
 * chooser and then the crop screen, and for reading a cropped bitmap back from that screen's
 * result. FareValidationTextWatcher is checked for emitting null and setting an error for an
 * invalid email, and the text with no error for a valid one. Asynchronous steps are followed by
 * idling or polling the main looper.
 */
package com.misazo.sharedcomponents.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleBound;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;
import com.misazo.dataservice.dataObjects.googleObjects.GoogleLatLng;
import com.misazo.dataservice.dataObjects.validation.EmailValidation;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.interfaces.IMapObject;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.ShadowRxPlatformDependent;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatformDependent.class)
public class SharedUtilitiesTest {

    /**
     * The provider name only labels the Location; just the latitude and longitude are used.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static GoogleLatLng corner(double latitude, double longitude) {
        GoogleLatLng corner = new GoogleLatLng();
        corner.setLatitude(latitude);
        corner.setLongitude(longitude);
        return corner;
    }

    @Test
    public void mapHelperCentresTheCameraFramesARouteAndAddsTheDriverOnlyWithAnIcon() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MapView mapView = new MapView(activity, null);
        activity.setContentView(mapView);
        final GoogleMap[] ready = new GoogleMap[1];
        // The map arrives through a callback; the one-element array carries it out of the lambda,
        // and the idle runs the posted callback.
        mapView.getMapAsync(map -> ready[0] = map);
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = ready[0];
        GoogleMapHelper helper = new GoogleMapHelper(activity);

        helper.moveCamera(map, location(30.2672, -97.7431));
        assertEquals(30.2672, map.getCameraPosition().target.latitude, 1e-9);
        // moveCamera centres on the given location at zoom level 15.
        assertEquals(15, map.getCameraPosition().zoom, 0);

        GoogleBound route = new GoogleBound();
        route.setNorthEast(corner(30.30, -97.70));
        route.setSouthWest(corner(30.20, -97.80));
        helper.previewRoute(map, route);
        LatLngBounds visible = helper.getLatLngBoundsFromMap(map);
        assertTrue(visible.southwest.latitude < 30.20 && visible.southwest.longitude < -97.80);
        // The visible bounds lie strictly outside both route corners, so previewRoute frames the
        // route with a margin rather than edge to edge.
        assertTrue(visible.northeast.latitude > 30.30 && visible.northeast.longitude > -97.70);

        // A directions answer with no route draws an empty line and leaves the camera where it was.
        LatLng framed = map.getCameraPosition().target;
        // Jackson parses an answer with an empty routes list, giving a direction with no route
        // line and no bounds.
        GoogleDirection none = new ObjectMapper().readValue("{\"routes\":[]}", GoogleDirection.class);
        helper.drawRoute(map, none.getRouteLine());
        helper.previewRoute(map, none.getBounds());
        assertEquals(framed, map.getCameraPosition().target);

        // No driver icon has been set yet, so the helper returns null instead of adding a marker.
        assertNull(helper.getDriverIcon(map, location(30.25, -97.75)));
        helper.setDriverIcon(new IMapObject() {
            @Override
            public Bitmap getIcon(Context context) {
                // A 10 by 10 bitmap is enough for the helper to draw a driver marker.
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }

            @Override
            public int getIconID() {
                return 0;
            }

            @Override
            public boolean isRecycled() {
                return false;
            }
        });
        // With an icon set, the overload taking an extra float argument returns a non-null result.
        assertNotNull(helper.getDriverIcon(map, location(30.25, -97.75), 90f));
    }

    @Test
    public void photoFromTheGalleryIsCroppedAndReadBack() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CameraUtility camera = new CameraUtility();
        // startCameraIntent starts a chooser for a result under TAKE_PHOTO, read back from the
        // activity's shadow.
        camera.startCameraIntent(activity);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraUtility.TAKE_PHOTO, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 300 by 200 PNG into the cache, so the crop screen has an image file to
            // load.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's URI is passed as if the gallery had returned it, and the crop intent is then
        // built from it.
        camera.setGalleryUri(new Intent().setData(Uri.fromFile(photo)));
        camera.startCropCameraIntent(activity);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);

        // The captured crop intent is used to build and set up the cropping activity as it would
        // have been launched.
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ViewGroup content = (ViewGroup) cropScreen.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        // The result code and intent the crop screen set are read from its shadow and handed back
        // as onActivityResult would receive them.
        Bitmap cropped = camera.getPhotoFromActivityResult(activity, crop.requestCode,
                shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        assertNotNull(cropped);
        // The cropped width must be positive and no wider than the 300-pixel source.
        assertTrue(cropped.getWidth() > 0 && cropped.getWidth() <= 300);
    }

    @Test
    public void validationWatcherMarksInvalidTextAndPassesValidText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText email = new EditText(activity);
        activity.setContentView(email);
        email.requestFocus();
        // A copy-on-write list lets the subscriber add while the test thread polls its size.
        final List<String> passed = new CopyOnWriteArrayList<>();
        new FareValidationTextWatcher().setTextWatcher(email, new EmailValidation())
                .subscribe(text -> passed.add(String.valueOf(text)));

        email.setText("rider@");
        MainLooper.idleUntil(() -> passed.size() == 1, 5000);
        assertEquals("null", passed.get(0));
        // For the invalid address the observable emitted null, which String.valueOf turns into
        // "null", and the field shows the email error text.
        assertEquals(activity.getString(com.misazo.dataservice.R.string.error_email), email.getError().toString());

        email.setText("rider@example.com");
        MainLooper.idleUntil(() -> passed.size() == 2, 5000);
        assertEquals("rider@example.com", passed.get(1));
        // The valid address is passed through unchanged, and the field's error is cleared.
        assertNull(email.getError());
    }
}
