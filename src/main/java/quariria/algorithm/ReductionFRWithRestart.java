/*
 * Runs a batch experiment that checks how close a fast randomized least-test-cost reduction with
 * restarts comes to the exact optimum. A decision system is built from the current project's
 * test-cost data. For each of paraExperiments test-cost settings, the cheapest reduct from
 * paraBeta randomized runs is compared with the optimal cost. The per-setting exceeding factors
 * and their summary statistics go into a text report, which is shown in the progress dialog and
 * returned.
 */
package quariria.algorithm;

import quariria.datamodel.decisionsystem.TestCostNominalDecisionSystemFastRandom;
import quariria.gui.dialog.common.ProgressDialog;
import quariria.project.QuaririaProject;

/**
*  Title: QUARIRIA Description: Workbench for cost-sensitive rough sets model
*         manipulation and learning.
*  Reduction: This class defines a least test-cost attribute reduction algorithm
*      on discrete-valued and symbolic-valued data sets and test-costs,
*      using a fast randomized algorithm with re-start.
*/
public class ReductionFRWithRestart {
    static int[] findingOptimalCount ;
    static double overallFindingOptimalCount ;
    static double minimalMaximalExceedingFactor ;
    static double averageExceedingFactorPer ;




    public ReductionFRWithRestart() {

    }



    /**
     * paraAlpha, paraDelta, paraseed and paraRestartTime only configure the decision system.
     * paraBeta is the number of randomized runs per setting, and paraExperiments is the number of
     * test-cost settings.
     */
    public static String batchMinimalTestCostReductionFRWithRestart(int paraAlpha, int paraBeta, double paraDelta,int paraseed,int paraRestartTime, int paraExperiments)
    throws Exception {
        String result = "";

        long t1 = new java.util.Date().getTime();
        try {
            TestCostNominalDecisionSystemFastRandom currentSystem = new
                    TestCostNominalDecisionSystemFastRandom(QuaririaProject
                    . currentProject.currentTcNds, paraAlpha, paraDelta,paraseed,paraRestartTime);

            System.out.print("Fast randomized algorithm with re-start \n") ;
            System.out.println("batchMinimalTestCostReductionFRWithRestart: 测试代价数组：" + currentSystem.getIndividualTestCostArray());

            result += "Statistical results of " + currentSystem.getArffFilename() + "\r\n";
            result += "There are " + paraExperiments + " different test-cost settings." + "\r\n";

			// Must run once before the loop, while initialize() must run before every randomized
			// run so that each run starts from a fresh state.
			currentSystem.initializeForReduction(); // Before start the reduction, you should call this method once

			double exceedingFactor = 0;
			double maximalExceedingFactor = 0;
			double exceedingFactorSum = 0;
			double counter =0;
			double counter1=0;
			for (int i = 0; i < paraExperiments; i++) {
				System.out.println("number:"+i);
				// Each experiment draws a new test-cost setting first, so the optimum and the
				// randomized runs all use the same costs.
				currentSystem.refreshTestCost();
				int optimalTestCost = currentSystem.computeOptimalTestCost();

				// 10000 acts as an upper sentinel: if no run returns a cost below it, reduct stays
				// null and 10000 is reported.
				double minTestCost = 10000;
				String reduct = null;
				for (int j = 0; j < paraBeta; j++) {
					currentSystem.initialize();
					double tempTestCost = currentSystem.minimalTestCostReductFRWithRestart();
					String reductString = currentSystem.reductStringFR();
					// The strict comparison means that among runs with equal cost, the earliest
					// reduct is kept.
					if (tempTestCost < minTestCost) {
						minTestCost = tempTestCost;
						reduct =reductString;
					}
				}
				System.out.print("\n the reduct: "+reduct);
				System.out.println("\n the minimal test cost reduct:"+minTestCost);
				System.out.println("\n the optimal test cost reduct:"+optimalTestCost);
				// This is the relative excess over the optimum, computed in double arithmetic; for
				// example, optimum 50 and found 55 give 0.1.
				exceedingFactor = (minTestCost - optimalTestCost) / optimalTestCost;
				System.out.println("\n the present of exceeding factors= " + exceedingFactor);

				// counter1 counts settings that come within 0.1 without being exact, while counter
				// counts exact hits.
				if (exceedingFactor <=0.1 & exceedingFactor != 0.0) counter1 = counter1 + 1;
				if (exceedingFactor == 0.0) {
					counter = counter + 1;
				}
				if (maximalExceedingFactor < exceedingFactor) {
					maximalExceedingFactor = exceedingFactor;
				}
				exceedingFactorSum += exceedingFactor;
				result += "number:" + i + "\r\n";
				result += " the exceeding factor: " + exceedingFactor + "\r\n";
				result += "reduct:" + reduct + "\r\n";

				// Prints a progress mark every 50 settings, for example after the 50th and 100th.
				if ((i + 1) % 50 == 0) {
					System.out.print(i + 1 + "\t");
				}
			}
			result += "The maximal exceeding factor:" + maximalExceedingFactor +"\r\n";
			// With paraExperiments equal to zero, this double division yields NaN.
			result += "The average exceeding factor:" + exceedingFactorSum /paraExperiments+"\r\n";
			result += "The times of optimal results appearing："+counter+"\r\n";
			result += "The times of better results appearing："+counter1+"\r\n";
			result += "The propability of better results appearing："+ counter1/paraExperiments +"\r\n";
			result += "The populaition of experment："+paraBeta +"\r\n";
		} catch (Exception ee) {
			ee.printStackTrace();
			throw new Exception(
					"Error occurred in Reduction.batchMinimalTestCostReduction(): \r\n"
							+ ee);
		}
		long t2 = new java.util.Date().getTime();
		// The elapsed time covers construction, all experiments and report building, because t1
		// was taken before the try block.
		long t=t2-t1;
		result += "the run time："+t+"ms"+"\r\n";
		result += "the seed of randoming："+paraseed+"\r\n";
		result += "the re-start time of randoming："+paraRestartTime+"\r\n";
		System.out.print("Fast randomized algorithm with re-start \n") ;
		result += "the selecting probability of attributes:"+paraDelta +"\r\n";
		ProgressDialog.progressDialog.setMessageAndShow(result);
		return result;
	}

	public static double getOverallFindingOptimalCount()
	{
		return overallFindingOptimalCount;
	}

	public static double getMinimalMaximalExceedingFactor()
	{
		return minimalMaximalExceedingFactor;
	}

	public static double getAverageExceedingFactorPer()
	{
		return averageExceedingFactorPer;
	}
}
