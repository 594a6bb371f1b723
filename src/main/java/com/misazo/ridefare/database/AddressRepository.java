/*
 * Wraps a FareAddressDao with synchronized methods for saving and reading addresses, and each
 * method forwards a single call to the DAO. The lock only serializes calls made through the same
 * repository instance.
 */
package com.misazo.ridefare.database;

import com.misazo.ridefare.entities.FareAddress;
import com.misazo.ridefare.entities.FareAddressDao;

import java.util.List;

public class AddressRepository {
    public static final String TAG = AddressRepository.class.getSimpleName();

    private FareAddressDao mAddressDao;

    public AddressRepository(FareAddressDao fareAddressDao) {
        mAddressDao = fareAddressDao;
    }

    /**
     * Replaces any row with the same key; the returned long is the row id.
     */
    public synchronized long insertOrUpdate(FareAddress address) {
        return mAddressDao.insertOrReplace(address);
    }

    public synchronized List<FareAddress> getAddresses() {
        return mAddressDao.loadAll();
    }

    public synchronized FareAddress getAddressWithId(long id){
        return mAddressDao.load(id);
    }

}
