/*
 * Runs the batch experiment of the fast randomized least-test-cost reduction with restart on
 * data/nominal_decision.arff and prints its report, which the progress dialog shows too.
 */
import java.io.FileReader;

import quariria.algorithm.ReductionFRWithRestart;
import quariria.datamodel.decisionsystem.TestCostNominalDecisionSystem;
import quariria.project.QuaririaProject;

public class FastRandomReductionExample {

	public static void main(String[] args) throws Exception {
		FileReader tempReader = new FileReader("data/nominal_decision.arff");
		TestCostNominalDecisionSystem tempSystem = new TestCostNominalDecisionSystem(tempReader);
		tempReader.close();
		tempSystem.setArffFilename("data/nominal_decision.arff");
		QuaririaProject.currentProject.currentTcNds = tempSystem;

		// alpha 1, 3 runs a setting, delta 0.8, seed 7, 2 restarts a run, 5 test-cost settings.
		String tempReport = ReductionFRWithRestart.batchMinimalTestCostReductionFRWithRestart(1, 3, 0.8, 7, 2, 5);
		System.out.println(tempReport);

		// The dialog would keep the Swing thread, and so the program, alive.
		System.exit(0);
	}// Of main
}// Of class FastRandomReductionExample
