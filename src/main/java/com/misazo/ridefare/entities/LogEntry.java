/*
 * One locally kept log record: an id, a timestamp, its content as a JSON string and whether it has
 * synced.
 */
package com.misazo.ridefare.entities;

import java.util.Date;

public class LogEntry {

  /**
   * Boxed, so it stays null after the no-argument constructor.
   */
  private Long id;
  private Date Timestamp;
  private String JSONMap;
  /**
   * Primitive, so both shorter constructors leave it false, meaning not synced.
   */
  private boolean HasSynced;

  public LogEntry() {
  }

  public LogEntry(Long id) {
    this.id = id;
  }

  public LogEntry(Long id, Date Timestamp, String JSONMap, boolean HasSynced) {
    this.id = id;
    this.Timestamp = Timestamp;
    this.JSONMap = JSONMap;
    this.HasSynced = HasSynced;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Date getTimestamp() {
    return Timestamp;
  }

  public void setTimestamp(Date Timestamp) {
    this.Timestamp = Timestamp;
  }

  public String getJSONMap() {
    return JSONMap;
  }

  public void setJSONMap(String JSONMap) {
    this.JSONMap = JSONMap;
  }

  public boolean getHasSynced() {
    return HasSynced;
  }

  public void setHasSynced(boolean HasSynced) {
    this.HasSynced = HasSynced;
  }

}
