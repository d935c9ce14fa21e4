/*
 * Implemented by objects that feed their own bytes into a MessageDigest.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface DigestUpdater {
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
