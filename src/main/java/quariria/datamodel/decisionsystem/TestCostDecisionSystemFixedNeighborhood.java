/*
 * A neighborhood decision system with one integer test cost for each condition attribute. The
 * test cost of an attribute set is the sum of its attributes' costs. The optimal reduct test cost
 * is the least cost among all reducts found by backtracking; IMPOSSIBLE_COST marks it as not
 * computed, and initializeForReduction resets it together with the current reduct whenever new
 * costs are drawn. The genetic algorithm subclass builds on a copy of a system, which keeps its
 * costs.
 */
package quariria.datamodel.decisionsystem;

import quariria.common.SimpleTool;

import java.io.IOException;
import java.io.Reader;
import java.util.Random;

/**
 * The neighborhood decision system with test costs.
 */
public class TestCostDecisionSystemFixedNeighborhood extends DecisionSystemFixedNeighborhood {
	private static final long serialVersionUID = 2931786253474094817L;

	/**
	 * The cost that no reduct has; the optimum is not computed while it holds this value.
	 */
	public static final int IMPOSSIBLE_COST = Integer.MAX_VALUE;

	/**
	 * The uniform distribution of test costs, from 1 to 100.
	 */
	public static final int UNIFORM = 0;

	/**
	 * The test cost of each condition attribute.
	 */
	int[] individualTestCostArray;

	/**
	 * The random generator for the test costs.
	 */
	Random random = new Random();

	/**
	 * The current reduct.
	 */
	boolean[] currentReduct;

	/**
	 * The start and end times of the last reduction, in milliseconds.
	 */
	long startTime, endTime;

	/**
	 * The least test cost of a reduct.
	 */
	int optimalReductTestCost;

	/**
	 * The test cost of the current reduct.
	 */
	int currentReductTotalTestCost;

	/**
	 * Read the data from an ARFF reader and draw the test costs.
	 */
	public TestCostDecisionSystemFixedNeighborhood(Reader paraReader) throws IOException, Exception {
		super(paraReader);
		generateIndividualCosts(UNIFORM);
		initializeForReduction();
	}// Of the first constructor

	/**
	 * Copy another system, with its test costs.
	 */
	public TestCostDecisionSystemFixedNeighborhood(TestCostDecisionSystemFixedNeighborhood paraDecisionSystem)
			throws Exception {
		super(paraDecisionSystem);
		individualTestCostArray = paraDecisionSystem.individualTestCostArray.clone();
		initializeForReduction();
	}// Of the second constructor

	/**
	 * Draw the test costs.
	 * 
	 * @param paraDistribution
	 *            The distribution, UNIFORM.
	 */
	public void generateIndividualCosts(int paraDistribution) throws Exception {
		if (paraDistribution != UNIFORM) {
			throw new Exception("Error occurred in TestCostDecisionSystemFixedNeighborhood.generateIndividualCosts(): \r\n"
					+ "Unsupported distribution: " + paraDistribution);
		} // Of if

		individualTestCostArray = new int[numAttributes() - 1];
		for (int i = 0; i < individualTestCostArray.length; i++) {
			individualTestCostArray[i] = 1 + random.nextInt(100);
		} // Of for i
	}// Of generateIndividualCosts

	/**
	 * Draw new test costs.
	 */
	public void refreshTestCost() throws Exception {
		generateIndividualCosts(UNIFORM);
		initializeForReduction();
	}// Of refreshTestCost

	/**
	 * Get the test costs.
	 */
	public int[] getIndividualTestCostArray() {
		return individualTestCostArray;
	}// Of getIndividualTestCostArray

	/**
	 * Forget the optimum and the current reduct.
	 */
	public void initializeForReduction() {
		optimalReductTestCost = IMPOSSIBLE_COST;
		currentReductTotalTestCost = IMPOSSIBLE_COST;
		currentReduct = null;
	}// Of initializeForReduction

	/**
	 * The test cost of the selected attributes.
	 */
	public int computeTestCost(boolean[] paraSelectedTests) {
		int tempCost = 0;
		for (int i = 0; i < individualTestCostArray.length; i++) {
			if (paraSelectedTests[i]) {
				tempCost += individualTestCostArray[i];
			} // Of if
		} // Of for i

		return tempCost;
	}// Of computeTestCost

	/**
	 * The test cost of the attributes in a long code.
	 */
	public int computeTestCost(long paraSelectedTests) throws Exception {
		return computeTestCost(SimpleTool.longToBooleanArray(paraSelectedTests, numAttributes() - 1));
	}// Of computeTestCost

	/**
	 * The test cost of the current reduct.
	 */
	public int computeReductTestCost() throws Exception {
		if (currentReduct == null) {
			throw new Exception("Error occurred in TestCostDecisionSystemFixedNeighborhood.computeReductTestCost(): \r\n"
					+ "The current reduct not computed yet.");
		} // Of if

		return computeTestCost(currentReduct);
	}// Of computeReductTestCost

	/**
	 * Compute all reducts by backtracking, and the least test cost among them.
	 */
	public int computeOptimalReductTestCostFNBacktrack() throws Exception {
		computeAllReductsNHBacktrack();
		optimalReductTestCost = IMPOSSIBLE_COST;
		for (int i = 0; i < allReducts.length; i++) {
			optimalReductTestCost = Math.min(optimalReductTestCost, computeTestCost(allReducts[i]));
		} // Of for i

		return optimalReductTestCost;
	}// Of computeOptimalReductTestCostFNBacktrack

	/**
	 * The relative excess of the current reduct's test cost over the optimum.
	 */
	public double computeExceedingFactor() throws Exception {
		currentReductTotalTestCost = computeReductTestCost();
		return (currentReductTotalTestCost + 0.0) / computeOptimalReductTestCostFNBacktrack() - 1.0;
	}// Of computeExceedingFactor

	/**
	 * Whether the current reduct has the least test cost.
	 */
	public boolean isCurrentReductOptimal() throws Exception {
		return computeExceedingFactor() == 0;
	}// Of isCurrentReductOptimal

}// Of class TestCostDecisionSystemFixedNeighborhood
