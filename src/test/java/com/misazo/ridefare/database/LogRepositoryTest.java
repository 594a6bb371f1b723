/*
 * Tests the log repository against the app's database DAO. Each saved entry gets a sequential id
 * in save order. The unsynced batch comes back sorted by timestamp and not by id. Clearing removes
 * only the rows marked synced. A new repository picks its next id from the newest stored entry and
 * wraps back to 1.
 */
package com.misazo.ridefare.database;

import static org.junit.Assert.assertEquals;

import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.LogEntry;
import com.misazo.ridefare.entities.LogEntryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogRepositoryTest {

    private LogEntryDao dao;

    @Before
    public void openDatabase() {
        // Takes the DAO from the session the app's component provides, so the test uses the same
        // database the app opens.
        dao = FareApplication.getInstance().getApplicationComponent().provideDaoSession().getLogEntryDao();
    }

    @Test
    public void unsyncedEntriesComeOldestFirstAndOnlySyncedOnesAreCleared() {
        LogRepository log = new LogRepository(dao);
        // Ids come from save order, not from the dates. So "c" at 3000 ms gets id 1, "a" at 1000
        // ms gets id 2 and "b" at 2000 ms gets id 3.
        assertEquals(1, log.insertOrUpdate(new LogEntry(null, new Date(3000), "{\"m\":\"c\"}", false)));
        assertEquals(2, log.insertOrUpdate(new LogEntry(null, new Date(1000), "{\"m\":\"a\"}", false)));
        assertEquals(3, log.insertOrUpdate(new LogEntry(null, new Date(2000), "{\"m\":\"b\"}", false)));

        List<LogEntry> batch = log.getUnsyncedLogBatch();
        // The batch is sorted by date, giving a, b, c. Index 0 is "a" (id 2) and index 2 is "c"
        // (id 1).
        assertEquals("{\"m\":\"a\"}", batch.get(0).getJSONMap());
        assertEquals("{\"m\":\"c\"}", batch.get(2).getJSONMap());
        // Marks "a" and "b" as synced, which leaves only "c" unsynced.
        log.setLogEntriesSynced(batch.subList(0, 2));
        assertEquals(1, log.getUnsyncedLogBatch().size());
        log.clearSyncedLogEntries();
        List<LogEntry> left = log.getAllLogEntries();
        assertEquals(1, left.size());
        assertEquals(Long.valueOf(1), left.get(0).getId());
    }

    @Test
    public void newRepositoryGoesOnFromTheNewestEntryAndWrapsToIdOneAfterTheLast() {
        // Rows are put straight into the DAO with their own ids, so the repository is built over
        // existing data.
        dao.insert(new LogEntry(5L, new Date(1000), "old", true));
        dao.insert(new LogEntry(200000L, new Date(2000), "newest", false));

        // The entry with id 200000 is the newest by date. The next id is expected to wrap to 1
        // instead of becoming 200001.
        LogRepository log = new LogRepository(dao);
        assertEquals(1, log.insertOrUpdate(new LogEntry(null, new Date(3000), "wrapped", false)));
        assertEquals(2, log.insertOrUpdate(new LogEntry(null, new Date(4000), "next", false)));
        assertEquals("wrapped", log.getLogEntry(1).getJSONMap());
        // A second repository over the same DAO goes on from the newest entry, "next" with id 2 at
        // 4000 ms, and so returns 3.
        assertEquals(3, new LogRepository(dao).insertOrUpdate(new LogEntry(null, new Date(5000), "", false)));
    }
}
