/*
 * Implements a neighborhood rough-set decision system where every condition attribute shares one
 * radius, delta, and the last attribute is the class. Construction caches all values in
 * data_array, records whether condition values lie in [0, 1], and fills sample_lft with every row
 * index. POSsizeAndDependency and the reduct search both measure squared Euclidean distance,
 * capping each attribute's contribution at 1, and treat rows within delta as neighbors. setDelta
 * must be called before either of them, because delta starts at zero. Results and scratch values
 * are kept in shared fields that each call overwrites.
 */
package quariria.datamodel.decisionsystem;

import quariria.common.SimpleTool;

import java.io.IOException;
import java.io.Reader;

import weka.core.FastVector;
import weka.core.Instances;

/**
 * This class defines the decision system in which the radius of the neighborhood size for each condition attribute is the same, i.e. delta.
 */
public class DecisionSystemFixedNeighborhood extends DecisionSystemNeighborhood {
	private static final long serialVersionUID = 8930956550504416955L;

	//This array record the radius of each condition attribute, which is actually the same.
	protected double[] granuleRangeArray = null;
	
	//The instances are translated into a double matrix. 
	//There will be waste of memories, but can process data faster.
	double[][] data_array;
	
	// Judge if the data is normalized. If it is normalized, the distance of instances for each condition attribute is always in the range of [0, 1].
	boolean isItNormalized;
	
	//The radius of the neighborhood size.
	double delta;
	
	/**
	 * Written by numOne and then read by dataMatrixOfBooleanAttribute to size its projected rows.
	 */
	int numberOfOne;
	/**
	 * Holds the matrix from the latest dataMatrixOfBooleanAttribute call; each call replaces it.
	 */
	double[][] array_tmp;
	/**
	 * Count of consistent samples from the latest POSsizeAndDependency call.
	 */
	int POSsize;
	
	//The dependency degree, i.e. the ratio of the positive region size to the number of instances.
	double dependency;
	
	//The array used to sample the indexes of the instances. 
	int[] sample_lft;
	
	/**
	 * Running distance shared by POSsizeAndDependency and buildCandidatesNHBacktrack; it is reset
	 * to zero for every pair of rows compared.
	 */
	double square_distance;
	/**
	 * Squared difference on one attribute, capped at 1 before it is added to square_distance.
	 */
	double d;
	
	/**
	 * The first constructor. 
	 * Inherited from it's super class. 
	 * Added: normalization judgment, and records the condition attribute.
	 */
	public DecisionSystemFixedNeighborhood(Reader paraFile) throws IOException, Exception {
		super(paraFile);
		
		// Runs after the superclass has loaded the instances, since every cache built here reads
		// them.
		initialize();
		
	}//Of the first constructor
	
	/**
	 * Constructor with data. It is mainly used in the inheriting classes. 
	 * Inherited from it's super class. 
	 * Added: normalization judgment, and records the condition attribute.
	 */
	public DecisionSystemFixedNeighborhood(Instances paraData) throws Exception {
		super(paraData);
		
		initialize();
		
	}//Of the constructor

	/**
	 * Constructor with data and capacity. It is mainly used in the inheriting classes. 
	 * Inherited from it's super class. 
	 * Added: normalization judgment, and records the condition attribute.
	 */
	public DecisionSystemFixedNeighborhood(Instances paraData, int paraCapacity) throws Exception {
		super(paraData, paraCapacity);
		
		initialize();
		
	}//Of the constructor

	/**
	 * Elements in the interval by a given range. It is mainly used in the inheriting classes.
	 * Inherited from it's super class. 
	 * Added: normalization judgment, and records the condition attribute.
	 */
	public DecisionSystemFixedNeighborhood(Instances paraData, int paraFirst, int paraToCopy) throws Exception {
		super(paraData, paraFirst, paraToCopy);
		
		initialize();
		
	}//Of the constructor
	
	/**
	 * If we have the attribute information. It is mainly used in the inheriting classes.
	 * Inherited from it's super class. 
	 * Added: normalization judgment, and records the condition attribute.
	 */
	public DecisionSystemFixedNeighborhood(String paraRelation, FastVector paraAttributes, int paraCapacity) throws Exception {
		super(paraRelation, paraAttributes, paraCapacity);
		
		initialize();
		
	}//Of the constructor
	
	/**
	 * Initialize. It is assumed that naive computation is used.
	 */
	private void initialize() {
		//Store the data for a faster speed. 
		data_array = toDoubleMatrix();
		randomMode = false;
		// One slot per condition attribute, all zero until a setGranuleRangeArray call fills them.
		granuleRangeArray = new double[numAttributes() - 1];
		
		// Computed only once here, so later edits to the instances do not update isNormalized.
		isItNormalized = isNormalizedJudge();
		
		// Fills the array with the identity sample 0, 1, ..., n-1 so that every row can be
		// checked.
		sample_lft = new int[data_array.length];
		assignment(sample_lft);
	}//Of initialize
	
	/**
	 * Translate all instances into doubles. Attribute order preserved.
	 */
	public double[][] toDoubleMatrix() {
		// The class value is kept as the last column.
		double[][] dataArray = new double[numInstances()][numAttributes()];
		
		for (int i = 0; i < numAttributes(); i++) {
			double[] temp = attributeToDoubleArray(i);
			for (int j = 0; j < numInstances(); j++) {
				dataArray[j][i] = temp[j];
			}//Of for j
		}//Of for i
		
		return dataArray;
	}//Of toDoubleMatrix
	
	/**
	 * Judge whether all condition attribute values are in the range of [0, 1].
	 */
	protected boolean isNormalizedJudge() {
		double tempDouble = 0;

		// The class attribute is skipped; with no instances the loops do not run and the result is
		// true.
		for (int i = 0; i < numAttributes() - 1; i++) {
			for (int j = 0; j < numInstances(); j++) {
				tempDouble = instance(j).value(i);

				if ((tempDouble < 0) || (tempDouble > 1)) {
					return false;
				}// of if
			} // of for j
		} // of for i
		return true;
	}//of isNormalizedJudge
	
	/**
	 * Judge if the data is normalized.
	 */
	@Override
	public boolean isNormalized() {
		return isItNormalized;
	} // of isNormalized
	
	/**
	 * Set the radius of all condition attribute 
	 * granuleRangeArray array. 
	 * 
	 * @param paraGranuleRangeArray The granuleRangeArray array. It must have the same length as condition attributes.
	 */
	public void setGranuleRangeArray(double[] paraGranuleRangeArray) {
		// The given array is kept by reference, so later changes by the caller show up here.
		granuleRangeArray = paraGranuleRangeArray;
	}// of setGranuleRangeArray
	
	/**
	 * Set the radius of all condition attribute 
	 * granuleRangeArray array. 
	 * 
	 * @param paraGranuleRangeArray The granuleRangeArray.
	 */
	public void setGranuleRangeArray(double paraGranuleRangeArray) {
		// Writes into the existing array, so it needs an array holding at least numAttributes() -
		// 1 slots.
		for (int i = 0; i < numAttributes() - 1; i++) {
			granuleRangeArray[i] = paraGranuleRangeArray;
		}// of for i
	}// of setGranuleRangeArray

	/**
	 * Get the range array. In this way external users can directly manipulate
	 * the array.
	 * 
	 * @return The range array.
	 */
	public double[] getGranuleRangeArray() {
		return granuleRangeArray;
		
	} // of getGranuleRangeArray



	/**
	 * Get the number of 1 in given condition attribute subset. 
	 */
	public int numOne(boolean[] conditionAttribute) throws Exception {

		numberOfOne = 0;

		// The mask must cover at least every condition attribute; any entry at the class position
		// or beyond is ignored.
		for (int i = 0; i < this.numAttributes() - 1; i++) {

			if (conditionAttribute[i]) {
				numberOfOne++;
			}//Of if

		}//Of for i

		return numberOfOne;
	}//Of numOne
	
	/**
	 * Extract the data of given condition attribute subset. 
	 */
	public double[][] dataMatrixOfBooleanAttribute(boolean[] conditionAttribute) throws Exception {

		int m=data_array.length;
		// Needs at least one row, because the width is taken from row 0.
		int n=data_array[0].length;
		this.numOne(conditionAttribute);
		array_tmp = new double[m][numberOfOne+1];

		for(int i=0;i<m;i++) {

			int k=0;

			// For example, with three condition attributes and the mask {true, false, true}, each
			// row becomes [x0, x2, class].
			for (int j = 0; j < n-1; j++) {

				if(conditionAttribute[j]) {
					array_tmp[i][k]=data_array[i][j];
					k=k+1;
				}//Of if
			}//Of for j

			// After the loop, k equals numberOfOne, so the class value lands in the extra last
			// column.
			array_tmp[i][k]=data_array[i][n-1];
		}//Of for i

		return array_tmp;
	}//Of dataMatrixOfBooleanAttribute
	
	
	
	/**
	 * the size of positive set and dependency of sampleGranule
	 * 
	 * **/
	public int[] POSsizeAndDependency(double[][] dataMatrix, int[] smp_chk) throws Exception {

		int m=dataMatrix.length;
		int n=dataMatrix[0].length;


		try {
			int num_rightclassified = 0;
			// Has room for all m rows, but only the first POSsize entries are filled; the rest
			// stay 0 and cannot be told apart from index 0.
			int[] smp_csst = new int[m];

			int t = 0;
			int i;
			int j, k;

			i = 0;

			while (i < smp_chk.length) {
				boolean sign = true;

				j = 0;

				while (j < m) {


					square_distance = 0;

					boolean in = true;

					// A sample is never compared with itself.
					if (j != smp_chk[i]) {

						k = 0;
						while (k < n - 1) {

							d = Math.pow((dataMatrix[smp_chk[i]][k] - dataMatrix[j][k]), 2);

							// Capping keeps one far attribute from adding more than 1; for delta
							// 0.2, differences 0.1 and 0.15 give 0.01 + 0.0225 = 0.0325, which is
							// within 0.04.
							if (d>1)
								square_distance = square_distance + 1 ;
							else
								square_distance = square_distance + d;
							if (square_distance > Math.pow(delta, 2)) {

								in = false;
								// Setting k to n - 1 and then adding 1 ends the attribute loop as
								// soon as the pair is known to be outside the radius.
								k = n - 1;
							}//Of if
							k++;
						}//Of while

						if (in) {
							// The class values are compared exactly. One neighbor with another
							// class makes the sample inconsistent, and setting j to m stops the
							// scan.
							if (dataMatrix [j][n-1] != dataMatrix[ smp_chk[i]][n-1]) {

								j=m;
								sign = false;
							}
						}
					}
					j++;
				}

				if (sign) {
					num_rightclassified++;
					smp_csst[t] = smp_chk[i];
					t++;

				}
				i++;
			}

			this.POSsize = num_rightclassified;
			// The result is divided by m, the number of all rows, not by the number of sampled
			// indexes. For example, 3 consistent samples out of 10 rows gives 0.3.
			this.dependency = (0.0+num_rightclassified) / m;
			return smp_csst;
		} catch (Exception ee) {
			throw new Exception("Error occurred in POSsizeAndDependency: \r\n" + ee);
		} // of try
	}// Of POSsizeAndDependency
	
	
	
	/**
	 * Assignment for the all samples.
	 */
	 public void assignment(int[] data_array) {
		
		    for (int i = 0; i < data_array.length; i++) {
			data_array[i] = i;
		    } // Of for i
	 }// of assignment
	 
	/**
	 * Set the radius of all condition attributes. 
	 */
	public void setDelta(double paraDelta) {
		delta = paraDelta;
	}// of setDelta 
	 
    public double getDelta() {
	return delta;
    }// of getDelta
    
	/**
	 * Compute all reducts via backtracking over neighborhoods.
	 *
	 * @throws Exception
	 *             If errors occur.
	 */
	public boolean[][] computeAllReductsNHBacktrack() throws Exception {
		// The array holds at most 1,000,000 candidates. A write past that point fails inside the
		// try block in buildCandidatesNHBacktrack and is rethrown.
		candidateReductsArray = new long[1000000];
		numberOfCandidateReducts = 0;
		allReducts = null;

		boolean[] selectedTestsArray = new boolean[numAttributes() - 1];
		// Each instance starts with a list of every instance whose class differs by more than
		// 0.001. With no attributes selected, all distances are zero, so all of them count as
		// neighbors.
		int[][] neighbors = new int[numInstances()][numInstances()];
		int[] numberOfInconsistentNeighbors = new int[numInstances()];
		for (int i = 0; i < numInstances(); i++) {
			double currentObjectClass = instance(i).value(numAttributes() - 1);
			for (int j = 0; j < numInstances(); j++) {
				if (Math.abs(currentObjectClass - instance(j).value(numAttributes() - 1)) > 0.001) {
					neighbors[i][numberOfInconsistentNeighbors[i]] = j;
					numberOfInconsistentNeighbors[i]++;
				} // Of if
			} // Of for j
		} // Of for i

		// The search starts from the empty attribute set and tries attributes in increasing index
		// order.
		buildCandidatesNHBacktrack(neighbors, numberOfInconsistentNeighbors, selectedTestsArray, 0);

		for (int i = 0; i < numberOfCandidateReducts; i++) {
			System.out.print(SimpleTool.longToAttributeSetString(candidateReductsArray[i]) + "\t");
		}// Of for i

		// Only minimal sets should remain, so candidates that contain another candidate are
		// dropped before the final reducts are written.
		removeSuperReducts();
		writeAllReducts();

		return allReducts;
	} // Of computeAllReductsNHBacktrack
	
	
	
	
	/**
	 * Build candidate reducts via backtracking over neighborhoods.
	 *
	 * @param paraNeighbors            The neighbors. Objects with different classes.
	 * @param paraNumberOfInconsistentNeighbors            The current number of neighbors. Those with selected tests removed.
	 * @param paraTestLowerBound   The focus attribute.
	 * @throws Exception
	 *             If errors occur.
	 */
	public void buildCandidatesNHBacktrack(int[][] paraNeighbors, int[] paraNumberOfInconsistentNeighbors,
			boolean[] paraSelectedTests, int paraTestLowerBound) throws Exception {
		
		
		int i, j, m, k;
		int totalNumberOfInconsistentNeighbors;

		// Allocated once per call and reused on each pass of the loop. This works because each
		// recursive call finishes before the next pass overwrites these arrays. Each recursion
		// level holds its own n-by-n array.
		int[][] currentNeighbors = new int[numInstances()][numInstances()];
		int[] currentNumberOfInconsistentNeighbors = new int[numInstances()];
		i = paraTestLowerBound;

		// Use depth-first search.
		while (i < numAttributes() - 1) {
			boolean moreSplit = false;
			
			totalNumberOfInconsistentNeighbors = 0;
			
			boolean[] currentSelectedTests = new boolean[numAttributes() - 1];
			for (int n = 0; n < numAttributes() - 1; n++) {
				currentSelectedTests[n] = paraSelectedTests[n];
			} // Of for n
			// Adds attribute i to a copy of the parent's set, so sibling branches never see each
			// other's choices.
			currentSelectedTests[i] = true;

			for (j = 0; j < numInstances(); j++) {
				currentNumberOfInconsistentNeighbors[j] = 0;
				
				// Instances that already have no differently classed neighbors are skipped, and
				// their count stays 0.
				if (paraNumberOfInconsistentNeighbors[j] == 0) {
					continue;
				} // Of if

				// Only the parent's remaining neighbors are checked again. Adding an attribute can
				// only increase a distance, so no pair that was already separated can come back.
				for (k = 0; k < paraNumberOfInconsistentNeighbors[j]; k++) {
					
					square_distance = 0;

					for (m = 0; m < numAttributes() - 1; m++) {
						if (currentSelectedTests[m]) {
							d = Math.pow((data_array[paraNeighbors[j][k]][m] - data_array[j][m]), 2);
						} // Of if
						else {
							d = 0;
						} // Of else
						if (d > 1)
							square_distance = square_distance + 1 ;
						else
							square_distance = square_distance + d;
					} // Of for m

					if (square_distance <=  Math.pow(delta, 2)) {

						currentNeighbors[j][currentNumberOfInconsistentNeighbors[j]] = paraNeighbors[j][k];

						currentNumberOfInconsistentNeighbors[j]++;
					} // Of if
					
				} // Of for k

				// The branch is kept only if adding attribute i separated at least one pair;
				// otherwise attribute i is redundant here and the branch is pruned.
				if (currentNumberOfInconsistentNeighbors[j] < paraNumberOfInconsistentNeighbors[j]) {
					moreSplit = true;
				} // Of if

				totalNumberOfInconsistentNeighbors += currentNumberOfInconsistentNeighbors[j];
			}//Of for j

			if (moreSplit) {
				// When no differently classed pair stays within delta, the current set is recorded
				// as a long bit mask and is not extended further.
				if (totalNumberOfInconsistentNeighbors == 0) {
					// Found a new reduct.
					try {
						candidateReductsArray[numberOfCandidateReducts] = SimpleTool.booleanArrayToLong(currentSelectedTests);
					} catch (Exception ee) {
						throw new Exception(
								"Error occurred in NumericDecisionSystem.buildCandidatesNHBacktrack, " + ee);
					} // Of try

					numberOfCandidateReducts++;
					// Prints progress every 100 candidates.
					if (numberOfCandidateReducts % 100 == 0) {
						System.out.print(numberOfCandidateReducts + "\t");
					} // Of if
				} // Of if
				else {
					// A new sibling, and recurse to the next level.
					buildCandidatesNHBacktrack(currentNeighbors, currentNumberOfInconsistentNeighbors,
							currentSelectedTests, i + 1);
				} // Of else
			} // Of if

			i++;

		} // Of while
	}// Of buildCandidatesNHBacktrack

}// Of class DecisionSystemFixedNeighborhood
