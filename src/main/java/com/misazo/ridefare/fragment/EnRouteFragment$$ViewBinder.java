/*
 * Binds the en-route fragment's views to its fields and wires the zoom button's tap to the
 * fragment, then clears those fields on unbind. bind looks up each view by resource id in the
 * source object, casts it to the field's declared type and assigns it. The string argument only
 * names the field or method in the error ButterKnife raises when a required view is missing or has
 * the wrong type. unbind nulls only the six view fields.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;
import com.misazo.ridefare.controls.EnRouteDrawer;
import com.misazo.ridefare.controls.PickupDropoffControl;
import com.misazo.ridefare.customViews.StateSlidingUpPanelLayout;
import com.google.android.gms.maps.MapView;

/**
 * The type bound keeps target's package-visible view fields and onZoomPressed reachable from this
 * binder.
 */
public class EnRouteFragment$$ViewBinder<T extends EnRouteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (StateSlidingUpPanelLayout) finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.mapContainer, "field 'mMapContainer'");
    target.mMapContainer = (FrameLayout) finder.castView(view, R.id.mapContainer, "field 'mMapContainer'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'mTopBar'");
    target.mTopBar = (LinearLayout) finder.castView(view, R.id.topBar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.pickupDropoffControl, "field 'mPickupDropoffControl'");
    target.mPickupDropoffControl = (PickupDropoffControl) finder.castView(view, R.id.pickupDropoffControl, "field 'mPickupDropoffControl'");
    view = finder.findRequiredView(source, R.id.enRouteDrawer, "field 'mEnRouteDrawer'");
    target.mEnRouteDrawer = (EnRouteDrawer) finder.castView(view, R.id.enRouteDrawer, "field 'mEnRouteDrawer'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.mapView, "field 'mMapView'");
    // The zoom button is looked up only to attach a listener and is never stored. The debouncing
    // listener merges rapid repeat taps into a single onZoomPressed call.
    view = finder.findRequiredView(source, R.id.zoomButton, "method 'onZoomPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onZoomPressed();
      }
    });
  }

  /**
   * Nulls the views assigned in bind; the zoom button has no field, so nothing is cleared for it.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mMapContainer = null;
    target.mTopBar = null;
    target.mPickupDropoffControl = null;
    target.mEnRouteDrawer = null;
    target.mMapView = null;
  }
}
