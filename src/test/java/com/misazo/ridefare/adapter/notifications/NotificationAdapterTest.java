package com.misazo.ridefare.adapter.notifications;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NotificationAdapterTest {

    @Rule
    public final SignedInMain signedIn = new SignedInMain();

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    @Test
    public void notificationsOfOneDayShareOneHeaderShowingTheDate() throws Exception {
        MainActivity main = SignedInMain.start(RideFareApp.newPassenger(false)).get();
        DataManager dataManager = FareApplication.getInstance().getApplicationComponent().provideDataManager();
        // Two friends join with this passenger's Fare ID today; the server notifies the passenger of each.
        String fareId = dataManager.getCurrentUser().getFareId();
        SignedInMain.newPassenger("Kim", fareId);
        SignedInMain.newPassenger("Lou", fareId);

        main.displayFragment("NotificationFragment", true);
        MainLooper.idleUntil(() -> main.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter() != null, 10000);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
        // Today's one header, both referrals under it, then the header of an older day (the server's own notes).
        assertEquals(NotificationAdapter.HEADER, adapter.getItemViewType(0));
        for (int position = 1; position <= 2; position++) {
            RecyclerView.ViewHolder item = adapter.createViewHolder(list, NotificationAdapter.ITEM);
            adapter.bindViewHolder(item, position);
            assertEquals("New referral", ((TextView) item.itemView.findViewById(R.id.titleTV)).getText().toString());
        }
        assertEquals(NotificationAdapter.HEADER, adapter.getItemViewType(3));
        RecyclerView.ViewHolder header = adapter.createViewHolder(list, NotificationAdapter.HEADER);
        adapter.bindViewHolder(header, 0);
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()),
                ((TextView) header.itemView.findViewById(R.id.dateTV)).getText().toString());
    }
}
