/*
 * Tests of the batch experiment of the fast randomized reduction with restart, run on
 * data/nominal_decision.arff as the current project's decision system. It opens the progress
 * dialog, so it needs a display.
 */
package quariria.algorithm;

import static org.junit.Assert.*;

import java.io.FileReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import quariria.datamodel.decisionsystem.TestCostNominalDecisionSystem;
import quariria.gui.dialog.common.ProgressDialog;
import quariria.project.QuaririaProject;

/**
 * Runs the batch fast randomized reduction with restart on data/nominal_decision.arff for three
 * parameter settings and checks each text report it returns. The decision system must be loaded
 * and placed in QuaririaProject.currentProject before the batch is called, since the batch is
 * given no data. The report holds one block per test-cost setting, and the test recounts those
 * blocks itself to check the totals printed at the end. The batch shows the progress dialog, so a
 * display is needed.
 */
public class ReductionFRWithRestartTest {

	@Test
	public void batchReportsEachSettingAgainstTheOptimum() throws Exception {
		FileReader tempReader = new FileReader("data/nominal_decision.arff");
		TestCostNominalDecisionSystem tempSystem = new TestCostNominalDecisionSystem(tempReader);
		tempReader.close();
		tempSystem.setArffFilename("data/nominal_decision.arff");
		QuaririaProject.currentProject.currentTcNds = tempSystem;

		// The third value is divided by ten before use, so 8 is passed as 0.8. The fourth value
		// must appear in the report as the random seed, and the sixth is the number of test-cost
		// settings that the report announces.
		int[][] tempSettings = { { 1, 3, 8, 7, 2, 5 }, { 0, 2, 5, 3, 1, 3 }, { 2, 1, 0, 11, 3, 4 } };
		for (int[] tempSetting : tempSettings) {
			String tempReport = ReductionFRWithRestart.batchMinimalTestCostReductionFRWithRestart(tempSetting[0],
					tempSetting[1], tempSetting[2] / 10.0, tempSetting[3], tempSetting[4], tempSetting[5]);

			assertTrue(tempReport.startsWith("Statistical results of data/nominal_decision.arff\r\nThere are "
					+ tempSetting[5] + " different test-cost settings."));
			// Group 1 is the exceeding factor of one setting and group 2 is the reduct text that
			// follows it.
			Matcher tempFactors = Pattern.compile(" the exceeding factor: (\\S+)\r\nreduct:(.*)\r\n").matcher(tempReport);
			int tempSettingsSeen = 0, tempOptimal = 0, tempNear = 0;
			while (tempFactors.find()) {
				double tempFactor = Double.parseDouble(tempFactors.group(1));
				assertTrue(tempFactor >= 0);
				// A factor of 0 counts as optimal, and a factor above 0 and up to 0.1 counts as
				// near; a factor of 0.15 counts as neither.
				tempOptimal += (tempFactor == 0) ? 1 : 0;
				tempNear += (tempFactor > 0 && tempFactor <= 0.1) ? 1 : 0;
				// Only the two reducts of this data, {a0, a1} and {a0, a2}, may be reported.
				assertTrue(tempFactors.group(2), tempFactors.group(2).matches("\\{a0, a[12]\\}"));
				tempSettingsSeen++;
			}
			assertEquals(tempSetting[5], tempSettingsSeen);
			// The totals are printed as doubles, so a count of 3 must appear as "3.0".
			assertTrue(tempReport.contains("The times of optimal results appearing：" + (double) tempOptimal + "\r\n"));
			assertTrue(tempReport.contains("The times of better results appearing：" + (double) tempNear + "\r\n"));
			assertTrue(tempReport.contains("the seed of randoming：" + tempSetting[3] + "\r\n"));
		}
		assertTrue(ProgressDialog.progressDialog.isVisible());
	}
}
