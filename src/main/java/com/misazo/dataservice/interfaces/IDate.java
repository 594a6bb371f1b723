package com.misazo.dataservice.interfaces;

import java.util.Date;

/**
 * An object that is dated.
 */
public interface IDate {
    Date getDate();
}
