package unnamed;

/**
 * 比较byte用的比较器，返回byte数据比较的相对值。
 */
public interface ByteComparator {

	/**
	 * 比较元素byte数据元素间的大小关系。
	 * 
	 * @param element1
	 *            待比较的元素。
	 * @param element2
	 *            待比较的元素。
	 * @return 表示<code>element1</code>和<code>element2</code>之间大小关系的数字。
	 */
	int compare(byte element1, byte element2);

}
