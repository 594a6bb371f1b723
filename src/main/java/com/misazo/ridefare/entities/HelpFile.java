/*
 * Holds the top-level help topics; only a getter exists, so a plain instance returns null.
 */
package com.misazo.ridefare.entities;

import java.util.List;

public class HelpFile {
  private List<HelpTopic> HelpMenu;

  public List<HelpTopic> getHelpMenu() {
    return HelpMenu;
  }
}
