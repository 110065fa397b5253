/*
 * Returns the signed difference, so bytes 0x80 and above sort first: compare((byte) 0x80, 'A') is
 * -128 - 65 = -193.
 */
package unnamed;

import welvilio.j.b;

/**
 * 严格的byte数据比较器，直接比较原始值，不忽略大小写。
 */
public final class RawByteComparator implements ByteComparator {

	public RawByteComparator(b outer) {
	}

	public final int compare(byte element1, byte element2) {
		return element1 - element2;
	}

}
