/*
 * Abstract holder of a public byte array and an int length.
 */
package unnamed;

public abstract class RawPacket {
    public byte[] data;
    public int length;

    RawPacket() {
    }
}
