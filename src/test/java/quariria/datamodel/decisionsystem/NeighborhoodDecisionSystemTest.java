/*
 * Tests of the neighborhood decision systems on data/neighborhood.arff, whose reducts at delta 0.2
 * are {c0, c1} and {c0, c2}, with c0 as core: positive region, all reducts, core, and the genetic
 * test-cost and minimal reductions. The genetic algorithm draws from Math.random, so only what
 * holds on every run is asserted.
 */
package quariria.datamodel.decisionsystem;

import static org.junit.Assert.*;

import java.io.FileReader;

import org.junit.Before;
import org.junit.Test;

/**
 * Checks the fixed-neighborhood decision system and its genetic subclass on
 * data/neighborhood.arff. A fresh system is loaded at delta 0.2 before each test, so a test's
 * changes to delta or test costs do not carry over to the next one. The tests check the positive
 * region, the reducts, the core, the genetic reductions against the cheapest reduct, and how a
 * cost refresh resets the reduction state.
 */
public class NeighborhoodDecisionSystemTest {

	/**
	 * Selects c0 alone, the core of this data.
	 */
	static final boolean[] CORE = { true, false, false };

	TestCostDecisionSystemFixedNeighborhood system;

	@Before
	public void load() throws Exception {
		FileReader tempReader = new FileReader("data/neighborhood.arff");
		system = new TestCostDecisionSystemFixedNeighborhood(tempReader);
		tempReader.close();
		system.setDelta(0.2);
	}

	/**
	 * The positive region size of the selected attributes.
	 */
	static int positiveRegionSize(DecisionSystemFixedNeighborhood paraSystem, boolean[] paraSelected) throws Exception {
		// POSsizeAndDependency leaves its result in the POSsize field, so the field is read only
		// after the call.
		paraSystem.POSsizeAndDependency(paraSystem.dataMatrixOfBooleanAttribute(paraSelected), paraSystem.sample_lft);
		return paraSystem.POSsize;
	}

	static int count(boolean[] paraSelected) {
		int tempCount = 0;
		for (boolean tempValue : paraSelected) {
			tempCount += tempValue ? 1 : 0;
		}
		return tempCount;
	}

	@Test
	public void positiveRegionAndAllReducts() throws Exception {
		// With c0 alone, three of the six samples are consistent, so the dependency is 3 / 6 =
		// 0.5.
		int[] tempConsistent = system.POSsizeAndDependency(system.dataMatrixOfBooleanAttribute(CORE),
				new int[] { 0, 1, 2, 3, 4, 5 });
		assertEquals(3, system.POSsize);
		assertEquals(0.5, system.dependency, 1e-9);
		// The consistent samples 0, 1 and 5 come first, and the rest of the six-slot array stays
		// 0.
		assertArrayEquals(new int[] { 0, 1, 5, 0, 0, 0 }, tempConsistent);
		assertEquals(6, positiveRegionSize(system, new boolean[] { true, true, true }));

		// A wider neighborhood joins rows 1 and 3, of different classes, about 0.8 apart.
		system.setDelta(0.9);
		assertTrue(positiveRegionSize(system, new boolean[] { true, false, true }) < 6);
		// Delta is put back to 0.2 so that the reducts below are computed at the delta the data is
		// described for.
		system.setDelta(0.2);

		boolean[][] tempReducts = system.computeAllReductsNHBacktrack();
		assertEquals(2, tempReducts.length);
		assertArrayEquals(new boolean[] { true, true, false }, tempReducts[0]);
		assertArrayEquals(new boolean[] { true, false, true }, tempReducts[1]);
	}

	@Test
	public void numericCore() throws Exception {
		assertArrayEquals(CORE, new TestCostDecisionSystemFixedNeighborhoodGA(system).numericCore());
	}

	@Test
	public void geneticReductionKeepsThePositiveRegionAndIsComparedWithTheOptimum() throws Exception {
		TestCostDecisionSystemFixedNeighborhoodGA tempGA = new TestCostDecisionSystemFixedNeighborhoodGA(system);
		tempGA.numericCore();
		try {
			// Asking whether the reduct is optimal before computeExceedingFactor has run must
			// throw.
			tempGA.isCurrentReductOptimal();
			fail();
		} catch (Exception ee) {
			assertTrue(ee.getMessage().contains("not computed yet"));
		}

		// All four combinations of the algorithm version and the weighting are tried.
		for (boolean tempSecondVersion : new boolean[] { false, true }) {
			for (boolean tempWeighting : new boolean[] { false, true }) {
				tempGA.setWeighting(tempWeighting);
				boolean[] tempReduct = tempGA.geneticAlgorithmBasedTCSAttributeReduction(-1, tempSecondVersion);

				assertEquals(6, positiveRegionSize(tempGA, tempReduct));
				assertTrue(tempReduct[0]);
				if (!tempWeighting) {
					// Fewer attributes give a higher fitness.
					assertEquals(2, count(tempReduct));
				}

				double tempFactor = tempGA.computeExceedingFactor();
				assertTrue(tempFactor >= 0);
				assertEquals(tempFactor == 0, tempGA.isCurrentReductOptimal());
				// Bit masks 3L = {c0, c1} and 5L = {c0, c2} are the two reducts, so the optimum is
				// the cheaper of their costs. The reduct's cost must equal optimum * (1 + factor);
				// for example, an optimum of 40 with a factor of 0.25 gives 50.
				int tempOptimum = Math.min(tempGA.computeTestCost(3L), tempGA.computeTestCost(5L));
				assertEquals(tempOptimum * (1 + tempFactor), tempGA.computeReductTestCost(), 1e-9);
			}
		}
	}

	@Test
	public void minimalReductionReturnsOnlyMinimalReducts() throws Exception {
		TestCostDecisionSystemFixedNeighborhoodGA tempGA = new TestCostDecisionSystemFixedNeighborhoodGA(system);
		tempGA.numericCore();
		long[] tempReducts = tempGA.GABasedMinimalAttributeReduction();

		assertTrue(tempReducts.length >= 1);
		for (long tempReduct : tempReducts) {
			// Reducts come back as bit masks, so only 3 and 5 are minimal.
			assertTrue("" + tempReduct, tempReduct == 3 || tempReduct == 5);
		}
	}

	@Test
	public void refreshTestCostDrawsNewCostsAndForgetsTheOptimum() throws Exception {
		TestCostDecisionSystemFixedNeighborhoodGA tempGA = new TestCostDecisionSystemFixedNeighborhoodGA(system);
		assertArrayEquals(system.getIndividualTestCostArray(), tempGA.getIndividualTestCostArray());
		tempGA.numericCore();
		// The genetic run and the factor computation set a current reduct and an optimum, so the
		// refresh below has state to clear.
		tempGA.geneticAlgorithmBasedTCSAttributeReduction(-1, true);
		tempGA.computeExceedingFactor();

		int[] tempOldCosts = tempGA.getIndividualTestCostArray().clone();
		tempGA.refreshTestCost();
		assertFalse(java.util.Arrays.equals(tempOldCosts, tempGA.getIndividualTestCostArray()));
		for (int tempCost : tempGA.getIndividualTestCostArray()) {
			assertTrue(tempCost >= 1 && tempCost <= 100);
		}
		// After the refresh, the optimum is back to IMPOSSIBLE_COST and the current reduct is
		// null, so neither is left over from the old costs.
		assertEquals(TestCostDecisionSystemFixedNeighborhood.IMPOSSIBLE_COST, tempGA.optimalReductTestCost);
		assertNull(tempGA.currentReduct);
	}
}
