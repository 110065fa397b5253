/*
 * Orders two bytes by the int difference of their b.a values, so equal results compare as 0.
 */
package unnamed;

import welvilio.j.b;

/**
 * 按 b.a 映射后的值比较的byte数据比较器。
 */
public final class MappedByteComparator implements ByteComparator {

	public MappedByteComparator(b outer) {
	}

	public final int compare(byte element1, byte element2) {
		return b.a(element1) - b.a(element2);
	}

}
