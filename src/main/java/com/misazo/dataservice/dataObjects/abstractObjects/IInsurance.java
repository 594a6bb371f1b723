package com.misazo.dataservice.dataObjects.abstractObjects;

/**
 * A driver's insurance period, which decides how recorded GPS points are tagged and how often they
 * are uploaded.
 */
public interface IInsurance {
    /**
     * The id sent with recorded points and stored in preferences; InsuranceTypeFactory maps it
     * back.
     */
    int getID();

    /**
     * The upload period of recorded points, in milliseconds; always above 0.
     */
    long getUploadSpeed();
}
