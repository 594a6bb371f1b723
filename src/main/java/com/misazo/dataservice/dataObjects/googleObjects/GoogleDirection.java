package com.misazo.dataservice.dataObjects.googleObjects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.List;

/**
 * A Google Directions answer. Only the first route is used.
 */
public class GoogleDirection {

    @JsonProperty("routes")
    private List<GoogleRoute> routes;

    public List<GoogleRoute> getRoutes() {
        return routes;
    }

    public void setRoutes(List<GoogleRoute> routes) {
        this.routes = routes;
    }

    /**
     * The first route's overview line, decoded into points.
     */
    public List<LatLng> getRouteLine() {
        if (routes.isEmpty()) {
            return Collections.emptyList();
        }
        return routes.get(0).getOverviewPolyLine().getLatLngs();
    }

    public GoogleBound getBounds() {
        if (routes.isEmpty()) {
            return null;
        }
        return routes.get(0).getBounds();
    }
}
