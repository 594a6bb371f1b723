/*
 * A help entry with topic text, a description and nested subtopics, forming a tree of any depth.
 */
package com.misazo.ridefare.entities;

import java.io.Serializable;
import java.util.List;

public class HelpTopic implements Serializable {
  private String Topic;
  private String Description;
  private List<HelpTopic> SubTopics;

  public String getTopic() {
    return Topic;
  }

  public String getDescription() {
    return Description;
  }

  public List<HelpTopic> getSubTopics() {
    return SubTopics;
  }

  /**
   * True only when some direct subtopic has a non-empty subtopic list: A→[B→[C]] gives true, A→[B,
   * D] gives false. Null lists count as empty, and the loop stops at the first match.
   */
  public boolean hasGrandchildren() {
    boolean hasGrandchildren = false;

    if (SubTopics != null && !SubTopics.isEmpty()) {
      for (HelpTopic helpTopic : SubTopics) {
        if (helpTopic.getSubTopics() != null && !helpTopic.getSubTopics().isEmpty()) {
          hasGrandchildren = true;
          break;
        }
      }
    }

    return hasGrandchildren;
  }
}
