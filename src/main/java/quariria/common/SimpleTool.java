/*
 * Static helpers shared by the data models. Attribute sets are handled as boolean arrays or as
 * long codes in which bit i, lowest first, stands for attribute i. Extensions are ascending arrays
 * of instance indices, on which setIntersection and isSubset work by a merge walk. The text
 * helpers shorten doubles, print boolean matrices and turn text into GB2312 bytes held one char a
 * byte, which is what RandomAccessFile.writeBytes expects.
 */
package quariria.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * Simple tools.
 */
public class SimpleTool {

	/**
	 * The largest number of attributes that a long code can hold.
	 */
	public static final int MAX_LONG_CODE_LENGTH = 63;

	/**
	 * Convert text to its GB2312 bytes, one char for each byte.
	 * 
	 * @param paraString
	 *            The given text.
	 * @return A string whose chars are the GB2312 bytes of the text.
	 * @throws Exception
	 *             If the encoding is not supported.
	 */
	public static String UNICODEToGB2312(String paraString) throws Exception {
		return new String(paraString.getBytes("GB2312"), "ISO-8859-1");
	}// Of UNICODEToGB2312

	/**
	 * Write a double with at most the given number of digits after the point.
	 * 
	 * @param paraValue
	 *            The given value.
	 * @param paraDigits
	 *            The number of digits after the point.
	 * @return The value as text.
	 */
	public static String shorterDouble(double paraValue, int paraDigits) {
		if (Double.isNaN(paraValue) || Double.isInfinite(paraValue)) {
			return "" + paraValue;
		} // Of if

		return BigDecimal.valueOf(paraValue).setScale(paraDigits, RoundingMode.HALF_UP).stripTrailingZeros()
				.toPlainString();
	}// Of shorterDouble

	/**
	 * Convert a boolean array to a long code: bit i is set where element i is true.
	 * 
	 * @param paraArray
	 *            The given array.
	 * @return The code.
	 * @throws Exception
	 *             If the array is longer than 63.
	 */
	public static long booleanArrayToLong(boolean[] paraArray) throws Exception {
		if (paraArray.length > MAX_LONG_CODE_LENGTH) {
			throw new Exception("Error occurred in SimpleTool.booleanArrayToLong(): \r\n" + paraArray.length
					+ " elements cannot be stored in a long.");
		} // Of if

		long resultCode = 0;
		for (int i = paraArray.length - 1; i >= 0; i--) {
			resultCode <<= 1;
			if (paraArray[i]) {
				resultCode++;
			} // Of if
		} // Of for i

		return resultCode;
	}// Of booleanArrayToLong

	/**
	 * Convert a long code to a boolean array.
	 * 
	 * @param paraCode
	 *            The code.
	 * @param paraLength
	 *            The length of the array.
	 * @return The array.
	 */
	public static boolean[] longToBooleanArray(long paraCode, int paraLength) {
		boolean[] resultArray = new boolean[paraLength];
		for (int i = 0; i < paraLength; i++) {
			resultArray[i] = ((paraCode >> i) & 1) == 1;
		} // Of for i

		return resultArray;
	}// Of longToBooleanArray

	/**
	 * Convert a long code to an array of 0 and 1.
	 * 
	 * @param paraCode
	 *            The code.
	 * @param paraLength
	 *            The length of the array.
	 * @return The array.
	 */
	public static int[] longToIntArray(long paraCode, int paraLength) {
		int[] resultArray = new int[paraLength];
		for (int i = 0; i < paraLength; i++) {
			resultArray[i] = (int) ((paraCode >> i) & 1);
		} // Of for i

		return resultArray;
	}// Of longToIntArray

	/**
	 * Write the set bits of a long code as an attribute set, such as {0, 2}.
	 * 
	 * @param paraCode
	 *            The code.
	 * @return The attribute set.
	 */
	public static String longToAttributeSetString(long paraCode) {
		String resultString = "";
		for (int i = 0; i < MAX_LONG_CODE_LENGTH; i++) {
			if (((paraCode >> i) & 1) == 1) {
				if (resultString.length() > 0) {
					resultString += ", ";
				} // Of if
				resultString += i;
			} // Of if
		} // Of for i

		return "{" + resultString + "}";
	}// Of longToAttributeSetString

	/**
	 * Copy a boolean array.
	 * 
	 * @param paraArray
	 *            The given array.
	 * @return A new array with the same values.
	 */
	public static boolean[] copyBooleanArray(boolean[] paraArray) {
		return paraArray.clone();
	}// Of copyBooleanArray

	/**
	 * The intersection of two ascending index arrays.
	 * 
	 * @param paraFirst
	 *            The first array.
	 * @param paraSecond
	 *            The second array.
	 * @return The common indices, ascending.
	 */
	public static int[] setIntersection(int[] paraFirst, int[] paraSecond) {
		int[] tempArray = new int[Math.min(paraFirst.length, paraSecond.length)];
		int tempCount = 0;
		int i = 0, j = 0;
		while ((i < paraFirst.length) && (j < paraSecond.length)) {
			if (paraFirst[i] == paraSecond[j]) {
				tempArray[tempCount] = paraFirst[i];
				tempCount++;
				i++;
				j++;
			} else if (paraFirst[i] < paraSecond[j]) {
				i++;
			} else {
				j++;
			} // Of if
		} // Of while

		return Arrays.copyOf(tempArray, tempCount);
	}// Of setIntersection

	/**
	 * Whether the first ascending index array lies within the second.
	 * 
	 * @param paraFirst
	 *            The first array.
	 * @param paraSecond
	 *            The second array.
	 * @return The answer.
	 */
	public static boolean isSubset(int[] paraFirst, int[] paraSecond) {
		int j = 0;
		for (int i = 0; i < paraFirst.length; i++) {
			while ((j < paraSecond.length) && (paraSecond[j] < paraFirst[i])) {
				j++;
			} // Of while

			if ((j == paraSecond.length) || (paraSecond[j] != paraFirst[i])) {
				return false;
			} // Of if
		} // Of for i

		return true;
	}// Of isSubset

	/**
	 * Write a boolean matrix, one row a line of 1 and 0.
	 * 
	 * @param paraMatrix
	 *            The given matrix.
	 * @return The text.
	 */
	public static String booleanMatrixToString(boolean[][] paraMatrix) {
		StringBuffer resultBuffer = new StringBuffer();
		for (int i = 0; i < paraMatrix.length; i++) {
			for (int j = 0; j < paraMatrix[i].length; j++) {
				resultBuffer.append(paraMatrix[i][j] ? '1' : '0');
			} // Of for j
			resultBuffer.append("\r\n");
		} // Of for i

		return resultBuffer.toString();
	}// Of booleanMatrixToString

}// Of class SimpleTool
