package com.misazo.ridefare.entities;

import java.util.Date;

/**
 * Entity mapped to table TRIP. A trip recorded on this device: TripManager stores it when it
 * starts and again when it ends. Its points are FareLocation rows whose TripID is this id.
 */
public class Trip {

    private Long id;
    private Date StartTime;
    private Date EndTime;

    public Trip() {
    }

    public Trip(Long id) {
        this.id = id;
    }

    public Trip(Long id, Date StartTime, Date EndTime) {
        this.id = id;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getStartTime() {
        return StartTime;
    }

    public void setStartTime(Date StartTime) {
        this.StartTime = StartTime;
    }

    public Date getEndTime() {
        return EndTime;
    }

    public void setEndTime(Date EndTime) {
        this.EndTime = EndTime;
    }

}
