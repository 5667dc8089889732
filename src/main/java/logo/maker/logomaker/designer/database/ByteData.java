/*
 * Serializable holder that wraps one public byte array.
 */
package logo.maker.logomaker.designer.database;

import java.io.Serializable;

public class ByteData implements Serializable {
    public byte[] bytes;

    public ByteData() {
    }
}
