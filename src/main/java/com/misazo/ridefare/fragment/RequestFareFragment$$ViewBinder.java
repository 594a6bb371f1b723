/*
 * Binds the fragment's layout views into its fields and wires the zoom button, then drops those
 * field references again on unbind. bind looks up each required view by id, casts it to the
 * field's type and assigns it, while unbind nulls the same seven fields so the fragment stops
 * holding the view hierarchy.
 */
package com.misazo.ridefare.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misazo.ridefare.R;
import com.misazo.ridefare.controls.PickupDropoffControl;
import com.misazo.ridefare.customViews.StateSlidingUpPanelLayout;

public class RequestFareFragment$$ViewBinder<T extends RequestFareFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView fails when an id is missing from source, and castView fails when the found
   * view is not of the field's type; the string passed to each names the field or method for that
   * error message.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = ((StateSlidingUpPanelLayout)finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'"));
    view = (View)finder.findRequiredView(source, R.id.mainLayout, "field 'mMainLayout'");
    target.mMainLayout = ((LinearLayout)finder.castView(view, R.id.mainLayout, "field 'mMainLayout'"));
    view = (View)finder.findRequiredView(source, R.id.mapContainer, "field 'mMapContainer'");
    target.mMapContainer = ((FrameLayout)finder.castView(view, R.id.mapContainer, "field 'mMapContainer'"));
    view = (View)finder.findRequiredView(source, R.id.topBar, "field 'mTopBar'");
    target.mTopBar = ((LinearLayout)finder.castView(view, R.id.topBar, "field 'mTopBar'"));
    view = (View)finder.findRequiredView(source, R.id.pickupDropoffControl, "field 'mPickupDropoffControl'");
    target.mPickupDropoffControl = ((PickupDropoffControl)finder.castView(view, R.id.pickupDropoffControl, "field 'mPickupDropoffControl'"));
    view = (View)finder.findRequiredView(source, R.id.bottomOverlayContainer, "field 'mBottomOverlayContainer'");
    target.mBottomOverlayContainer = ((FrameLayout)finder.castView(view, R.id.bottomOverlayContainer, "field 'mBottomOverlayContainer'"));
    view = (View)finder.findRequiredView(source, R.id.specificDriverTV, "field 'mSpecificDriverTV'");
    target.mSpecificDriverTV = ((TextView)finder.castView(view, R.id.specificDriverTV, "field 'mSpecificDriverTV'"));
    // The zoom button is looked up only to attach a click handler, so it gets no field and unbind
    // has nothing to clear for it; the debouncing listener guards against rapid repeated clicks.
    view = (View)finder.findRequiredView(source, R.id.zoomButton, "method 'onZoomPressed'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onZoomPressed();
      }
    });
  }

  /**
   * Only field references are cleared; the click listener stays attached to the zoom button view.
   */
  public void unbind(T target)
  {
    target.mDrawerLayout = null;
    target.mMainLayout = null;
    target.mMapContainer = null;
    target.mTopBar = null;
    target.mPickupDropoffControl = null;
    target.mBottomOverlayContainer = null;
    target.mSpecificDriverTV = null;
  }
}
