/*
 * Checked exception that wraps the underlying cause of a failed club status build under a fixed
 * message.
 */
package com.ralbetro.moreapp.myclubs.status.creator;

public class ClubStatusCreatorException extends Exception {

  public ClubStatusCreatorException(Throwable e) {
    super("Error creating club status", e);
  }
}
