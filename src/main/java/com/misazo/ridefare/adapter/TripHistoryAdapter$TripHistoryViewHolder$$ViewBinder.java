/*
 * Binds the eight views of a trip history row (date, price, car and distance text, user and map
 * images, pickup and dropoff addresses) into a TripHistoryAdapter.TripHistoryViewHolder, and nulls
 * them on unbind.
 */
package com.misazo.ridefare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misazo.ridefare.R;

public class TripHistoryAdapter$TripHistoryViewHolder$$ViewBinder<T extends TripHistoryAdapter.TripHistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: findRequiredView looks it up under source, castView assigns it with the
   * field's type, and the quoted field name labels the failure when a view is absent. The layout
   * inflated by TripHistoryAdapter must therefore contain all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dateTV, "field 'mDateTV'");
    target.mDateTV = finder.castView(view, R.id.dateTV, "field 'mDateTV'");
    view = finder.findRequiredView(source, R.id.priceTV, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.priceTV, "field 'mPriceTV'");
    view = finder.findRequiredView(source, R.id.carTV, "field 'mCarTV'");
    target.mCarTV = finder.castView(view, R.id.carTV, "field 'mCarTV'");
    view = finder.findRequiredView(source, R.id.distanceTV, "field 'mDistanceTV'");
    target.mDistanceTV = finder.castView(view, R.id.distanceTV, "field 'mDistanceTV'");
    view = finder.findRequiredView(source, R.id.userIV, "field 'mUserIV'");
    target.mUserIV = finder.castView(view, R.id.userIV, "field 'mUserIV'");
    view = finder.findRequiredView(source, R.id.mapIV, "field 'mMapIV'");
    target.mMapIV = finder.castView(view, R.id.mapIV, "field 'mMapIV'");
    view = finder.findRequiredView(source, R.id.pickupAddressTV, "field 'mPickupTV'");
    target.mPickupTV = finder.castView(view, R.id.pickupAddressTV, "field 'mPickupTV'");
    view = finder.findRequiredView(source, R.id.dropoffAddressTV, "field 'mDropoffTV'");
    target.mDropoffTV = finder.castView(view, R.id.dropoffAddressTV, "field 'mDropoffTV'");
  }

  /**
   * Clears all eight fields in the same order, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.mDateTV = null;
    target.mPriceTV = null;
    target.mCarTV = null;
    target.mDistanceTV = null;
    target.mUserIV = null;
    target.mMapIV = null;
    target.mPickupTV = null;
    target.mDropoffTV = null;
  }
}
