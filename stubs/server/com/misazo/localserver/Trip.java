/*
 * Local replacement server (stubs/): one ride request and its progress, held in memory.
 */
package com.misazo.localserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

class Trip {
    static final int REQUESTED = 1, ACCEPTED = 2, EN_ROUTE = 3, DRIVER_ARRIVED = 4, IN_PROGRESS = 5,
            ENDED = 6, CANCELLED = 7, FINALIZED = 8;
    static final int ON_DEMAND = 1, SCHEDULED = 2;

    final int id;
    final int passengerId;
    final int requestType;
    final int vehicleType;
    final Date created = new Date();
    int status = REQUESTED;
    ObjectNode pickup;
    ObjectNode destination;
    Date startTime;
    Date expireTime;
    Date autoTripStartTime;
    Date startedAt;
    Date endTime;
    Integer driverId;
    ObjectNode vehicle;
    Integer preferredDriverId;
    /** While set, only the preferred driver is offered the request (until PushOnDemandToNetwork). */
    boolean preferredOnly;
    String information;
    double multiplier = 1.0;
    double distanceMeters;
    ObjectNode transaction;
    boolean expired;
    boolean passengerFinished;
    boolean driverFinished;
    Integer cancelReason;
    String cancelInformation;
    final Set<Integer> declinedBy = new HashSet<>();

    Trip(int id, int passengerId, int requestType, int vehicleType) {
        this.id = id;
        this.passengerId = passengerId;
        this.requestType = requestType;
        this.vehicleType = vehicleType;
    }

    /** The trip a passenger follows on the map: an on-demand request, or any trip once the driver is on the way. */
    boolean currentForPassenger() {
        return (status == REQUESTED && requestType == ON_DEMAND) || (status >= EN_ROUTE && status <= IN_PROGRESS);
    }

    int assignedDriverId() {
        return driverId == null ? 0 : driverId;
    }

    boolean active() {
        return status >= EN_ROUTE && status <= IN_PROGRESS;
    }
}
