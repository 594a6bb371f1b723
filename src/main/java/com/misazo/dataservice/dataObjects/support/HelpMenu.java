/*
 * Wraps the top-level help topics read from the HelpMenu key. Each HelpItem then carries its own
 * children.
 */
package com.misazo.dataservice.dataObjects.support;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A help menu: its top-level topics.
 */
public class HelpMenu {

    @JsonProperty("HelpMenu")
    private List<HelpItem> helpItems;

    public List<HelpItem> getHelpItems() {
        return helpItems;
    }

    public void setHelpItems(List<HelpItem> helpItems) {
        this.helpItems = helpItems;
    }
}
