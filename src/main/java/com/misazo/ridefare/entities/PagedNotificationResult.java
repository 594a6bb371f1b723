/*
 * A page of notifications with a record count; the count is a separate field and need not equal
 * the list size.
 */
package com.misazo.ridefare.entities;

import java.util.List;

public class PagedNotificationResult {
	private int TotalRecords;
	private List<NotificationItem> Values;

	public int getTotalRecords() {
		return TotalRecords;
	}

  public List<NotificationItem> getValues() {
    return Values;
  }
}
