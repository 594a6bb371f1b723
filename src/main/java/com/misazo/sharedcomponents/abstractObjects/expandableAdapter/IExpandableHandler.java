package com.misazo.sharedcomponents.abstractObjects.expandableAdapter;

/**
 * Changes the header rows of an expandable list and their children.
 */
public interface IExpandableHandler<H extends ExpandableHeader> {

    void addHeader(H header);

    void onClick(H header);

    void removeChild(Object childItem);

    void removeHeader(H header);

    void updateHeader(int position);

    void updateHeader(H header);
}
