/*
 * Loads three data sets (a first and a second nominal information system plus a boolean relation
 * whose rows index the first set and whose columns index the second) and mines rules linking
 * frequent concepts of the first set to frequent concepts of the second. Every constructor fills
 * firstSet, secondSet and relationSet and then calls validityCheck, so the generators can assume
 * the relation's shape matches both sets. generateRules picks one of four match modes from how
 * close the two confidence thresholds are to 1. It then dispatches on the overall algorithm to a
 * sandwich, forward or backward generator. Each generator recomputes both sets' frequent concepts,
 * tests concept pairs against relationSet and returns the rules as text headed by their count.
 */
package quariria.datamodel.mmer;

import quariria.common.Common;
import quariria.common.SimpleTool;
import quariria.datamodel.informationsystem.BooleanInformationSystem;
import quariria.datamodel.informationsystem.Concept;
import quariria.datamodel.informationsystem.NominalInformationSystem;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Date;

import weka.core.Instances;

/**
 * <br>
 * The mmer (many to many entity relation) system has three constituents:
 * the first information system (firstSet),
 * the second information system (secondSet),
 * and the relation between them (relationSet).
 * <br>
 * <br>
 * The number of instances of the first set should equal the number of rows of the relation,
 * and the number of instances of the second set should equal the number of its columns.
 */
public class ManyToManyEntityRelationSystem {
	
	/*
	 * Constants relating to relation matching types.
	 */
	public static final int COMPLETE_MATCH = 0;
	public static final int LEFT_PARTIAL_MATCH = 1;
	public static final int RIGHT_PARTIAL_MATCH = 2;
	public static final int PARTIAL_MATCH = 3;
	
	/**
	 * The rule generation algorithm. It defaults to the sandwich algorithm.
	 */
	int ruleGenerationAlgorithm;
	
	/**
	 * The sandwich algorithm.
	 */
	public static final int SANDWICH = 0;
	
	/**
	 * The forward algorithm.
	 */
	public static final int FORWARD = 1;
	
	/**
	 * The backward algorithm.
	 */
	public static final int BACKWARD = 2;

	/**
	 * The first set.
	 */
	private NominalInformationSystem firstSet;
	
	/**
	 * The second set.
	 */
	private NominalInformationSystem secondSet;
	
	/**
	 * The relation between the first set and the second set.
	 */
	private BooleanInformationSystem relationSet;

	int nonZeroCounter = 0;
	
	// Constructors ****************************************************
	
	/**
	 * Three datasets. The relation is either a matrix or given through IDs. 
	 * @param paraFirstFilename
	 * @param paraSecondFilename
	 * @param paraRelationFilename
	 * @param paraHaveID
	 * @throws IOException
	 * @throws Exception
	 */
	public ManyToManyEntityRelationSystem(String paraFirstFilename,
			String paraSecondFilename,
			String paraRelationFilename,
			boolean paraHaveID
			) throws IOException, Exception{
		
		// The reader is opened and closed inside the try, so any failure while parsing the first
		// file is rethrown with a message naming the first set.
		try {
			FileReader firstFileReader = new FileReader(paraFirstFilename);
			firstSet = new NominalInformationSystem(firstFileReader);
			firstSet.setArffFilename(paraFirstFilename);
			firstFileReader.close();
		}
		catch (Exception ee) {
			// The cause is only appended as text through its toString; it is not attached as a
			// cause, so its stack trace is lost.
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the first set are wrong: \r\n" + ee
			);
		}
		
		// Loaded the same way as the first set; this must succeed before the relation is built,
		// because the relation needs the second set's instance count.
		try {
			FileReader secondFileReader = new FileReader(paraSecondFilename);
			secondSet = new NominalInformationSystem(secondFileReader);
			secondSet.setArffFilename(paraSecondFilename);
			secondFileReader.close();
		}
		catch (Exception ee) {
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the second set are wrong: \r\n" + ee
			);
		}
		
		//Matrix-based relation
		if (!paraHaveID) {
			// In matrix mode the relation file is read as a raw boolean matrix, and the instance
			// counts of the two sets already loaded fix its expected number of rows and columns.
			FileReader relationFileReader = new FileReader(paraRelationFilename);
			
			try {
				// Any size or parse failure from the relation constructor is reported as a
				// possible size mismatch between the three data sets.
				relationSet = new BooleanInformationSystem(
						relationFileReader,
						firstSet.numInstances(),
						secondSet.numInstances()
				);
			}
			catch (Exception ee) {
				throw new Exception (
						"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   The sizes of the three datasets may not match: \r\n" 
						+ ee
				);
			}
			finally {
				relationFileReader.close();
			}
			
			// Set only after construction succeeded, since relationSet is still null if the
			// constructor threw.
			relationSet.setArffFilename(paraRelationFilename);
		}
		else { //ID-based relation
			// In ID mode the relation file is itself a nominal information system, read like the
			// other two before the boolean relation is derived from it.
			NominalInformationSystem thirdSet;

			try {
				FileReader thirdFileReader = new FileReader(paraRelationFilename);
				thirdSet = new NominalInformationSystem(thirdFileReader);
				thirdSet.setArffFilename(paraRelationFilename);
				thirdFileReader.close();
			}
			catch (Exception ee) {
				throw new Exception (
						"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
							+ "   Some data of the relation set are wrong: \r\n" + ee
				);
			}
			
			try {
				// The relation is built from all three sets while the first and second sets still
				// hold their ID attribute, so this call must come before the ID columns are
				// deleted below.
				relationSet = new BooleanInformationSystem(
													firstSet,
													secondSet,
													thirdSet
				);
			}
			catch (Exception ee) {
				ee.printStackTrace();
				throw new Exception (
						"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
							+ "   Cannot construct the relation: \r\n" + ee
				);
			}
			
			//Remove the ID columns
			firstSet.deleteAttributeAt(0);
			// Called right after each deletion so that the set's own attribute count follows the
			// removal of attribute 0.
			firstSet.resetNumberOfAttributes();
			secondSet.deleteAttributeAt(0);
			secondSet.resetNumberOfAttributes();
		}
		
		// Runs last, after the ID columns are removed, so the nominal and size checks see the sets
		// exactly as the rule generators will use them.
		validityCheck();
	}//Of the first constructor

	
	/**
	 * Three constituents. Files with ID. 
	 * @param paraFirstFilename
	 * @param paraSecondFilename
	 * @param paraRelationFilename
	 * @throws IOException
	 * @throws Exception
	 */
	public ManyToManyEntityRelationSystem(String paraFirstFilename,
			String paraSecondFilename,
			String paraRelationFilename
			) throws IOException, Exception{
		
		// Performs the same steps as the ID branch of the first constructor: all three files are
		// read as nominal systems and the relation is derived from their IDs.
		try {
			FileReader firstFileReader = new FileReader(paraFirstFilename);
			firstSet = new NominalInformationSystem(firstFileReader);
			firstSet.setArffFilename(paraFirstFilename);
			firstFileReader.close();
		}
		catch (Exception ee) {
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the first set are wrong: \r\n" + ee
			);
		}
		
		try {
			FileReader secondFileReader = new FileReader(paraSecondFilename);
			secondSet = new NominalInformationSystem(secondFileReader);
			secondSet.setArffFilename(paraSecondFilename);
			secondFileReader.close();
		}
		catch (Exception ee) {
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the second set are wrong: \r\n" + ee
			);
		}
		
		// Declared outside the try so the relation constructor below can use it; if loading fails,
		// the catch always rethrows, so it is never read unassigned.
		NominalInformationSystem thirdSet;
		
		try {
			FileReader thirdFileReader = new FileReader(paraRelationFilename);
			thirdSet = new NominalInformationSystem(thirdFileReader);
			thirdSet.setArffFilename(paraRelationFilename);
			thirdFileReader.close();
		}
		catch (Exception ee) {
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the relation set are wrong: \r\n" + ee
			);
		}
		
		try {
			// Receives the first and second sets with their ID columns still present; the
			// deletions that follow depend on this call having finished.
			relationSet = new BooleanInformationSystem(
												firstSet, 
												secondSet, 
												thirdSet
			);
		}
		catch (Exception ee) {
			ee.printStackTrace();
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Cannot construct the relation: \r\n" + ee
			);
		}
		
		//Remove the ID columns
		firstSet.deleteAttributeAt(0);
		// Attribute 0 is taken to be the ID column in both sets; after deletion only descriptive
		// attributes take part in concept mining.
		firstSet.resetNumberOfAttributes();
		secondSet.deleteAttributeAt(0);
		secondSet.resetNumberOfAttributes();
		
		// Checked on the final form of the three sets, after the ID columns are gone.
		validityCheck();
	}//Of the second constructor

	
	/**
	 * Construct from three readers. Files without ID. 
	 * @param paraFirstSetReader
	 * @param paraSecondSetReader
	 * @param paraRelationSetReader
	 * @throws IOException
	 * @throws Exception
	 */
	public ManyToManyEntityRelationSystem(Reader paraFirstSetReader,
						Reader paraSecondSetReader,
						Reader paraRelationSetReader) throws IOException, Exception{
		// The readers belong to the caller and are not closed here; the relation reader is passed
		// whole, with no expected row or column counts, so only validityCheck ties its size to the
		// two sets.
		try {
			firstSet = new NominalInformationSystem(paraFirstSetReader);
		}
		catch (Exception ee) {
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the first set are wrong: \r\n" + ee
			);
		}
		try {
			secondSet = new NominalInformationSystem(paraSecondSetReader);
		}
		catch (Exception ee) {
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the second set are wrong: \r\n" + ee
			);
		}
		try {
			// Unlike the file constructors, no filenames are recorded on any of the three sets.
			relationSet = new BooleanInformationSystem(paraRelationSetReader);
		}
		catch (Exception ee) {
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the relation set are wrong: \r\n" + ee
			);
		}
		// The reader-based relation gets its size checked only here, against the instance counts
		// of the two sets.
		validityCheck();
	}//Of the third constructor
	
	/**
	 * Construct from three instances objects. Files without ID. 
	 * @param paraFirstSet
	 * @param paraSecondSet
	 * @param paraRelationSet
	 * @throws Exception
	 */
	public ManyToManyEntityRelationSystem(Instances paraFirstSet,
						Instances paraSecondSet,
						Instances paraRelationSet) throws Exception{
		// Builds from in-memory Weka Instances; unlike the other constructors, the messages below
		// carry no text from the underlying exception.
		try {
			firstSet = new NominalInformationSystem(paraFirstSet);
		}
		catch (Exception ee) {
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the first set are wrong.");
		}
		try {
			secondSet = new NominalInformationSystem(paraSecondSet);
		}
		catch (Exception ee) {
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the second set are wrong.");
		}
		try {
			relationSet = new BooleanInformationSystem(paraRelationSet);
		}
		catch (Exception ee) {
			throw new Exception (
					"Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
						+ "   Some data of the relation set are wrong.");
		}
		// Same final check as every other constructor.
		validityCheck();
	}//Of the fourth constructor
	
	/**
	 * Conduct a validity check.
	 * 
	 * @throws Exception
	 */
	private void validityCheck() throws Exception {
		// All three constituents must be nominal; the first failing one stops construction with a
		// message that names it.
		if (!firstSet.isNominal()){
			throw new Exception ("Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
					+ "   Some data of the first set are not nominal."
			);
		}

		if (!secondSet.isNominal()){
			throw new Exception ("Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
					+ "   Some data of the second set are not nominal."
			);
		}
		
		if (!relationSet.isNominal()){
			throw new Exception ("Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
					+ "   Some data of the relation set are not nominal."
			);
		}

		// The number of rows in the relation matrix must equal the number of first-set instances,
		// because row r of the matrix is read as first-set instance r.
		if (firstSet.numInstances() != relationSet.getRelationMatrix().length) {
			throw new Exception ("Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
					+ "   The number of instances in the relation set ("
					+ relationSet.numInstances()
					+ ") should be equal to the one in the first set ("
					+ firstSet.numInstances() + ")."
			);
		}
		
		// The number of columns, taken from row 0 of the matrix, must equal the number of
		// second-set instances.
		if (secondSet.numInstances() != relationSet.getRelationMatrix()[0].length) {
			throw new Exception ("Error occurred while initializing the ManyToManyEntityRelationSystem.\r\n"
					+ "   The number of attributes in the relation set should be equal to the number"
					+ " of instances in the second set."
			);
		}
	}
	
	
	/**
	 * Data accessible in  String.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSupportThreshold
	 * @param paraBaseAlgorithm
	 * @param paraScaled
	 * @return
	 * @throws Exception
	 */
	public String computeFirstSetFrequentConcepts(double paraSupportThreshold,
				int paraBaseAlgorithm, boolean paraScaled) throws Exception {
		// The scaling flag is set before the frequent concepts are computed, and it stays on the
		// first set, so later direct calls to the generate methods use it as well.
		firstSet.setScaled(paraScaled);
		firstSet.computeFrequentConcepts(paraSupportThreshold, paraBaseAlgorithm);
		
		// The text comes from the concepts stored on the set by the computation just above.
		return firstSet.allFrequentConceptsToString();
	}
	
	
	/**
	 * Data accessible in  String.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSupportThreshold
	 * @param paraBaseAlgorithm
	 * @param paraScaled
	 * @return
	 * @throws Exception
	 */
	public String computeSecondSetFrequentConcepts(double paraSupportThreshold,
				int paraBaseAlgorithm, boolean paraScaled) throws Exception {
		// Mirrors the first-set method; the flag persists on secondSet for later rule generation.
		secondSet.setScaled(paraScaled);
		secondSet.computeFrequentConcepts(paraSupportThreshold, paraBaseAlgorithm);
		return secondSet.allFrequentConceptsToString();
	}
	
	
	/**
	 * The overall entrance method of rule generation.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraSourceConfidenceThreshold
	 * @param paraTargetConfidenceThreshold
	 * @param paraOverallAlgorithm
	 * @param paraBaseAlgorithm
	 * @param paraScaled
	 * @return
	 * @throws Exception
	 */
	public String generateRules(double paraSourceCoverageThreshold,
						double paraTargetCoverageThreshold,
						double paraSourceConfidenceThreshold,
						double paraTargetConfidenceThreshold,
						int paraOverallAlgorithm,
						int paraBaseAlgorithm,
						boolean paraScaled) throws Exception{
		// Measured in milliseconds around the whole dispatch, so the printed time includes concept
		// mining for both sets, not just the rule checks that the generators time separately.
		long tempStartingTime = new Date().getTime();
		String resultString = "";

		// Only this entry point sets scaling; calling a generate method directly uses whatever
		// flag was set last.
		firstSet.setScaled(paraScaled);
		secondSet.setScaled(paraScaled);
		
		//Equality with a tolerance
		if ((Math.abs(paraSourceConfidenceThreshold - 1) < 1e-6)
				&& (Math.abs(paraTargetConfidenceThreshold - 1) < 1e-6)) {
			// Both confidences lie within 1e-6 of 1. This branch is tested first because the two
			// following tests each look at only one threshold; for example, (1.0, 1.0) would
			// otherwise fall into the left partial branch.
			resultString = 
					generateCompleteMatchRules(paraSourceCoverageThreshold,
							 		paraTargetCoverageThreshold,
							 		paraOverallAlgorithm,
							 		paraBaseAlgorithm);
		}
		//Equality with a tolerance.
		else if (Math.abs(paraTargetConfidenceThreshold - 1) < 1e-6) {
			// Only the target confidence equals 1, for example source 0.8 and target 1.0, so the
			// source side may be partial.
			resultString = 
					generateLeftPartialMatchRules(paraSourceCoverageThreshold,
								 paraTargetCoverageThreshold,
								 paraSourceConfidenceThreshold,
								 paraOverallAlgorithm,
								 paraBaseAlgorithm);
		}
		//Equality with a tolerance.
		else if (Math.abs(paraSourceConfidenceThreshold - 1) < 1e-6){
			// Only the source confidence equals 1, for example source 1.0 and target 0.7, so the
			// target side may be partial.
			resultString =
					generateRightPartialMatchRules(paraSourceCoverageThreshold,
								  paraTargetCoverageThreshold,
								  paraTargetConfidenceThreshold,
								  paraOverallAlgorithm,
								  paraBaseAlgorithm);
		}
		else {
			// Neither threshold equals 1, for example 0.8 and 0.7, so both sides may be partial
			// and both thresholds are passed on.
			resultString = generatePartialMatchRules(paraSourceCoverageThreshold,
					 paraTargetCoverageThreshold,
					 paraSourceConfidenceThreshold,
					 paraTargetConfidenceThreshold,
					 paraOverallAlgorithm,
					 paraBaseAlgorithm);
		}
		long tempEndingTime = new Date().getTime();
		// The elapsed time goes to standard output; the returned string holds only the rules.
		System.out.println("Time used: " + (tempEndingTime - tempStartingTime));
		return resultString;
	}//Of generateRules()


	/**
	 * The overall entrance for the complete match rule generation.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraOverallAlgorithm
	 * @param paraBaseAlgorithm
	 * @return
	 * @throws Exception
	 */
	public String generateCompleteMatchRules(double paraSourceCoverageThreshold,
												double paraTargetCoverageThreshold,
												int paraOverallAlgorithm,
												int paraBaseAlgorithm) throws Exception{
		String resultString = "";
		
		// The overall algorithm value must be SANDWICH, FORWARD or BACKWARD; each branch receives
		// the same coverage thresholds and base algorithm.
		switch (paraOverallAlgorithm) {
			case SANDWICH:{
				resultString =
					generateCompleteMatchRulesSandwich(paraSourceCoverageThreshold,
												paraTargetCoverageThreshold,
												paraBaseAlgorithm);
				break;
			}//Of SANDWICH
			case FORWARD:{
				resultString =
						generateCompleteMatchRulesForward(
									paraSourceCoverageThreshold,
									paraTargetCoverageThreshold,
									paraBaseAlgorithm);
				break;
			}//Of FORWARD
			case BACKWARD:{
				resultString =
						generateCompleteMatchRulesBackward(
									paraSourceCoverageThreshold,
									paraTargetCoverageThreshold,
									paraBaseAlgorithm);
				break;
			}//Of BACKWARD
			// Any other value stops rule generation with an exception instead of returning an
			// empty rule list.
			default:{
				throw new Exception("Error occurred "
						+ "ManyToManyEntityRelationSystem.generateCompleteMatchRules(),\r\n"
						+ "Unsupported algorithm: " + paraOverallAlgorithm);
			}
		}
		return resultString;
	}//Of generateCompleteMatchRules()
	
	/**
	 * The sandwich algorithm. In this algorithm, maximal and minimal clauses are not treated and computed differently.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraBaseAlgorithm
	 * @return The rules.
	 */
	public String generateCompleteMatchRulesSandwich(double paraSourceCoverageThreshold,
				double paraTargetCoverageThreshold,
				int paraBaseAlgorithm) throws Exception {
		Concept[] firstSetConcepts;
		// The source coverage threshold controls which first-set concepts are frequent; the base
		// algorithm is passed through to the concept miner unchanged.
		firstSetConcepts = firstSet.computeFrequentConcepts(paraSourceCoverageThreshold, paraBaseAlgorithm);
		
		
		System.out.println("generateCompleteMatchRulesSandwich(), firstSetConcepts computed");
		// Fetched right after the computation so that extension i belongs to concept i; the
		// pairing in the loop below relies on this index alignment.
		int[][] firstSetFrequentConceptsExtension = firstSet.getFrequentConceptsExtension();
		System.out.println("generateCompleteMatchRulesSandwich(), firstSetFrequentConceptsExtension obtained");
		
		Concept[] secondSetConcepts;
		// The second set is mined with the target coverage threshold, which can differ from the
		// source threshold.
		secondSetConcepts = secondSet.computeFrequentConcepts(paraTargetCoverageThreshold, paraBaseAlgorithm);
		
		
		System.out.println("generateCompleteMatchRulesSandwich(), secondSetConcepts computed");
		int[][] secondSetFrequentConceptsExtension = secondSet.getFrequentConceptsExtension();
		System.out.println("generateCompleteMatchRulesSandwich(), secondSetFrequentConceptsExtension obtained");
		
		String resultString = "";
		
		// Reports the number of pairs the nested loop will test: the first-set concept count times
		// the second-set concept count.
		System.out.println("In generateCompleteMatchRulesSandwich.\r\n"
				+ "Checking all possible rules: "
				+ firstSetFrequentConceptsExtension.length + " * "
				+ secondSetFrequentConceptsExtension.length);
		
		String currentRuleInString = "";
		long tempStartingTime = new Date().getTime();
		int tempNumRules = 0;
		// A shared static counter, zeroed here so that the value printed after the loop covers
		// only this run of checks.
		Common.computationTime = 0;
		
		// Tests every pair of frequent concepts exhaustively; for example, 10 first-set and 20
		// second-set concepts give 200 inRelation calls.
		for (int i = 0; i < firstSetFrequentConceptsExtension.length; i++) {
			for (int j = 0; j < secondSetFrequentConceptsExtension.length; j++) {
				boolean tempRelation =
						relationSet.inRelation(firstSetFrequentConceptsExtension[i], 
												secondSetFrequentConceptsExtension[j]);
				if (tempRelation) {
					// A complete match is written with both confidences fixed at 1, in the form "X
					// => Y[1, 1]", with no space before the bracket.
					currentRuleInString = firstSetConcepts[i] + " => " 
										 + secondSetConcepts[j]
										 + "[1, 1]\r\n";
					resultString += currentRuleInString;
					tempNumRules++;
				}//Of if
			}//Of for j
		}//Of for i
		
		// The count is prepended only after the loop, since it is not known until every pair has
		// been tested.
		resultString = "Number of rules: " + tempNumRules + "\r\n" + resultString;
		long tempEndingTime = new Date().getTime();
		System.out.println("Basic operations: " 
							+ Common.computationTime);
		System.out.println("Checking time used: " 
							+ (tempEndingTime - tempStartingTime));
		
		return resultString;
	}//Of generateCompleteMatchRulesSandwich
	
	/**
	 * The forward algorithm to generate complete match rules.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraBaseAlgorithm
	 * @return The rules.
	 */
	public String generateCompleteMatchRulesForward(double paraSourceCoverageThreshold,
					double paraTargetCoverageThreshold, int paraBaseAlgorithm) throws Exception {
		String resultString = "";
		
		Concept[] firstSetConcepts;
		// Recomputed on every call, so the concepts always reflect the current thresholds and the
		// current scaling flag.
		firstSetConcepts = firstSet.computeFrequentConcepts(paraSourceCoverageThreshold, paraBaseAlgorithm);
		int[][] firstSetFrequentConceptsExtension = firstSet.getFrequentConceptsExtension();
		
		Concept[] secondSetConcepts;
		secondSetConcepts = secondSet.computeFrequentConcepts(paraTargetCoverageThreshold, paraBaseAlgorithm);
		int[][] secondSetFrequentConceptsExtension = secondSet.getFrequentConceptsExtension();
		
		String currentRuleInString = "";
		
		System.out.println("In generateCompleteMatchRulesForward.\r\n"
				+ "Checking all possible rules: "
				+ firstSetFrequentConceptsExtension.length + " * "
				+ secondSetFrequentConceptsExtension.length);
		
		long tempStartingTime = new Date().getTime();
		Common.computationTime = 0;
		int tempNumRules = 0;
		
		for (int i = 0; i < firstSetFrequentConceptsExtension.length; i++) {
			int[] extensionX = firstSetFrequentConceptsExtension[i];
			// The extension of each first-set concept is mapped through the relation to a set of
			// second-set instances, which then filters the candidate targets.
			int[] extensionY = relationSet.lowerApproximation(extensionX);
			// An empty approximation cannot contain any non-empty target extension, so the inner
			// scan over second-set concepts is skipped.
			if (extensionY.length != 0) {
				for (int j = 0; j < secondSetFrequentConceptsExtension.length; j++) {
					// A second-set concept yields a rule only when its whole extension lies inside
					// extensionY; for example, extension {2, 5} passes against extensionY {1, 2,
					// 5} but not against {2, 3}.
					if (SimpleTool.isSubset(secondSetFrequentConceptsExtension[j], extensionY)) {
						currentRuleInString = firstSetConcepts[i] + " => " 
								+ secondSetConcepts[j] + "[1, 1]\r\n";
						resultString += currentRuleInString;
						tempNumRules++;
					}//Of if
				}//Of for j
			}//Of if
		}//Of for i
		
		resultString = "Number of rules: " + tempNumRules + "\r\n" + resultString;
		long tempEndingTime = new Date().getTime();
		System.out.println("Basic operations: " 
							+ Common.computationTime);
		System.out.println("Checking time used: " 
							+ (tempEndingTime - tempStartingTime));
		
		return resultString;
	}//Of generateCompleteMatchRulesForward

	
	/**
	 * The backward algorithm to generate complete match rules.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraBaseAlgorithm
	 * @return The rules.
	 */
	public String generateCompleteMatchRulesBackward(double paraSourceCoverageThreshold,
										   double paraTargetCoverageThreshold,
										   int paraBaseAlgorithm) throws Exception {
		String resultString = "";
		
		Concept[] firstSetConcepts;
		firstSetConcepts = firstSet.computeFrequentConcepts(paraSourceCoverageThreshold, paraBaseAlgorithm);
		int[][] firstSetFrequentConceptsExtension = firstSet.getFrequentConceptsExtension();
		
		Concept[] secondSetConcepts;
		secondSetConcepts = secondSet.computeFrequentConcepts(paraTargetCoverageThreshold, paraBaseAlgorithm);
		int[][] secondSetFrequentConceptsExtension = secondSet.getFrequentConceptsExtension();
		
		String currentRuleInString = "";
		
		System.out.println("In generateCompleteMatchRulesBackward.\r\n"
				+ "Checking all possible rules: "
				+ firstSetFrequentConceptsExtension.length + " * "
				+ secondSetFrequentConceptsExtension.length);
		
		long tempStartingTime = new Date().getTime();
		Common.computationTime = 0;
		int tempNumRules = 0;
		
		// Mirrors the forward algorithm: it iterates over second-set concepts and maps each
		// extension back onto first-set instances.
		for (int i = 0; i < secondSetFrequentConceptsExtension.length; i++) {
			int[] extensionY = secondSetFrequentConceptsExtension[i];
			// Gives the first-set instances that the relation ties to extensionY; an empty result
			// skips the scan over first-set concepts.
			int[] extensionX = relationSet.reverseLowerApproximation(extensionY);
			if (extensionX.length != 0) {
				for (int j = 0; j < firstSetFrequentConceptsExtension.length; j++) {
					if (SimpleTool.isSubset(firstSetFrequentConceptsExtension[j], extensionX)) {
						// The indices are swapped relative to the forward loop: j picks the source
						// concept and i the target, so rules come out grouped by target concept.
						currentRuleInString = firstSetConcepts[j] + " => " 
									+ secondSetConcepts[i] + "[1, 1]\r\n";
						resultString += currentRuleInString;
						tempNumRules++;
					}//Of if
				}//Of for j
			}//Of if
		}//Of for i
		
		long tempEndingTime = new Date().getTime();
		System.out.println("Basic operations: " 
							+ Common.computationTime);
		System.out.println("Checking time used: " 
							+ (tempEndingTime - tempStartingTime));
		
		// The header is prepended after the timing output, so the printed check time leaves out
		// this concatenation.
		resultString = "Number of rules: " + tempNumRules + "\r\n" + resultString;
		return resultString;
	}//Of generateCompleteMatchRulesBackward
	

	/**
	 * The overall entrance for the left partial match rule generation.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraSourceConfidenceThreshold
	 * @param paraOverallAlgorithm
	 * @param paraBaseAlgorithm
	 * @return The rules.
	 * @throws Exception
	 */
	public String generateLeftPartialMatchRules(double paraSourceCoverageThreshold,
						double paraTargetCoverageThreshold,
						double paraSourceConfidenceThreshold,
						int paraOverallAlgorithm,
						int paraBaseAlgorithm) throws Exception{
		String resultString = "";
		
		switch (paraOverallAlgorithm) {
			// Only the sandwich branch generates left partial rules; the other branches return
			// fixed text.
			case SANDWICH:{
				resultString =
						generateLeftPartialMatchRulesSandwich(paraSourceCoverageThreshold,
													paraTargetCoverageThreshold,
													paraSourceConfidenceThreshold,
													paraBaseAlgorithm);
				break;
			}//Of SANDWICH
			case FORWARD:{
				resultString = "Stub: generateLeftPartialMatchRules FORWARD";
				break;
			}//Of FORWARD
			case BACKWARD:{
				resultString = "Stub: generateLeftPartialMatchRules BACKWARD";
				break;
			}//Of BACKWARD
			// An unknown algorithm value throws, as it does for the other match modes.
			default:{
				throw new Exception("Error occurred "
						+ "ManyToManyEntityRelationSystem.generateLeftPartialMatchRules(),\r\n"
						+ "Unsupported algorithm: " + paraOverallAlgorithm);
			}
		}//Of switch

		return resultString;
	}//Of generateLeftPartialMatchRules

	
	/**
	 * The sandwich algorithm, which does not differentiate maximal and minimal macros.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraSourceConfidenceThreshold
	 * @param paraBaseAlgorithm
	 * @return The rules.
	 */
	public String generateLeftPartialMatchRulesSandwich(double paraSourceCoverageThreshold,
										   double paraTargetCoverageThreshold,
										   double paraSourceConfidenceThreshold,
										   int paraBaseAlgorithm) throws Exception {
		Concept[] firstSetConcepts;
		// Both concept lists are mined afresh here, just as in the complete match generators.
		firstSetConcepts = firstSet.computeFrequentConcepts(paraSourceCoverageThreshold, paraBaseAlgorithm);
		int[][] firstSetFrequentConceptsExtension = firstSet.getFrequentConceptsExtension();
		
		Concept[] secondSetConcepts;
		secondSetConcepts = secondSet.computeFrequentConcepts(paraTargetCoverageThreshold, paraBaseAlgorithm);
		int[][] secondSetFrequentConceptsExtension = secondSet.getFrequentConceptsExtension();
		
		String resultString = "";
		
		System.out.println("In generateLeftPartialMatchRulesSandwich.\r\n"
				+ "Checking all possible rules: "
				+ firstSetFrequentConceptsExtension.length + " * "
				+ secondSetFrequentConceptsExtension.length);
		
		String currentRuleInString = "";
		
		long tempStartingTime = new Date().getTime();
		Common.computationTime = 0;
		int tempNumRules = 0;
		
		for (int i = 0; i < firstSetFrequentConceptsExtension.length; i++) {
			for (int j = 0; j < secondSetFrequentConceptsExtension.length; j++) {
				// The pair is accepted when the relation meets the source confidence threshold;
				// the target side is held to full confidence, as this mode is chosen only when the
				// target threshold equals 1.
				boolean tempRelation =
						relationSet.inRelationWithSourceConfidence(firstSetFrequentConceptsExtension[i], 
																	secondSetFrequentConceptsExtension[j],
																	paraSourceConfidenceThreshold);
				if (tempRelation) {
					//Computes the actual source confidence.
					//Obviously, the target confidence is 1 now.
					double tempConfidence = 
							relationSet.computeSourceConfidenceForPartialMatch(
												firstSetFrequentConceptsExtension[i],
												secondSetFrequentConceptsExtension[j],
												1.0);
					// The measured source confidence, computed above with the target confidence
					// set to 1.0, replaces the threshold in the output, giving "X => Y[measured,
					// 1]".
					currentRuleInString = firstSetConcepts[i] + " => " 
										 + secondSetConcepts[j] 
										 + "[" + tempConfidence 
										 + ", 1]\r\n";
					resultString += currentRuleInString;
					tempNumRules++;
				}//Of if
			}//Of for j
		}//Of for i
		
		long tempEndingTime = new Date().getTime();
		System.out.println("Basic operations: " 
							+ Common.computationTime);
		System.out.println("Checking time used: " 
							+ (tempEndingTime - tempStartingTime));
		
		resultString = "Number of rules: " + tempNumRules + "\r\n" + resultString;
		return resultString;
	}//Of generateLeftPartialMatchRulesSandwich

	/**
	 * The overall entrance for the right partial match rule generation.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraTargetConfidenceThreshold
	 * @param paraOverallAlgorithm
	 * @param paraBaseAlgorithm
	 * @return The rules.
	 * @throws Exception
	 */
	public String generateRightPartialMatchRules(double paraSourceCoverageThreshold,
						double paraTargetCoverageThreshold,
						double paraTargetConfidenceThreshold,
						int paraOverallAlgorithm,
						int paraBaseAlgorithm) throws Exception{
		String resultString = "";
		
		// Only the sandwich branch generates right partial rules; the forward and backward
		// branches return fixed text.
		switch (paraOverallAlgorithm) {
			case SANDWICH:{
				resultString =
						generateRightPartialMatchRulesSandwich(paraSourceCoverageThreshold,
													paraTargetCoverageThreshold,
													paraTargetConfidenceThreshold,
													paraBaseAlgorithm);
				break;
			}//Of SANDWICH
			case FORWARD:{
				resultString = "Stub: generateRightPartialMatchRules FORWARD";
				break;
			}//Of FORWARD
			case BACKWARD:{
				resultString = "Stub: generateRightPartialMatchRules BACKWARD";
				break;
			}//Of BACKWARD
			default:{
				throw new Exception("Error occurred "
						+ "ManyToManyEntityRelationSystem.generateRightPartialMatchRules(),\r\n"
						+ "Unsupported algorithm: " + paraOverallAlgorithm);
			}
		}//Of switch

		return resultString;
	}//Of generateRightPartialMatchRules

	
	/**
	 * The sandwich algorithm, which does not differentiate maximal and minimal macros.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraTargetConfidenceThreshold
	 * @param paraBaseAlgorithm
	 * @return The rules.
	 */
	public String generateRightPartialMatchRulesSandwich(double paraSourceCoverageThreshold,
										   double paraTargetCoverageThreshold,
										   double paraTargetConfidenceThreshold,
										   int paraBaseAlgorithm) throws Exception {
		Concept[] firstSetConcepts;
		firstSetConcepts = firstSet.computeFrequentConcepts(paraSourceCoverageThreshold, paraBaseAlgorithm);
		int[][] firstSetFrequentConceptsExtension = firstSet.getFrequentConceptsExtension();
		
		Concept[] secondSetConcepts;
		secondSetConcepts = secondSet.computeFrequentConcepts(paraTargetCoverageThreshold, paraBaseAlgorithm);
		int[][] secondSetFrequentConceptsExtension = secondSet.getFrequentConceptsExtension();
		
		String resultString = "";
		
		System.out.println("In generateRightPartialMatchRulesSandwich().\r\n"
				+ "Checking all possible rules: "
				+ firstSetFrequentConceptsExtension.length + " * "
				+ secondSetFrequentConceptsExtension.length);
		
		String currentRuleInString = "";
		long tempStartingTime = new Date().getTime();
		Common.computationTime = 0;
		int tempNumRules = 0;
		
		for (int i = 0; i < firstSetFrequentConceptsExtension.length; i++) {
			for (int j = 0; j < secondSetFrequentConceptsExtension.length; j++) {
				// The pair is accepted when the target confidence threshold holds; the source side
				// is held to 1.
				boolean tempRelation =
						relationSet.inRelationWithTargetConfidence(firstSetFrequentConceptsExtension[i], 
																	secondSetFrequentConceptsExtension[j],
																	paraTargetConfidenceThreshold);
				if (tempRelation) {
					// Computed only for accepted pairs, so the extra relation work happens once
					// per rule rather than once per tested pair.
					double tempConfidence =
							relationSet.computeTargetConfidenceForRightPartialMatch(
										firstSetFrequentConceptsExtension[i],
										secondSetFrequentConceptsExtension[j]);
					
					// The layout is "X => Y[1, measured]", the reverse of the left partial layout.
					currentRuleInString = firstSetConcepts[i] + " => " 
										 + secondSetConcepts[j] 
										 + "[1, " + tempConfidence + "]\r\n";
					resultString += currentRuleInString;
					tempNumRules++;
				}//Of if
			}//Of for j
		}//Of for i
		
		long tempEndingTime = new Date().getTime();
		System.out.println("Basic operations: " 
							+ Common.computationTime);
		System.out.println("Checking time used: " 
							+ (tempEndingTime - tempStartingTime));
		
		resultString = "Number of rules: " + tempNumRules + "\r\n" + resultString;
		return resultString;
	}//Of generateRightPartialMatchRulesSandwich

	/**
	 * The overall entrance for the partial rule generation.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraSourceConfidenceThreshold
	 * @param paraTargetConfidenceThreshold
	 * @param paraOverallAlgorithm
	 * @param paraBaseAlgorithm
	 * @return The rules.
	 * @throws Exception
	 */
	public String generatePartialMatchRules(double paraSourceCoverageThreshold,
						double paraTargetCoverageThreshold,
						double paraSourceConfidenceThreshold,
						double paraTargetConfidenceThreshold,
						int paraOverallAlgorithm,
						int paraBaseAlgorithm) throws Exception{
		String resultString = "";
		
		// Partial match rules are available through the sandwich and backward algorithms; the
		// forward branch returns fixed text.
		switch (paraOverallAlgorithm) {
			case SANDWICH:{
				resultString =
						generatePartialMatchRulesSandwich(paraSourceCoverageThreshold,
											paraTargetCoverageThreshold,
											paraSourceConfidenceThreshold,
											paraTargetConfidenceThreshold,
											paraBaseAlgorithm);
				break;
			}//Of SANDWICH
			case FORWARD:{
				resultString = "Stub: generatePartialMatchRules FORWARD";
				break;
			}//Of FORWARD
			// The backward variant receives exactly the same arguments as the sandwich variant, so
			// both can be swapped on the same input.
			case BACKWARD:{
				resultString =
						generatePartialMatchRulesBackward(paraSourceCoverageThreshold,
											paraTargetCoverageThreshold,
											paraSourceConfidenceThreshold,
											paraTargetConfidenceThreshold,
											paraBaseAlgorithm);
				break;
			}//Of BACKWARD
			default:{
				throw new Exception("Error occurred "
						+ "ManyToManyEntityRelationSystem.generatePartialRules(),\r\n"
						+ "Unsupported algorithm: " + paraOverallAlgorithm);
			}
		}
		return resultString;
	}//Of generatePartialMatchRules

	
	/**
	 * The sandwich algorithm, which does not differentiate maximal and minimal macros.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraSourceConfidenceThreshold
	 * @param paraTargetConfidenceThreshold
	 * @param paraBaseAlgorithm
	 * @return The rules.
	 */
	public String generatePartialMatchRulesSandwich(double paraSourceCoverageThreshold,
						double paraTargetCoverageThreshold,
						double paraSourceConfidenceThreshold,
						double paraTargetConfidenceThreshold,
						int paraBaseAlgorithm) throws Exception {
		Concept[] firstSetConcepts;
		firstSetConcepts = firstSet.computeFrequentConcepts(paraSourceCoverageThreshold, paraBaseAlgorithm);
		int[][] firstSetFrequentConceptsExtension = firstSet.getFrequentConceptsExtension();
		
		Concept[] secondSetConcepts;
		secondSetConcepts = secondSet.computeFrequentConcepts(paraTargetCoverageThreshold, paraBaseAlgorithm);
		int[][] secondSetFrequentConceptsExtension = secondSet.getFrequentConceptsExtension();
		
		String resultString = "";
		
		System.out.println("In generatePartialMatchRulesSandwich().\r\n"
				+ "Checking all possible rules: "
				+ firstSetFrequentConceptsExtension.length + " * "
				+ secondSetFrequentConceptsExtension.length);
		
		String currentRuleInString = "";
		
		long tempStartingTime = new Date().getTime();
		Common.computationTime = 0;
		int tempNumRules = 0;
		
		double tempSourceConfidence = 0;
		String tempSourceConfidenceString = "";
		
		for (int i = 0; i < firstSetFrequentConceptsExtension.length; i++) {
			for (int j = 0; j < secondSetFrequentConceptsExtension.length; j++) {
				// Both thresholds go into a single relation test, which decides whether the pair
				// becomes a rule.
				boolean sourceConfidenceSatisfied =
						relationSet.sourceConfidenceSatisfiedForPartialMatch(
							firstSetFrequentConceptsExtension[i], 
							secondSetFrequentConceptsExtension[j],
							paraSourceConfidenceThreshold,
							paraTargetConfidenceThreshold
				);
				if (sourceConfidenceSatisfied) {
					// The measured source confidence is computed under the target confidence
					// threshold, matching the test just passed.
					tempSourceConfidence = 
							relationSet.computeSourceConfidenceForPartialMatch(
											firstSetFrequentConceptsExtension[i],
											secondSetFrequentConceptsExtension[j],
											paraTargetConfidenceThreshold);
					// Shortened with SimpleTool.shorterDouble at 5 before printing, to keep the
					// rule line compact.
					tempSourceConfidenceString = SimpleTool.shorterDouble(tempSourceConfidence, 5);
					
					// Unlike the other modes, this layout has a space before "[". The second
					// number is the target threshold itself, not a measured value.
					currentRuleInString = firstSetConcepts[i] + " => " 
										 + secondSetConcepts[j] 
										 + " [" + tempSourceConfidenceString
										 + ", " + paraTargetConfidenceThreshold + "]\r\n";
					resultString += currentRuleInString;
					tempNumRules++;
				}//Of if
			}//Of for j
		}//Of for i
		
		resultString = "Number of rules: " + tempNumRules + "\r\n" + resultString;
		
		long tempEndingTime = new Date().getTime();
		System.out.println("Checking time used: " 
							+ (tempEndingTime - tempStartingTime));
		System.out.println("Basic operations: " 
							+ Common.computationTime);
		return resultString;
	}//Of generatePartialMatchRulesSandwich

	/**
	 * The backward algorithm.
	 * Note: currently only nominal attribute values are supported.
	 * 
	 * @param paraSourceCoverageThreshold
	 * @param paraTargetCoverageThreshold
	 * @param paraSourceConfidenceThreshold
	 * @param paraTargetConfidenceThreshold
	 * @param paraBaseAlgorithm
	 * @return The rules.
	 */
	public String generatePartialMatchRulesBackward(double paraSourceCoverageThreshold,
						double paraTargetCoverageThreshold,
						double paraSourceConfidenceThreshold,
						double paraTargetConfidenceThreshold,
						int paraBaseAlgorithm) throws Exception {
		Concept[] firstSetConcepts;
		firstSetConcepts = firstSet.computeFrequentConcepts(paraSourceCoverageThreshold, paraBaseAlgorithm);
		int[][] firstSetFrequentConceptsExtension = firstSet.getFrequentConceptsExtension();
		
		Concept[] secondSetConcepts;
		secondSetConcepts = secondSet.computeFrequentConcepts(paraTargetCoverageThreshold, paraBaseAlgorithm);
		int[][] secondSetFrequentConceptsExtension = secondSet.getFrequentConceptsExtension();
		
		String resultString = "";
		
		System.out.println("In generatePartialMatchRulesBackward().\r\n"
				+ "Checking all possible rules: "
				+ firstSetFrequentConceptsExtension.length + " * "
				+ secondSetFrequentConceptsExtension.length);
		
		String currentRuleInString = "";
		long tempStartingTime = new Date().getTime();
		Common.computationTime = 0;
		int tempNumRules = 0;

		double tempSourceConfidence = 0;
		String tempSourceConfidenceString = "";

		for (int i = 0; i < secondSetFrequentConceptsExtension.length; i++) {
			int[] extensionY = secondSetFrequentConceptsExtension[i];
			// This overload takes the target confidence threshold, so extensionX is the set of
			// first-set instances linked to extensionY at that confidence, rather than fully.
			int[] extensionX = relationSet.reverseLowerApproximation(extensionY, paraTargetConfidenceThreshold);
			
			if (extensionX.length != 0) {
				for (int j = 0; j < firstSetFrequentConceptsExtension.length; j++) {
					//Check the source confidence.
					int[] tempIntersection = SimpleTool.setIntersection(
														firstSetFrequentConceptsExtension[j],
														extensionX);
					// Source confidence check: the overlap between the source extension and
					// extensionX must reach the threshold share of the source extension. For
					// example, 4 instances at threshold 0.5 need an overlap of at least 2.
					if (tempIntersection.length >= (firstSetFrequentConceptsExtension[j].length * paraSourceConfidenceThreshold)) {
						// The displayed confidence is computed by the same relation method as in
						// the sandwich variant, so both algorithms print comparable values for a
						// rule they both accept.
						tempSourceConfidence = 
								relationSet.computeSourceConfidenceForPartialMatch(
												firstSetFrequentConceptsExtension[j],
												secondSetFrequentConceptsExtension[i],
												paraTargetConfidenceThreshold);
						tempSourceConfidenceString = 
								SimpleTool.shorterDouble(tempSourceConfidence, 5);

						//Backward partial match rules
						currentRuleInString = firstSetConcepts[j] + " => " 
											+ secondSetConcepts[i] + " ["
											+ tempSourceConfidenceString	
											+ ", " + paraTargetConfidenceThreshold + "]\r\n";
						// The rule line uses the same layout as the sandwich variant, but rules
						// are grouped by target concept because the outer loop runs over the
						// second set.
						resultString += currentRuleInString;
						tempNumRules++;
					}//Of if
				}//Of for j
			}//Of if
		}//Of for i
		
		resultString = "Number of rules: " + tempNumRules + "\r\n" + resultString;

		long tempEndingTime = new Date().getTime();
		System.out.println("Checking time used: " 
							+ (tempEndingTime - tempStartingTime));
		System.out.println("Basic operations: " 
				+ Common.computationTime);

		return resultString;
	}//Of generatePartialMatchRulesBackward
	

	/**
	 * Make the data set bigger by repeating the instances of the first set
	 * and extending the relation accordingly.
	 * 
	 * @param paraTimes
	 */
	public void extendRelation(int paraTimes) {
		// Taken before the loop, so appended copies are never copied again; for example, 4
		// instances and paraTimes 3 give 12 in total.
		int tempOriginalSize = firstSet.numInstances();
		// The loop starts at 1 because the original instances already count as one copy; a
		// paraTimes of 1 or less adds nothing to the first set.
		for (int i = 1; i < paraTimes; i++) {
			for (int j = 0; j < tempOriginalSize; j++) {
				firstSet.add(firstSet.instance(j));
			}
		}			
		// The relation is extended by the same factor, so that its row count keeps matching the
		// enlarged first set.
		relationSet.extendRelation(paraTimes);
	}
	
	/**
	 * Report system summary as a String.
	 */
	public String toSummaryString() {
		// A short report with only the sizes; toString gives the full contents.
		String reportString = "Summary of the many-to-many entity relation:\r\n";
		reportString += "\r\n********************\r\n";
		// The relation size is read from the matrix itself: the row count, then the column count
		// of row 0.
		reportString += "The first set contains " + firstSet.numInstances() + " instances;\r\n"
				+ "The second set contains " + secondSet.numInstances() + " instances;\r\n"
				+ "The relation set size is " + relationSet.getRelationMatrix().length 
				+ " * " + relationSet.getRelationMatrix()[0].length;
		return reportString;
	}
	
	/**
	 * Report system as a String.
	 */
	@Override
	public String toString() {
		// Prints all three sets in full, followed by the relation matrix, so the output grows with
		// the size of the data.
		String reportString = "Summary of the many-to-many entity relation:\r\n";
		reportString += "\r\n********************\r\n";
		reportString += "The first set:\r\n" + firstSet + "\r\n";
		reportString += "\r\n********************";
		reportString += "\r\nThe second set:\r\n" + secondSet + "\r\n";
		reportString += "\r\n********************";
		reportString += "\r\nThe relation set:\r\n" + relationSet + "\r\n";
		reportString += "\r\n********************";
		// The boolean matrix is rendered separately with SimpleTool.booleanMatrixToString, after
		// the relation set's own text.
		reportString += "\r\nThe relation matrix:\r\n"
						+ SimpleTool.booleanMatrixToString(relationSet.getRelationMatrix());
		
		return reportString;
	}

}//Of ManyToManyEntityRelationSystem
