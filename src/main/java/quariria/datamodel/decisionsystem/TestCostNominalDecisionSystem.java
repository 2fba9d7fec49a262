/*
 * A nominal decision table, class last, with one integer test cost for each condition attribute.
 * The positive region of an attribute set counts the instances whose block, the instances with the
 * same values on those attributes, has a single class. initializeForReduction works out the core,
 * the attributes whose removal shrinks the positive region, once before a reduction. Test costs
 * are drawn uniformly from 1 to 100 by the system's own random generator, which a subclass may
 * seed.
 */
package quariria.datamodel.decisionsystem;

import quariria.datamodel.informationsystem.RoughInformationSystem;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Random;

/**
 * The nominal decision system with test costs.
 */
public class TestCostNominalDecisionSystem extends RoughInformationSystem {
	private static final long serialVersionUID = -1894325837207753412L;

	/**
	 * The test cost of each condition attribute.
	 */
	int[] individualTestCostArray;

	/**
	 * The random generator for the test costs.
	 */
	Random random = new Random();

	/**
	 * The core attributes, worked out by initializeForReduction.
	 */
	boolean[] core;

	/**
	 * The current reduct.
	 */
	public boolean[] currentReduct;

	/**
	 * Read the data from an ARFF reader and draw the test costs.
	 */
	public TestCostNominalDecisionSystem(Reader paraReader) throws IOException, Exception {
		super(paraReader);
		refreshTestCost();
	}// Of the first constructor

	/**
	 * Copy the data of another system; copyForClone takes the rest.
	 */
	public TestCostNominalDecisionSystem(TestCostNominalDecisionSystem paraDecisionSystem) throws Exception {
		super(paraDecisionSystem);
	}// Of the second constructor

	/**
	 * Take the file name and the test costs of another system.
	 */
	public void copyForClone(TestCostNominalDecisionSystem paraDecisionSystem) {
		arffFilename = paraDecisionSystem.arffFilename;
		individualTestCostArray = paraDecisionSystem.individualTestCostArray.clone();
	}// Of copyForClone

	/**
	 * Get the test costs.
	 */
	public int[] getIndividualTestCostArray() {
		return individualTestCostArray;
	}// Of getIndividualTestCostArray

	/**
	 * Draw new test costs.
	 */
	public void refreshTestCost() {
		individualTestCostArray = new int[numAttributes() - 1];
		for (int i = 0; i < individualTestCostArray.length; i++) {
			individualTestCostArray[i] = 1 + random.nextInt(100);
		} // Of for i
	}// Of refreshTestCost

	/**
	 * The size of the positive region of the selected attributes.
	 */
	public int positiveRegion(boolean[] paraSelectedAttributes) {
		int tempClassIndex = numAttributes() - 1;
		// Each block maps to its class, or to -1 once two classes meet in it.
		HashMap<String, Double> tempBlockClasses = new HashMap<String, Double>();
		String[] tempKeys = new String[numInstances()];
		for (int i = 0; i < numInstances(); i++) {
			StringBuffer tempKey = new StringBuffer();
			for (int j = 0; j < tempClassIndex; j++) {
				if (paraSelectedAttributes[j]) {
					tempKey.append(instance(i).value(j)).append(',');
				} // Of if
			} // Of for j
			tempKeys[i] = tempKey.toString();

			Double tempClass = tempBlockClasses.get(tempKeys[i]);
			if (tempClass == null) {
				tempBlockClasses.put(tempKeys[i], instance(i).value(tempClassIndex));
			} else if (tempClass != instance(i).value(tempClassIndex)) {
				tempBlockClasses.put(tempKeys[i], -1.0);
			} // Of if
		} // Of for i

		int tempSize = 0;
		for (int i = 0; i < numInstances(); i++) {
			if (tempBlockClasses.get(tempKeys[i]) >= 0) {
				tempSize++;
			} // Of if
		} // Of for i

		return tempSize;
	}// Of positiveRegion

	/**
	 * The size of the positive region of all condition attributes.
	 */
	public int positiveRegion() {
		boolean[] tempAll = new boolean[numAttributes() - 1];
		for (int i = 0; i < tempAll.length; i++) {
			tempAll[i] = true;
		} // Of for i

		return positiveRegion(tempAll);
	}// Of positiveRegion

	/**
	 * Work out the core. Call it once before a reduction.
	 */
	public void initializeForReduction() {
		int tempFullPositiveRegion = positiveRegion();
		core = new boolean[numAttributes() - 1];
		boolean[] tempSelected = new boolean[numAttributes() - 1];
		for (int i = 0; i < tempSelected.length; i++) {
			for (int j = 0; j < tempSelected.length; j++) {
				tempSelected[j] = (j != i);
			} // Of for j
			core[i] = positiveRegion(tempSelected) < tempFullPositiveRegion;
		} // Of for i
	}// Of initializeForReduction

	/**
	 * The test cost of the selected attributes.
	 */
	public int computeTestCost(boolean[] paraSelectedAttributes) {
		int tempCost = 0;
		for (int i = 0; i < individualTestCostArray.length; i++) {
			if (paraSelectedAttributes[i]) {
				tempCost += individualTestCostArray[i];
			} // Of if
		} // Of for i

		return tempCost;
	}// Of computeTestCost

}// Of class TestCostNominalDecisionSystem
