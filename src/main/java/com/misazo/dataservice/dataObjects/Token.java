package com.misazo.dataservice.dataObjects;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Access token returned by the login endpoint and sent as the bearer of later requests.
 */
public class Token {

    @JsonProperty("access_token")
    private String id;

    @JsonProperty("token_type")
    private String type;

    @JsonIgnore
    private Date expiration;

    public Token() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @JsonIgnore
    public Date getExpiration() {
        return expiration;
    }

    @JsonIgnore
    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    /**
     * Sets the expiration to now plus expiresIn, counted in seconds as the server sends
     * expires_in.
     */
    @JsonProperty("expires_in")
    public void setExpireDate(int expiresIn) {
        this.expiration = new Date(System.currentTimeMillis() + expiresIn * 1000L);
    }
}
