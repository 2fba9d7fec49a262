/*
 * Tests of the test-cost nominal decision systems on data/nominal_decision.arff, whose reducts are
 * {a0, a1} and {a0, a2}, with a0 as core: positive region and core, the CHC genetic reduction (also
 * on a table whose core is a reduct), its wheel selection and the exact least test cost. The genetic
 * algorithm draws from Math.random, so only what holds on every run is asserted.
 */
package quariria.datamodel.decisionsystem;

import static org.junit.Assert.*;

import java.io.FileReader;
import java.io.StringReader;

import org.junit.Before;
import org.junit.Test;

public class TestCostNominalDecisionSystemTest {

	TestCostNominalDecisionSystem system;

	@Before
	public void load() throws Exception {
		FileReader tempReader = new FileReader("data/nominal_decision.arff");
		system = new TestCostNominalDecisionSystem(tempReader);
		tempReader.close();
		system.setArffFilename("data/nominal_decision.arff");
	}

	@Test
	public void positiveRegionAndCore() {
		assertEquals(8, system.positiveRegion());
		assertEquals(4, system.positiveRegion(new boolean[] { true, false, false, true }));
		assertEquals(8, system.positiveRegion(new boolean[] { true, false, true, false }));
		assertEquals(4, system.positiveRegion(new boolean[] { false, true, true, true }));

		system.initializeForReduction();
		assertArrayEquals(new boolean[] { true, false, false, false }, system.core);
	}

	@Test
	public void chcReductionKeepsThePositiveRegionAndTheCore() throws Exception {
		system.initializeForReduction();
		for (boolean tempWeighting : new boolean[] { true, false }) {
			TestCostNominalDecisionSystemGAWithES tempGA = new TestCostNominalDecisionSystemGAWithES(system);
			tempGA.initializeForReduction();
			tempGA.setWeighting(tempWeighting);
			tempGA.geneticAlgorithmBasedTCSAttributeReductionOfCHC(-1);

			assertEquals(8, tempGA.positiveRegion(tempGA.currentReduct));
			assertTrue(tempGA.currentReduct[0]);
			assertArrayEquals(system.getIndividualTestCostArray(), tempGA.getIndividualTestCostArray());
		}
	}

	@Test
	public void chcReductionGivesTheCoreWhenItIsAReduct() throws Exception {
		// a0 alone tells the classes apart, and the eight other attributes never change.
		String tempArff = "@relation core\n@attribute a0 {0,1}\n";
		String tempRow = "";
		for (int i = 1; i <= 8; i++) {
			tempArff += "@attribute b" + i + " {0,1}\n";
			tempRow += ",0";
		}
		tempArff += "@attribute class {n,y}\n@data\n0" + tempRow + ",n\n1" + tempRow + ",y\n";
		TestCostNominalDecisionSystem tempSystem = new TestCostNominalDecisionSystem(new StringReader(tempArff));
		tempSystem.initializeForReduction();
		TestCostNominalDecisionSystemGAWithES tempGA = new TestCostNominalDecisionSystemGAWithES(tempSystem);
		tempGA.initializeForReduction();
		tempGA.setWeighting(false);
		tempGA.geneticAlgorithmBasedTCSAttributeReductionOfCHC(-1);

		assertArrayEquals(new boolean[] { true, false, false, false, false, false, false, false, false },
				tempGA.currentReduct);
	}

	@Test
	public void wheelSelectionCopiesTheDrawnRowAndFlagsIt() throws Exception {
		TestCostNominalDecisionSystemGAWithES tempGA = new TestCostNominalDecisionSystemGAWithES(system);
		tempGA.setNumberOfChromosomes(3);
		tempGA.chromosomes = new boolean[][] { { true, false, false, false }, { true, true, false, false },
				{ true, false, true, false } };
		tempGA.bestFitnessValue = 1;
		// Row 0 holds all the fitness, so every draw selects it.
		boolean[] tempChange = new boolean[3];
		boolean[][] tempSelected = tempGA.selectionOperationWheel(new double[] { 1, 0, 0 }, tempChange);

		for (int i = 0; i < 3; i++) {
			assertArrayEquals(tempGA.chromosomes[0], tempSelected[i]);
		}
		assertArrayEquals(new boolean[] { false, true, true }, tempChange);
	}

	@Test
	public void optimalTestCostIsTheCheapestReduct() throws Exception {
		TestCostNominalDecisionSystemFastRandom tempSystem = new TestCostNominalDecisionSystemFastRandom(system, 1,
				0.5, 3, 2);
		tempSystem.initializeForReduction();
		int[] tempCosts = tempSystem.getIndividualTestCostArray();
		tempCosts[0] = 10;
		tempCosts[1] = 50;
		tempCosts[2] = 20;
		tempCosts[3] = 1;
		assertEquals(30, tempSystem.computeOptimalTestCost());

		tempCosts[1] = 5;
		assertEquals(15, tempSystem.computeOptimalTestCost());

		// The given system keeps its own costs.
		assertNotSame(tempCosts, system.getIndividualTestCostArray());
	}
}
