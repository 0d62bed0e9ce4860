// Stand-in for the Decoder.BASE64Encoder class the code imports (not served by any reachable registry):
// hands on to java.util.Base64's MIME encoder, whose output is broken into lines.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    /** The bytes in base64, in lines of at most 76 characters, each line ended by a line break. */
    public String encodeBuffer(byte[] bytes) {
        String encoded = Base64.getMimeEncoder().encodeToString(bytes);
        return encoded.isEmpty() ? encoded : encoded + "\r\n";
    }
}
