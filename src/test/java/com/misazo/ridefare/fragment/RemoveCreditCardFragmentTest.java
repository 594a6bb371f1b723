package com.misazo.ridefare.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import com.misazo.ridefare.R;
import com.misazo.ridefare.activity.MainActivity;
import com.misazo.ridefare.application.DataManager;
import com.misazo.ridefare.application.FareApplication;
import com.misazo.ridefare.entities.FareCreditCard;
import com.misazo.ridefare.service.ApiRequest;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.RideFareApp;
import com.misazo.testsupport.SignedInMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class RemoveCreditCardFragmentTest {

    @BeforeClass
    public static void startServer() {
        RideFareApp.server();
    }

    private static List<FareCreditCard> cards(DataManager dataManager) {
        final List<?>[] cards = new List<?>[1];
        dataManager.getCreditCards(dataManager.prepareRequest(new ApiRequest<List<FareCreditCard>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onSuccess(List<FareCreditCard> answer, Response rawResponse) {
                cards[0] = answer;
            }

            @Override
            public void onFailure(RetrofitError error) {
                throw new AssertionError(error);
            }
        }));
        MainLooper.idleUntil(() -> cards[0] != null, 10000);
        @SuppressWarnings("unchecked") List<FareCreditCard> answer = (List<FareCreditCard>) cards[0];
        return answer;
    }

    private static void addCard(DataManager dataManager, String token) {
        final boolean[] added = new boolean[1];
        dataManager.createCreditCard(token, dataManager.prepareRequest(new ApiRequest<Response>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onSuccess(Response answer, Response rawResponse) {
                added[0] = true;
            }

            @Override
            public void onFailure(RetrofitError error) {
                throw new AssertionError(error);
            }
        }));
        MainLooper.idleUntil(() -> added[0], 10000);
    }

    @Test
    public void removingACardFromItsEditScreenAsksFirstThenDeletesIt() {
        MainActivity main = SignedInMain.start(RideFareApp.newPassenger(true)).get();
        DataManager dataManager = FareApplication.getInstance().getApplicationComponent().provideDataManager();
        addCard(dataManager, "tok_1881_3d4e5f");

        main.onNavigationDrawerItemSelected(MainActivity.DrawerPosition.PAYMENT);
        MainLooper.idleUntil(() -> main.findViewById(R.id.cardsLinearLayout) != null
                && ((ViewGroup) main.findViewById(R.id.cardsLinearLayout)).getChildCount() == 2, 10000);
        ((ViewGroup) main.findViewById(R.id.cardsLinearLayout)).getChildAt(0).findViewById(R.id.editButton).performClick();
        MainLooper.idleFor(300);
        main.findViewById(R.id.removeCardButton).performClick();
        MainLooper.idleFor(300);

        DialogFragment ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RemoveCardFragment");
        ask.getDialog().findViewById(R.id.cancelButton).performClick();
        MainLooper.idleFor(300);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RemoveCardFragment"));
        assertEquals(2, cards(dataManager).size());

        main.findViewById(R.id.removeCardButton).performClick();
        MainLooper.idleFor(300);
        ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RemoveCardFragment");
        ask.getDialog().findViewById(R.id.removeButton).performClick();
        MainLooper.idleFor(1000);
        assertEquals(1, cards(dataManager).size());
    }
}
