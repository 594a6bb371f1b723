/*
 * Serializes credit-card reads and writes on a FareCreditCardDao keyed by a String card id. A
 * delete looks the card up first, and the count is the size of the full list returned by loadAll.
 */
package com.misazo.ridefare.database;

import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.entities.FareCreditCardDao;

import java.util.List;

public class CreditCardRepository {

    private FareCreditCardDao mCreditCardDao;

    public CreditCardRepository(FareCreditCardDao fareCreditCardDao) {
        mCreditCardDao = fareCreditCardDao;
    }

    public synchronized void insertOrUpdate(List<FareCreditCard> fareCreditCard) {
        mCreditCardDao.insertOrReplaceInTx(fareCreditCard);
    }

    public synchronized long insertOrUpdate(FareCreditCard fareCreditCard) {
        return mCreditCardDao.insertOrReplace(fareCreditCard);
    }

    /**
     * An unknown id loads null and the delete is skipped, so removing a missing card does nothing.
     */
    public synchronized void deleteCreditCardWithId(String cardId) {
        FareCreditCard card = getCreditCardForId(cardId);
        if (card != null) {
            mCreditCardDao.delete(card);
        }
    }

    public synchronized void deleteAllCards() {
        mCreditCardDao.deleteAll();
    }

    /**
     * Counts by loading every row, and a null list counts as 0.
     */
    public synchronized int getCreditCardCountForCurrentPassenger() {
        List<FareCreditCard> cards = getCreditCardsForCurrentPassenger();
        return cards != null? cards.size(): 0;
    }

    /**
     * loadAll applies no passenger filter, so every stored card is returned.
     */
    public synchronized List<FareCreditCard> getCreditCardsForCurrentPassenger() {
        return mCreditCardDao.loadAll();
    }

    public synchronized FareCreditCard getCreditCardForId(String cardId) {
        return mCreditCardDao.load(cardId);
    }
}
