/*
 * Holds counters shared across the library. computationTime counts basic relation checks: the
 * rule generators of ManyToManyEntityRelationSystem reset and print it, and
 * BooleanInformationSystem adds one for each relation cell it reads.
 */
package quariria.common;

/**
 * Shared counters.
 */
public class Common {

	/**
	 * The number of basic relation checks since the last reset.
	 */
	public static long computationTime = 0;

}// Of class Common
