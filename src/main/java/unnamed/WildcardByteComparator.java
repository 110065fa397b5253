/*
 * Only element2 is checked for '*', so compare(x, '*') and compare('*', x) can give different
 * results.
 */
package unnamed;

import welvilio.j.b;

/**
 * 支持通配符 '*' 的byte数据比较器。
 */
public final class WildcardByteComparator implements ByteComparator {

	public WildcardByteComparator(b outer) {
	}

	public final int compare(byte element1, byte element2) {
		if (element2 == '*') {
			// element2 是通配符 '*' ，进一步判断element1是否是数字
			if (element1 >= '0' && element1 <= '9') {
				return 0;
			} else {
				// A non-digit against '*' gives '0' minus its value: 'a' gives 48 - 97 = -49,
				// while '/' gives 1.
				return '0' - element1;
			}
		} else {
			// 否则比较两者经 b.a 映射后的值
			return b.a(element1) - b.a(element2);
		}
	}
}
