/*
 * Wraps the driver-vehicle endpoints: reading one or all vehicles, picking the current one, and
 * fetching the lists of years, makes and models used to create a car. It also creates and deletes
 * cars, sets the active vehicle and uploads vehicle documents as images. Every call goes through
 * the Retrofit interface built once in the constructor and then through StatusCheckObservable.
 * Uploads from a file path or a File decode the image on a new thread and deliver the result on
 * the Android main thread.
 */
package com.misazo.dataservice.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import com.misazo.dataservice.dataObjects.CreateVehicleID;
import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.dataObjects.registration.driver.CarMake;
import com.misazo.dataservice.dataObjects.registration.driver.CreateCar;
import com.misazo.dataservice.dataObjects.registration.driver.types.CarModel;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.IDriverVehicle;
import com.misazo.dataservice.utilities.ImageUtility;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VehicleService {

    IDriverVehicle iDriverVehicle;

    public VehicleService(Location location) {
        iDriverVehicle = RetroService.createRetrofitService(IDriverVehicle.class, location);
    }

    public Observable<Vehicle> getVehicle(int vehicleID) {
        return new StatusCheckObservable<Vehicle>(iDriverVehicle.getVehicle(vehicleID)).getData();
    }

    public Observable<List<Vehicle>> getVehicles() {
        return new StatusCheckObservable<List<Vehicle>>(iDriverVehicle.getVehicles()).getData();
    }

    /**
     * Emits the first vehicle, in server order, that is both approved and active. For example, [A
     * approved but inactive, B approved and active, C approved and active] gives B; when none
     * match, the observable completes without emitting.
     */
    public Observable<Vehicle> getCurrentVehicle() {
       return getVehicles().map(new Func1<List<Vehicle>, Vehicle>() {
           @Override
           public Vehicle call(List<Vehicle> vehicles) {
               Vehicle returnVehicle=null;
               Iterator<Vehicle> iterator = vehicles.iterator();
               while(iterator.hasNext()){
                   Vehicle currentVehicle = iterator.next();
                   if (currentVehicle.isApproved() && currentVehicle.isActive()){
                       returnVehicle = currentVehicle;
                       break;
                   }
               }
               return returnVehicle;
           }
       }).filter(new Func1<Vehicle, Boolean>() {
           @Override
           public Boolean call(Vehicle vehicle) {
               return vehicle!=null;
           }
       });
    }

    public Observable<List<Integer>> getCarYears() {
        return new StatusCheckObservable<List<Integer>>(iDriverVehicle.getCarYears()).getData();
    }

    public Observable<List<CarMake>> getCarMakes(int year) {
        return new StatusCheckObservable<List<CarMake>>(iDriverVehicle.getCarMakes(year)).getData();
    }

    public Observable<List<CarModel>> getCarModels(int year, int makeID) {
        return new StatusCheckObservable<List<CarModel>>(iDriverVehicle.getCarModels(year, makeID)).getData();
    }

    public Observable<CreateVehicleID> createCar(String licensePlateNumber, int stockPictureID) {
        // The plate number and stock picture ID are sent together as one CreateCar body.
        return new StatusCheckObservable<CreateVehicleID>(iDriverVehicle.createCar(new CreateCar(licensePlateNumber, stockPictureID))).getData();
    }

    public Observable<Void> deleteCar(int vehicleID) {
       return new StatusCheckObservable<Void>(iDriverVehicle.deleteCar(vehicleID)).getData();
    }

    public Observable<Void> uploadDocument(final int vehicleID, final int documentType, Bitmap bitmap) {
        // The bitmap is converted to a request body right away, on the calling thread, when this
        // method is called rather than at subscription.
        return new StatusCheckObservable<Void>(iDriverVehicle.uploadDocument(vehicleID,documentType,new ImageUtility().convertBitmapToRequestBody(bitmap))).getData();
    }

    public Observable<Void> uploadDocument(int vehicleID, int documentType, String filePath) {
        // The path is not checked here; decodeFile returns null for a missing or unreadable file,
        // and that null is passed on to the conversion.
        File testFile = new File(filePath);
        return uploadDocument(vehicleID, documentType, testFile);
    }

    public Observable<Void> uploadDocument(final int vehicleID, final int documentType, File bitmap) {
        // subscribeOn runs the decode and the upload on a new thread, and observeOn delivers the
        // completion or the error on the main thread.
        return Observable.just(bitmap)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<File, Bitmap>() {
                    @Override
                    public Bitmap call(File file) {
                        return BitmapFactory.decodeFile(file.getPath());
                    }
                })
                .flatMap(new Func1<Bitmap, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Bitmap bitmap) {
                        return new StatusCheckObservable<Void>(iDriverVehicle.uploadDocument(vehicleID,documentType,new ImageUtility().convertBitmapToRequestBody(bitmap))).getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> setActiveVehicle(int vehicleID) {
        return new StatusCheckObservable<Void>(iDriverVehicle.setActiveVehicle(vehicleID)).getData();
    }


}
