/*
 * Holds a support issue report for Jackson to serialize: an optional trip id, an issue type code,
 * a description and a creation time. NON_NULL leaves null fields out of the JSON, so a report with
 * no trip simply has no TripId key.
 */
package com.misazo.dataservice.dataObjects.support;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportIssue
{
    /**
     * A boxed Integer rather than an int so it can be null and dropped from the JSON; an int would
     * always send a number.
     */
    @JsonProperty("TripId")
    @Nullable
    private Integer tripID;

    @JsonProperty("IssueType")
    private int supportType;

    @JsonProperty("Description")
    private String description;

    /**
     * The field defaults to the creation time only when the no-argument constructor is used; the
     * Builder path overwrites it with the builder's date.
     */
    @JsonFormat(
            locale = "##default",
            timezone = "##default",
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z",
            shape = JsonFormat.Shape.STRING)
    @JsonProperty("CreatedDate")
    private Date date = new Date();

    public ReportIssue()
    {}

    /**
     * The Builder's date starts null, so building without calling date() sets CreatedDate to null,
     * and NON_NULL then leaves the key out.
     */
    private ReportIssue(Builder builder)
    {
        setTripID(builder.tripID);
        setSupportType(builder.supportType);
        setDescription(builder.description);
        setDate(builder.date);
    }

    @Nullable
    public Integer getTripID()
    {
        return tripID;
    }

    public void setTripID(@Nullable Integer tripID)
    {
        this.tripID = tripID;
    }

    public int getSupportType()
    {
        return supportType;
    }

    public void setSupportType(int supportType)
    {
        this.supportType = supportType;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public static final class Builder
    {
        private Integer tripID;
        private int supportType;
        private String description;
        private Date date;

        /**
         * tripID would already be null by default; this explicit assignment has the same effect.
         */
        public Builder()
        {
            tripID = null;
        }

        public Builder tripID(@Nullable Integer val)
        {
            tripID = val;
            return this;
        }

        public Builder supportType(int val)
        {
            supportType = val;
            return this;
        }

        public Builder description(String val)
        {
            description = val;
            return this;
        }

        public Builder date(Date val)
        {
            date = val;
            return this;
        }

        public ReportIssue build()
        {
            return new ReportIssue(this);
        }
    }
}
