/*
 * A displayable error with no title whose message is the penalty-box text read from
 * DataServiceSettings on each getMessage call.
 */
package com.misazo.dataservice.errorHandling.serverErrors;

import com.misazo.dataservice.DataService;
import com.misazo.dataservice.errorHandling.DisplayError;

public class PenaltyBoxError extends DisplayError {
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
        return DataService.getInstance().getDataServiceSettings().getPenaltyBox();
    }
}
