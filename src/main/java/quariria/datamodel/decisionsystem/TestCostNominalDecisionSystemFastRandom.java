/*
 * Finds cheap reducts of a nominal decision table by a fast randomized search with restarts, and
 * the exact least reduct test cost by backtracking, so that the two can be compared. Each restart
 * grows a reduct from the core: while the positive region is not full, it adds, with probability
 * delta, the attribute with the largest gain * cost^(-alpha), or else one drawn uniformly among
 * those that enlarge the region; it then removes, most expensive first, each attribute that the
 * full positive region does not need. The random generator is seeded, so one seed repeats an
 * experiment, test costs included.
 */
package quariria.datamodel.decisionsystem;

import java.util.Random;

/**
 * The fast randomized least test-cost reduction with restart.
 */
public class TestCostNominalDecisionSystemFastRandom extends TestCostNominalDecisionSystem {
	private static final long serialVersionUID = -6330528194602384216L;

	/**
	 * The exponent of the test cost in the attribute significance.
	 */
	int alpha;

	/**
	 * The probability of taking the most significant attribute.
	 */
	double delta;

	/**
	 * The number of restarts of each run.
	 */
	int restartTime;

	/**
	 * The positive region of all condition attributes.
	 */
	int fullPositiveRegion;

	/**
	 * The least test cost found by the backtracking search.
	 */
	int optimalTestCost;

	/**
	 * The cheapest reduct of the last run.
	 */
	boolean[] reductFR;

	/**
	 * Copy a system, with its file name and test costs.
	 */
	public TestCostNominalDecisionSystemFastRandom(TestCostNominalDecisionSystem paraDecisionSystem, int paraAlpha,
			double paraDelta, int paraSeed, int paraRestartTime) throws Exception {
		super(paraDecisionSystem);
		copyForClone(paraDecisionSystem);
		alpha = paraAlpha;
		delta = paraDelta;
		restartTime = paraRestartTime;
		random = new Random(paraSeed);
		fullPositiveRegion = positiveRegion();
	}// Of the constructor

	/**
	 * The exact least test cost of a reduct. Call initializeForReduction first.
	 */
	public int computeOptimalTestCost() {
		boolean[] tempSelected = core.clone();
		optimalTestCost = Integer.MAX_VALUE;
		backtrackOptimal(tempSelected, 0, computeTestCost(tempSelected));
		return optimalTestCost;
	}// Of computeOptimalTestCost

	/**
	 * Decide the attributes from paraNext on, cut by the best cost found so far.
	 */
	private void backtrackOptimal(boolean[] paraSelected, int paraNext, int paraCost) {
		if (paraCost >= optimalTestCost) {
			return;
		} // Of if

		// With positive costs, no superset of a set with the full region is cheaper.
		if (positiveRegion(paraSelected) == fullPositiveRegion) {
			optimalTestCost = paraCost;
			return;
		} // Of if

		if (paraNext == paraSelected.length) {
			return;
		} // Of if

		// Stop when even all the undecided attributes cannot fill the region.
		boolean[] tempWidest = paraSelected.clone();
		for (int i = paraNext; i < tempWidest.length; i++) {
			tempWidest[i] = true;
		} // Of for i
		if (positiveRegion(tempWidest) < fullPositiveRegion) {
			return;
		} // Of if

		if (!paraSelected[paraNext]) {
			paraSelected[paraNext] = true;
			backtrackOptimal(paraSelected, paraNext + 1, paraCost + individualTestCostArray[paraNext]);
			paraSelected[paraNext] = false;
		} // Of if
		backtrackOptimal(paraSelected, paraNext + 1, paraCost);
	}// Of backtrackOptimal

	/**
	 * Forget the last run's reduct.
	 */
	public void initialize() {
		reductFR = null;
	}// Of initialize

	/**
	 * Build restartTime reducts at random and keep the cheapest.
	 * 
	 * @return Its test cost.
	 */
	public int minimalTestCostReductFRWithRestart() {
		int tempBestCost = Integer.MAX_VALUE;
		for (int i = 0; i < restartTime; i++) {
			boolean[] tempReduct = randomReduct();
			int tempCost = computeTestCost(tempReduct);
			if (tempCost < tempBestCost) {
				tempBestCost = tempCost;
				reductFR = tempReduct;
			} // Of if
		} // Of for i

		return tempBestCost;
	}// Of minimalTestCostReductFRWithRestart

	/**
	 * Build one reduct at random from the core.
	 */
	private boolean[] randomReduct() {
		int tempNumber = numAttributes() - 1;
		boolean[] tempSelected = core.clone();

		// Step 1. Add attributes until the positive region is full.
		int tempRegion = positiveRegion(tempSelected);
		while (tempRegion < fullPositiveRegion) {
			int[] tempCandidates = new int[tempNumber];
			int[] tempRegions = new int[tempNumber];
			int tempNumberOfCandidates = 0;
			int tempBest = -1;
			double tempBestSignificance = -1;
			for (int i = 0; i < tempNumber; i++) {
				if (tempSelected[i]) {
					continue;
				} // Of if
				tempSelected[i] = true;
				int tempNewRegion = positiveRegion(tempSelected);
				tempSelected[i] = false;
				if (tempNewRegion > tempRegion) {
					tempCandidates[tempNumberOfCandidates] = i;
					tempRegions[tempNumberOfCandidates] = tempNewRegion;
					tempNumberOfCandidates++;
					double tempSignificance = (tempNewRegion - tempRegion)
							* Math.pow(individualTestCostArray[i], -alpha);
					if (tempSignificance > tempBestSignificance) {
						tempBestSignificance = tempSignificance;
						tempBest = tempNumberOfCandidates - 1;
					} // Of if
				} // Of if
			} // Of for i

			// No single attribute may enlarge the region; then any unselected one is a candidate.
			if (tempNumberOfCandidates == 0) {
				for (int i = 0; i < tempNumber; i++) {
					if (!tempSelected[i]) {
						tempCandidates[tempNumberOfCandidates] = i;
						tempSelected[i] = true;
						tempRegions[tempNumberOfCandidates] = positiveRegion(tempSelected);
						tempSelected[i] = false;
						tempNumberOfCandidates++;
					} // Of if
				} // Of for i
				tempBest = 0;
			} // Of if

			int tempChosen = (random.nextDouble() < delta) ? tempBest : random.nextInt(tempNumberOfCandidates);
			tempSelected[tempCandidates[tempChosen]] = true;
			tempRegion = tempRegions[tempChosen];
		} // Of while

		// Step 2. Remove, most expensive first, the attributes that are not needed.
		boolean[] tempTried = new boolean[tempNumber];
		while (true) {
			int tempMostExpensive = -1;
			for (int i = 0; i < tempNumber; i++) {
				if (tempSelected[i] && !tempTried[i] && ((tempMostExpensive == -1)
						|| (individualTestCostArray[i] > individualTestCostArray[tempMostExpensive]))) {
					tempMostExpensive = i;
				} // Of if
			} // Of for i
			if (tempMostExpensive == -1) {
				break;
			} // Of if

			tempTried[tempMostExpensive] = true;
			tempSelected[tempMostExpensive] = false;
			if (positiveRegion(tempSelected) < fullPositiveRegion) {
				tempSelected[tempMostExpensive] = true;
			} // Of if
		} // Of while

		return tempSelected;
	}// Of randomReduct

	/**
	 * The reduct of the last run as text, its attribute names.
	 */
	public String reductStringFR() {
		if (reductFR == null) {
			return null;
		} // Of if

		String resultString = "";
		for (int i = 0; i < reductFR.length; i++) {
			if (reductFR[i]) {
				resultString += (resultString.length() == 0 ? "" : ", ") + attribute(i).name();
			} // Of if
		} // Of for i

		return "{" + resultString + "}";
	}// Of reductStringFR

}// Of class TestCostNominalDecisionSystemFastRandom
