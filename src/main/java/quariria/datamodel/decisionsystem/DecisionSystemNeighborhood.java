/*
 * The base of the neighborhood decision systems, where the last attribute is the class and two
 * instances are neighbors when they lie close on the condition attributes. A reduct search writes
 * its candidate reducts as long codes (bit i for condition attribute i) into
 * candidateReductsArray; removeSuperReducts then keeps the minimal ones, and writeAllReducts turns
 * them into allReducts, one boolean array over the condition attributes each.
 */
package quariria.datamodel.decisionsystem;

import quariria.common.SimpleTool;
import quariria.datamodel.informationsystem.RoughInformationSystem;

import java.io.IOException;
import java.io.Reader;

import weka.core.FastVector;
import weka.core.Instances;

/**
 * The neighborhood decision system.
 */
public abstract class DecisionSystemNeighborhood extends RoughInformationSystem {
	private static final long serialVersionUID = -3206981837370451238L;

	/**
	 * Whether the instances are sampled at random.
	 */
	boolean randomMode;

	/**
	 * The candidate reducts as long codes; the first numberOfCandidateReducts are filled.
	 */
	long[] candidateReductsArray;

	/**
	 * The number of candidate reducts.
	 */
	int numberOfCandidateReducts;

	/**
	 * All reducts, one boolean array over the condition attributes each.
	 */
	boolean[][] allReducts;

	/**
	 * Read the data from an ARFF reader.
	 */
	public DecisionSystemNeighborhood(Reader paraReader) throws IOException, Exception {
		super(paraReader);
	}// Of the first constructor

	/**
	 * Copy the given data.
	 */
	public DecisionSystemNeighborhood(Instances paraData) throws Exception {
		super(paraData);
	}// Of the second constructor

	/**
	 * The header of the given data, with room for paraCapacity instances.
	 */
	public DecisionSystemNeighborhood(Instances paraData, int paraCapacity) throws Exception {
		super(paraData, paraCapacity);
	}// Of the third constructor

	/**
	 * Copy paraToCopy instances of the given data from paraFirst on.
	 */
	public DecisionSystemNeighborhood(Instances paraData, int paraFirst, int paraToCopy) throws Exception {
		super(paraData, paraFirst, paraToCopy);
	}// Of the fourth constructor

	/**
	 * An empty data set with the given attributes.
	 */
	public DecisionSystemNeighborhood(String paraRelation, FastVector paraAttributes, int paraCapacity)
			throws Exception {
		super(paraRelation, paraAttributes, paraCapacity);
	}// Of the fifth constructor

	/**
	 * Drop repeated candidates and every candidate that strictly contains another.
	 */
	public void removeSuperReducts() {
		long[] tempReducts = new long[numberOfCandidateReducts];
		int tempNumber = 0;
		for (int i = 0; i < numberOfCandidateReducts; i++) {
			long tempCode = candidateReductsArray[i];
			boolean tempKeep = true;
			for (int j = 0; j < numberOfCandidateReducts; j++) {
				long tempOther = candidateReductsArray[j];
				if ((tempOther != tempCode) && ((tempCode & tempOther) == tempOther)) {
					tempKeep = false;
					break;
				} // Of if
			} // Of for j
			for (int j = 0; j < tempNumber; j++) {
				if (tempReducts[j] == tempCode) {
					tempKeep = false;
				} // Of if
			} // Of for j
			if (tempKeep) {
				tempReducts[tempNumber] = tempCode;
				tempNumber++;
			} // Of if
		} // Of for i

		candidateReductsArray = tempReducts;
		numberOfCandidateReducts = tempNumber;
	}// Of removeSuperReducts

	/**
	 * Write the candidate reducts into allReducts.
	 */
	public void writeAllReducts() {
		allReducts = new boolean[numberOfCandidateReducts][];
		for (int i = 0; i < numberOfCandidateReducts; i++) {
			allReducts[i] = SimpleTool.longToBooleanArray(candidateReductsArray[i], numAttributes() - 1);
		} // Of for i
	}// Of writeAllReducts

	/**
	 * Whether all condition attribute values are in the range of [0, 1].
	 */
	public abstract boolean isNormalized();

}// Of class DecisionSystemNeighborhood
