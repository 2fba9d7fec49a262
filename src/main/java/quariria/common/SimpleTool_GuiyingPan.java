/*
 * Array helpers used by the genetic attribute reduction: adjustLongArrayLength cuts a partly
 * filled array of attribute-set codes down to its filled part.
 */
package quariria.common;

import java.util.Arrays;

/**
 * Array helpers.
 */
public class SimpleTool_GuiyingPan {

	/**
	 * Keep the first entries of a long array.
	 * 
	 * @param paraArray
	 *            The given array.
	 * @param paraLength
	 *            The number of entries to keep.
	 * @return A new array with the first paraLength entries.
	 */
	public static long[] adjustLongArrayLength(long[] paraArray, int paraLength) {
		return Arrays.copyOf(paraArray, paraLength);
	}// Of adjustLongArrayLength

}// Of class SimpleTool_GuiyingPan
