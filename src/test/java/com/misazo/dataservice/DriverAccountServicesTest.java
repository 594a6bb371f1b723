/*
 * Robolectric tests of the driver-side services against the local server. setUp makes sure the
 * shared server exists and initializes the DataService. Each test then signs in, as a seeded
 * driver or a freshly registered one, and calls the services through Calls.result or Calls.error.
 * These helpers subscribe, idle the main looper and return the value or the error. Sign-in stores
 * the token in the DataService, so a test signs in before it makes calls that need a session. New
 * accounts get a random email, so repeated runs never register the same address twice.
 */
package com.misazo.dataservice;

import static com.misazo.dataservice.Calls.error;
import static com.misazo.dataservice.Calls.result;
import static com.misazo.dataservice.Calls.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.misazo.dataservice.dataObjects.CreateVehicleID;
import com.misazo.dataservice.dataObjects.VehicleTypeAcceptance;
import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.AcceptBackgroundCheck;
import com.misazo.dataservice.dataObjects.registration.driver.CarMake;
import com.misazo.dataservice.dataObjects.registration.driver.CreateBankAccount;
import com.misazo.dataservice.dataObjects.registration.driver.types.CarModel;
import com.misazo.dataservice.dataObjects.support.HelpItem;
import com.misazo.dataservice.dataObjects.users.UserID;
import com.misazo.dataservice.database.tables.AccessTokenTable;
import com.misazo.dataservice.errorHandling.serverErrors.LoginError;
import com.misazo.dataservice.services.DocumentService;
import com.misazo.dataservice.services.DriverConfigService;
import com.misazo.dataservice.services.LoginService;
import com.misazo.dataservice.services.VehicleService;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.localserver.LocalServer;
import com.misazo.testsupport.ShadowRxPlatformDependent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The driver app's account calls, against the local server with the seed's drivers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatformDependent.class)
public class DriverAccountServicesTest {

    @Before
    public void setUp() {
        // Called for the shared server instance, so the server exists before any request.
        LocalServer.shared();
        DataService.getIDataService().initialize(RuntimeEnvironment.getApplication());
    }

    private static Bitmap photo() {
        // A blank 40 by 30 bitmap is enough where a call only needs some image to upload.
        return Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void aDriverSignsInWithPasswordAndTheTokenIsKept() {
        // Clearing the token first means the login below, not an earlier test, must supply it.
        DataService.getIDataService().setToken(null);
        result(new LoginService("aisha.driver", "drive2003").getToken(null));
        assertTrue(DataService.getIDataService().validToken());
        // The token in memory must equal the one stored in the AccessTokenTable, which is what a
        // later start would restore.
        assertEquals(DataService.getIDataService().getToken().getId(),
                new AccessTokenTable().getToken(DataService.getInstance().getSqLiteDatabase()).getId());
        assertEquals("aisha.driver", DataService.getIDataService().getCurrentUser());

        // error returns the first error the call gave. The cast expects a wrong password to
        // surface as a LoginError with the code invalid_grant.
        LoginError wrong = (LoginError) error(new LoginService("aisha.driver", "wrong").getToken(null));
        assertEquals("invalid_grant", wrong.getError());
    }

    @Test
    public void aDriverGoesOfflineAndBackAndSeesProfileAndBank() {
        signIn("maria.driver", "drive2001");
        DriverProfileService profiles = new DriverProfileService(null);
        assertEquals("Maria", result(profiles.getProfile()).getFirstName());
        assertEquals("6789", result(profiles.getBankAccount()).getLast4());

        // Each status change is followed by a read of getIsLive, so the test checks that the
        // server kept the change, not only that the call succeeded.
        result(profiles.setLiveStatus(false));
        assertFalse(result(profiles.getIsLive()).isLive());
        result(profiles.setLiveStatus(true));
        assertTrue(result(profiles.getIsLive()).isLive());

        result(profiles.uploadProfileImage(photo()));
        // Only the presence of an image path is checked, not its value.
        assertNotNull(result(profiles.getProfile()).getImagePath());
    }

    @Test
    public void aNewDriverRegistersStepByStep() {
        DriverCreateAccount account = new DriverCreateAccount();
        // Eight random characters keep each run's email distinct from earlier registrations.
        String email = "d" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        account.setEmail(email);
        account.setPassword("secret1");
        account.setFirstName("Dana");
        account.setLastName("Reed");
        UserID userID = result(new DriverRegistrationService(null).createAccount(account));
        // A positive user id is taken as proof that the account was created.
        assertTrue(userID.getUserID() > 0);

        signIn(email, "secret1");
        // Built after signIn, so its calls are made once the new driver's session exists.
        DriverRegistrationService registration = new DriverRegistrationService(null);
        // Document 1 starts unapproved; after the upload below, the same check must read true.
        assertFalse(result(registration.getDriverRegistration()).isDocumentApproved(1));
        result(registration.uploadDocument(1, photo()));
        result(registration.acceptTermsAndConditions());
        AcceptBackgroundCheck check = new AcceptBackgroundCheck();
        check.setFirstName("Dana");
        check.setLastName("Reed");
        // new Date(0) is the epoch, a fixed date of birth that needs no calendar arithmetic.
        check.setDateOfBirth(new Date(0));
        check.setSocialSecurityNumber("123456789");
        check.setDriversLicenseNumber("TX1234567");
        result(registration.acceptBackgroundCheck(check));
        CreateBankAccount bank = new CreateBankAccount();
        bank.setRoutingNumber("111000025");
        bank.setAccountNumber("000123456789");
        result(registration.activateBankAccount(bank));

        DriverRegistration status = result(registration.getDriverRegistration());
        assertTrue(status.isDocumentApproved(1));
        assertTrue(status.isHasTermsAndConditions());
        assertTrue(status.isBackgroundCheckApproved());
        assertTrue(status.isHasBankDepositInformation());
        // Every step the test completed reports done, yet the registration as a whole is still
        // expected to be unapproved.
        assertFalse(status.isApproved());
    }

    @Test
    public void aDriverAddsACarFromTheCatalogAndDrivesItOnceItsDocumentsAreIn() {
        signIn("tom.driver", "drive2004");
        VehicleService vehicles = new VehicleService(null);
        // The catalog is walked in order: year 2017, then its first make, Toyota, then that make's
        // first model, Camry. Each list is fetched with the choice made before it.
        assertTrue(result(vehicles.getCarYears()).contains(2017));
        List<CarMake> makes = result(vehicles.getCarMakes(2017));
        assertEquals("Toyota", makes.get(0).getName());
        List<CarModel> models = result(vehicles.getCarModels(2017, makes.get(0).getMakeID()));
        assertEquals("Camry", models.get(0).getName());

        // A new car starts unapproved. After documents 3 and 4 are uploaded, it can be set active
        // and is then reported as the current vehicle.
        CreateVehicleID created = result(vehicles.createCar("tst 123", models.get(0).getModelID()));
        assertFalse(result(vehicles.getVehicle(created.getVehicleID())).isApproved());
        result(vehicles.uploadDocument(created.getVehicleID(), 3, photo()));
        result(vehicles.uploadDocument(created.getVehicleID(), 4, photo()));
        result(vehicles.setActiveVehicle(created.getVehicleID()));
        assertEquals(created.getVehicleID(), result(vehicles.getCurrentVehicle()).getVehicleID());

        // Vehicle 104 is made active before the delete, so the new car is no longer active when it
        // is removed; one vehicle is then left.
        result(vehicles.setActiveVehicle(104));
        result(vehicles.deleteCar(created.getVehicleID()));
        assertEquals(1, result(vehicles.getVehicles()).size());
    }

    @Test
    public void aDriverChoosesWhichRequestsTheCarTakes() {
        signIn("aisha.driver", "drive2003");
        DriverConfigService config = new DriverConfigService(null);
        // Set without a vehicle id, then read back for vehicle 103. Of the four types listed,
        // exactly 3 and 1 must come back accepted.
        result(config.setVehicleTypeAcceptance(null, Arrays.asList(3, 1)));
        List<VehicleTypeAcceptance> acceptance = result(config.getVehicleTypeAcceptance(103));
        assertEquals(4, acceptance.size());
        for (VehicleTypeAcceptance type : acceptance) {
            // Each type's accepted flag must equal whether its number was in the list, so types 3
            // and 1 are true and the other two false.
            assertEquals(type.getVehicleTypeInt() == 3 || type.getVehicleTypeInt() == 1, type.isAccepted());
        }
        // The test ends by setting vehicle 103 explicitly to types 3 and 4.
        result(config.setVehicleTypeAcceptance(103, Arrays.asList(3, 4)));
    }

    @Test
    public void aDriverReadsTheTermsContractAndHelp() {
        // This test makes no sign-in; it only checks the titles of the terms, the contract and the
        // first help topic.
        DocumentService documents = new DocumentService(null);
        assertEquals("Terms and Conditions", result(documents.getTermsAndConditions()).getTitle());
        assertEquals("Driver Agreement", result(documents.getContract()).getTitle());
        List<HelpItem> help = result(documents.getDriverHelpMenu(null));
        assertEquals("Going online", help.get(0).getTitle());
    }
}
