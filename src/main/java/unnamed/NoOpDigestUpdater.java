/*
 * Shared DigestUpdater that adds nothing to a MessageDigest, so the digest comes out the same as
 * if no updater were used.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class NoOpDigestUpdater implements DigestUpdater {
  private static final NoOpDigestUpdater INSTANCE = new NoOpDigestUpdater();

  private NoOpDigestUpdater() {}

  public static NoOpDigestUpdater getInstance() {
    return INSTANCE;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
    // Ignore.
  }
}
