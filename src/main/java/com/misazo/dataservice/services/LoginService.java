/*
 * Logs the user in against the server, either with a user name and password or with a Facebook
 * access token, and turns the answer into a Token. Each constructor fixes the grant type, the app
 * type from settings and the device client ID. getToken builds the Retrofit login interface, picks
 * the call by whether a Facebook token was stored, and checks its status through
 * StatusCheckObservable. It then passes the token on through flatMap after storing it in
 * DataService.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.facebook.AccessToken;
import com.misazo.dataservice.DataService;
import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.appInfo.DeviceID;
import com.misazo.dataservice.errorHandling.StatusCheckObservable;
import com.misazo.dataservice.interfaces.retro.ILogin;

import rx.Observable;
import rx.functions.Func1;

public class LoginService {

    private final static String GRANT_TYPE_FACEBOOK = "facebook";
    private final static String GRANT_TYPE_PASSWORD = "password";

    private String appType;
    private String clientID;
    private String grantType;
    private String userName;
    private String password;
    /**
     * Stays null after the password constructor, and getToken relies on that null to choose the
     * password call.
     */
    private String facebookUserToken = null;

    public LoginService(String userName, String password) {
        this.appType = DataService.getInstance().getDataServiceSettings().getAppType();
        this.clientID = new DeviceID().getID();
        this.grantType = GRANT_TYPE_PASSWORD;
        this.userName = userName;
        this.password = password;
    }

    public LoginService(AccessToken facebookToken) {
        this.appType = DataService.getInstance().getDataServiceSettings().getAppType();
        this.clientID = new DeviceID().getID();
        this.grantType = GRANT_TYPE_FACEBOOK;
        // The token is read at once, so facebookToken must not be null; userName and password stay
        // null on this path.
        this.facebookUserToken = facebookToken.getToken();
    }

    public Observable<Token> getToken(Location location) {
        ILogin iLogin = RetroService.createRetrofitService(ILogin.class, location);
        Observable<Token> tokenObservable;
        if(this.facebookUserToken != null) {
            tokenObservable = new StatusCheckObservable<Token>(iLogin.loginWithFacebook(grantType, appType, facebookUserToken, clientID)).getData();
        } else {
            tokenObservable = new StatusCheckObservable<Token>(iLogin.login(grantType, appType, userName, password, clientID)).getData();
        }

    // Nothing is saved until something subscribes and the server answers; an error from the status
    // check reaches the subscriber without any token being stored.
    return tokenObservable.    flatMap(new Func1<Token, Observable<Token>>() {
        @Override public Observable<Token> call(Token token) {
            return saveTokenToDataService(token);
        }
        });
    }

    private Observable<Token> saveTokenToDataService(Token token) {
        return Observable.just(token).map(new Func1<Token, Token>() {
            @Override public Token call(Token token) {
                DataService.getInstance().setToken(token);
                // userName is null after a Facebook login, so the current user is left unchanged
                // in that case.
                if (userName != null) {
                    DataService.getIDataService().setCurrentUser(userName);
                }
                return token;
            }
        });
    }

}
