package com.misazo.ridefare.adapter.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.NotificationItem;
import com.misazo.ridefare.entities.PagedNotificationResult;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.UUID;

import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class NotificationAdapterTest {

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    /** Someone registers with this invite code; the server tells its owner. */
    private static void joinWithInviteCode(String fareId) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(RideFareApp.server().url()
                + "/api/v1/PassengerRegistration/Create").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"Email\":\"p" + UUID.randomUUID() + "@example.com\",\"Password\":\"secret1\",\"FirstName\":\"Kim\","
                    + "\"LastName\":\"Test\",\"InviteCode\":\"" + fareId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void notificationsAreListedUnderTheirDayAndTheDaysDeleteRemovesThem() throws Exception {
        MainActivity main = SignedInMain.start(RideFareApp.newPassenger(false)).get();
        DataManager dataManager = FareApplication.getInstance().getApplicationComponent().provideDataManager();
        // Two friends join with this passenger's Fare ID today; the server notifies the passenger of each.
        String fareId = dataManager.getCurrentUser().getFareId();
        joinWithInviteCode(fareId);
        joinWithInviteCode(fareId);

        main.displayFragment("NotificationFragment", true);
        MainLooper.idleUntil(() -> main.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter() != null, 10000);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
        // Today's header, both referrals under it, then the header of an older day (the server's own notes).
        assertEquals(NotificationAdapter.HEADER, adapter.getItemViewType(0));
        for (int position = 1; position <= 2; position++) {
            RecyclerView.ViewHolder item = adapter.createViewHolder(list, NotificationAdapter.ITEM);
            adapter.bindViewHolder(item, position);
            assertEquals("New referral", ((TextView) item.itemView.findViewById(R.id.titleTV)).getText().toString());
        }
        assertEquals(NotificationAdapter.HEADER, adapter.getItemViewType(3));
        int notifications = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            notifications += adapter.getItemViewType(position) == NotificationAdapter.ITEM ? 1 : 0;
        }
        RecyclerView.ViewHolder header = adapter.createViewHolder(list, NotificationAdapter.HEADER);
        adapter.bindViewHolder(header, 0);
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()),
                ((TextView) header.itemView.findViewById(R.id.dateTV)).getText().toString());

        header.itemView.findViewById(R.id.deleteButton).performClick();
        MainLooper.idleFor(1000);
        final PagedNotificationResult[] left = new PagedNotificationResult[1];
        dataManager.getEngagementNotifications(dataManager.prepareRequest(new ApiRequest<PagedNotificationResult>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onSuccess(PagedNotificationResult result, Response rawResponse) {
                left[0] = result;
            }

            @Override
            public void onFailure(RetrofitError error) {
                throw new AssertionError(error);
            }
        }));
        MainLooper.idleUntil(() -> left[0] != null, 10000);
        assertEquals(notifications - 2, left[0].getValues().size());
        for (NotificationItem notification : left[0].getValues()) {
            assertNotEquals("New referral", notification.getTitle());
        }
    }
}
