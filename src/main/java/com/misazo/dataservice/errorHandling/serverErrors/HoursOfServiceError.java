/*
 * A displayable error with no title whose message is the hours-of-service text taken from
 * DataServiceSettings when getMessage is called.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.errorHandling.DisplayError;

public class HoursOfServiceError extends DisplayError {

    @Override
    public boolean isDisplayable() {
        return true;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getMessage() {
        return DataService.getInstance().getDataServiceSettings().getHoursOfService();
    }
}
