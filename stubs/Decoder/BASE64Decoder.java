// Stand-in for the Decoder.BASE64Decoder class the code imports (not served by any reachable registry):
// hands on to java.util.Base64's MIME decoder, which skips line breaks and other non-base64 characters.
package Decoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

public class BASE64Decoder {
    public byte[] decodeBuffer(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        try {
            return Base64.getMimeDecoder().decode(out.toByteArray());
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
