/*
 * Declares the Retrofit endpoint that posts a ReportIssue as the JSON request body; the reply has
 * no body, so only the HTTP status in the Response matters.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.support.ReportIssue;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ISupport {
    String BASE = "api/v1/Support/";
    String REPORT_ISSUE = BASE + "ReportIssue";

    @POST(REPORT_ISSUE)
    Observable<Response<Void>> reportIssue(@Body ReportIssue reportIssue);
}
