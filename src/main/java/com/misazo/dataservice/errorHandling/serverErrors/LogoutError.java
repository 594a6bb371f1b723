/*
 * A displayable error with no title whose message is the logout-session text read from
 * DataServiceSettings on each getMessage call.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.errorHandling.DisplayError;

public class LogoutError extends DisplayError {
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
        return DataService.getInstance().getDataServiceSettings().getLogoutSession();
    }
}
