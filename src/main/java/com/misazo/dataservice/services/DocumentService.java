/*
 * Fetches terms and conditions, the contract and the driver help menu through a Retrofit client
 * created from the constructor's Location. Each call is wrapped in StatusCheckObservable and its
 * getData() stream returned; the help menu stream is further mapped from the HelpMenu wrapper to
 * its list of HelpItem entries.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.dataObjects.documents.Contract;
import com.misazo.dataservice.dataObjects.documents.TermsAndConditions;
import com.misazo.dataservice.dataObjects.support.HelpItem;
import com.misazo.dataservice.dataObjects.support.HelpMenu;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IDocuments;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DocumentService {
    IDocuments iDocuments;

    public DocumentService(Location location) {
        iDocuments = RetroService.createRetrofitService(IDocuments.class, location);
    }

    public Observable<TermsAndConditions> getTermsAndConditions() {
        return new StatusCheckObservable<>(iDocuments.getTermsAndConditions()).getData();
    }

    public Observable<Contract> getContract() {
        return new StatusCheckObservable<>(iDocuments.getContract()).getData();
    }

    /**
     * This location is separate from the constructor's; null selects the variant without
     * coordinates, otherwise its latitude and longitude are sent.
     */
    public Observable<List<HelpItem>> getDriverHelpMenu(Location location) {
        if (location == null) {
            return new StatusCheckObservable<>(iDocuments.getDriverHelpMenu()).getData()
                    .map(new Func1<HelpMenu, List<HelpItem>>() {
                        @Override
                        public List<HelpItem> call(HelpMenu helpMenu) {
                            // The list is passed on unchanged; RxJava 1 allows null items, so a
                            // null list would be emitted as null.
                            return helpMenu.getHelpItems();
                        }
                    });
        } else {
            return new StatusCheckObservable<>(iDocuments.getDriverHelpMenu(location.getLatitude(), location.getLongitude()))
                    .getData()
                    .map(new Func1<HelpMenu, List<HelpItem>>() {
                        @Override
                        public List<HelpItem> call(HelpMenu helpMenu) {
                            return helpMenu.getHelpItems();
                        }
                    });
        }
    }
}
