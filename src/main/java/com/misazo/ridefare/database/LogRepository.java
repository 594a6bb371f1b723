/*
 * Keeps a bounded log table whose LogEntry ids cycle from 1 to 200000. The constructor seeds the
 * counter from the newest entry by timestamp. For syncing, unsynced entries are read oldest first
 * in batches of up to 100, flagged, and written back in one transaction. Synced rows can then be
 * deleted in bulk.
 */
package com.misazo.ridefare.database;

import com.misazo.ridefare.entities.LogEntry;
import com.misazo.ridefare.entities.LogEntryDao;

import java.util.List;

public class LogRepository {
    public static final String TAG = "LogRepository";

    private final int MAX_TABLE_SIZE = 200000;
    private final int MAX_BATCH_SIZE = 100;
    private LogEntryDao mLogDao;
    /**
     * Holds the last id handed out; the constructor replaces this starting value.
     */
    private long mMostRecentId = 1;

    public LogRepository(LogEntryDao logEntryDao) {
        mLogDao = logEntryDao;
        mMostRecentId = getMostRecentEntryId();
    }

    /**
     * Returns the id of the entry with the latest timestamp, or 0 for an empty table, so the first
     * insert then gets id 1.
     */
    private synchronized long getMostRecentEntryId() {
        long maxId = 0l;
        List<LogEntry> recentEntries = mLogDao.queryBuilder().orderDesc(LogEntryDao.Properties.Timestamp).limit(1).list();
        if(recentEntries != null && !recentEntries.isEmpty()) {
            LogEntry entry = recentEntries.get(0);
            maxId = entry.getId();
        }
        return maxId;
    }

    public synchronized long insertOrUpdate(LogEntry logEntry) {
        // ids wrap around, so old entries are overwritten once the table is full
        mMostRecentId ++;
        // Example: with the counter at 200000, the increment gives 200001, which becomes 1, so the
        // new entry replaces the row with id 1.
        if(mMostRecentId > MAX_TABLE_SIZE) {
            mMostRecentId = mMostRecentId - MAX_TABLE_SIZE;
        }
        logEntry.setId(mMostRecentId);
        mLogDao.insertOrReplace(logEntry);
        return mMostRecentId;
    }

    public synchronized void clearLog() {
        mLogDao.deleteAll();
    }

    public synchronized void deleteLogEntryWithId(long id) {
        LogEntry entry = getLogEntry(id);
        if (entry != null) {
            mLogDao.delete(entry);
        }
    }

    public synchronized List<LogEntry> getAllLogEntries() {
        return mLogDao.loadAll();
    }

    public synchronized LogEntry getLogEntry(long id) {
        return mLogDao.load(id);
    }

    public synchronized List<LogEntry> getUnsyncedLogBatch() {
        return mLogDao.queryBuilder().where(LogEntryDao.Properties.HasSynced.eq(false)).orderAsc(LogEntryDao.Properties.Timestamp).limit(MAX_BATCH_SIZE).list();
    }

    public synchronized void setLogEntriesSynced(List<LogEntry> entryList) {
        if(entryList != null && !entryList.isEmpty()) {
            for(LogEntry e: entryList) {
                e.setHasSynced(true);
            }
            // Writes the whole batch in one transaction, so all the flags are saved together.
            insertOrUpdate(entryList);
        }
    }

    private synchronized void insertOrUpdate(List<LogEntry> logEntryList) {
        mLogDao.insertOrReplaceInTx(logEntryList);
    }

    public synchronized void clearSyncedLogEntries() {
        // Deletes with a single SQL statement, and entities already loaded stay in the session's
        // identity scope.
        mLogDao.queryBuilder().where(LogEntryDao.Properties.HasSynced.eq(true)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
