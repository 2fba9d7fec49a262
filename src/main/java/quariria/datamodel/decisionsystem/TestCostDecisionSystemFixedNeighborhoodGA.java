/*
 * Searches a decision table for attribute reducts with a genetic algorithm whose chromosomes are
 * boolean masks over the conditional attributes. numericCore must run first, because it fills
 * coreAttributes, which seeds every chromosome and which mutation never switches off. Each
 * generation runs roulette selection, uniform crossover and mutation. Fitness rewards fewer
 * selected attributes plus dependency, and can be scaled by test cost raised to a power. Fitness
 * work passes through shared fields (array_tmp, POSsize, dependency, numberOfOne), so those calls
 * must keep their order; GABasedMinimalAttributeReduction also logs candidates and prunes
 * supersets at the end.
 */
package quariria.datamodel.decisionsystem;

import quariria.common.SimpleTool;
import quariria.common.SimpleTool_GuiyingPan;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

public class TestCostDecisionSystemFixedNeighborhoodGA extends TestCostDecisionSystemFixedNeighborhood {
	private static final long serialVersionUID = -7257477335535856162L;

	/**
	 * Population size, 32 by default; every per-chromosome array in this class is sized by it.
	 */
	int numberOfChromosomes;

	/**
	 * Number of selection–crossover–mutation rounds, 50 by default.
	 */
	int generations;

	/**
	 * Highest fitness recorded so far; it stays 0 until a chromosome qualifies, and selection uses
	 * that 0 as a "nothing found yet" signal.
	 */
	double bestFitnessValue;

	/**
	 * The best qualifying chromosome, encoded as a long through SimpleTool.booleanArrayToLong; the
	 * GA runs decode it into currentReduct at the end.
	 */
	long bestChromosome;

	/**
	 * One row per chromosome and one column per conditional attribute (numAttributes() - 1
	 * columns).
	 */
	boolean[][] chromosomes;

	/**
	 * Encoded chromosomes logged by computeFitnessValue while GABasedMinimalAttributeReduction
	 * runs; only the first numberOfCandidateReducts entries are meaningful.
	 */
	long[] candidateReductArray;

	int numberOfCandidateReducts;

	String distributionString;

	String GAFilename;

	/**
	 * When true, the first and second fitness versions multiply fitness by the chromosome's test
	 * cost raised to paraLambda.
	 */
	boolean weighting;

	/**
	 * Core mask from numericCore; it must be computed before any GA run, since
	 * initializePopulation copies it element by element.
	 */
	boolean[] coreAttributes;

	/**
	 * Number of GA reduction calls made on this object.
	 */
	int runTime = 0;

	/**
	 * Number of numericCore calls made on this object.
	 */
	int computeCoreTime = 0;

	/**
	 * The constructor.
	 */

	public TestCostDecisionSystemFixedNeighborhoodGA(TestCostDecisionSystemFixedNeighborhood paraDecisionSystem)
			throws IOException, Exception {
		super(paraDecisionSystem);
		// These copies are array and value assignments, so data_array and sample_lft are shared
		// with paraDecisionSystem, not duplicated.
		data_array = paraDecisionSystem.data_array;
		delta = paraDecisionSystem.delta;
		sample_lft = paraDecisionSystem.sample_lft;
		setArffFilename(paraDecisionSystem.getArffFilename());

		initialize();
	}

	/**
	 * Initialize other attributes.
	 */

	private void initialize() {
		chromosomes = null;
		numberOfChromosomes = 32;
		generations = 50;
		bestFitnessValue = 0;
		bestChromosome = 0;
		candidateReductArray = null;
		numberOfCandidateReducts = 0;
	}

	/**
	 * Refresh the test-costs.
	 */

	@Override
	public void refreshTestCost() throws Exception {
		generateIndividualCosts(0);
		initializeForReduction();
	}

	/**
	 * Set whether the fitness is weighted by the test-cost.
	 */

	public void setWeighting(boolean paraWeighting) {
		weighting = paraWeighting;
	}

	/**
	 * Set the number of chromosomes.
	 */

	public void setNumberOfChromosomes(int paraNumberOfChromosome) {
		numberOfChromosomes = paraNumberOfChromosome;
	}

	/**
	 * Set the parameter generations.
	 */

	public void setGeneration(int paraGenerations) {
		generations = paraGenerations;
	}

	/**
	 * Set the GA file name.
	 */

	public void setGAFilename() {
		// Drops the last five characters of the ARFF name and adds the distribution tag, e.g.
		// "iris.arff" with "Normal" gives "iris_Normal.gred"; arffFilename must be at least five
		// characters long.
		GAFilename = arffFilename.substring(0, arffFilename.length() - 5) + "_" + distributionString + ".gred";
	}

	/**
	 * Get the GA file name.
	 */

	public String getGAFilename() {
		return GAFilename;
	}

	/**
	 * Test-Cost Sensitive Attribute Reduction Based on GA.
	 */

	public boolean[] geneticAlgorithmBasedTCSAttributeReduction(double paraLambda, boolean paraAlgorithm)
			throws Exception {

		// startTime and endTime bracket only the chosen GA version, so the measured time leaves
		// out numericCore.
		startTime = (new Date()).getTime();

		// false runs the first version, which scores every chromosome; true runs the second, which
		// gives zero fitness to any chromosome whose positive region misses a row.
		if (!paraAlgorithm)
			geneticAlgorithmBasedTCSAttributeReduction_FirstVersion(paraLambda);

		else
			geneticAlgorithmBasedTCSAttributeReduction_SecondVersion(paraLambda);

		endTime = (new Date()).getTime();
		runTime++;

		return currentReduct;
	}

	/**
	 * Initialize the population pool.
	 */

	public void initializePopulation() throws Exception {
		boolean[] allAttributes;

		// Each chromosome starts from the core mask, so the random fill can only add attributes on
		// top of it.
		allAttributes = new boolean[numAttributes() - 1];
		for (int i = 0; i < numAttributes() - 1; i++)
			allAttributes[i] = coreAttributes[i];

		// Resetting the best record here means results from earlier runs on this object never
		// carry over into the new population.
		bestFitnessValue = 0;
		bestChromosome = 0;

		chromosomes = initializeChromosomes(allAttributes);
	}

	/**
	 * Initialize one chromosome.
	 */

	public boolean[] initializeChromosome(boolean[] paraAllAttributes) throws Exception {
		boolean[] tempChromosome = SimpleTool.copyBooleanArray(paraAllAttributes);

		// Each gene outside the core is set with probability one half; core genes stay true
		// whatever the draw.
		for (int i = 0; i < numAttributes() - 1; i++)
			if (Math.random() > 0.5)
				tempChromosome[i] = true;

		return tempChromosome;
	}

	/**
	 * Initialize the population pool.
	 */

	public boolean[][] initializeChromosomes(boolean[] paraAllAttributes) throws Exception {
		boolean[][] tempChromosomes = new boolean[numberOfChromosomes][numAttributes() - 1];

		for (int i = 0; i < numberOfChromosomes; i++)
			tempChromosomes[i] = initializeChromosome(paraAllAttributes);

		return tempChromosomes;
	}

	/**
	 * Set all genes of the first tenth (at least one) of the chromosomes to true.
	 */

	public void initializePartOfChromosomesToTrue() throws Exception {
		// With the default 32 chromosomes this forces the first 3 to all-true; with 5 the integer
		// quotient is 0, so one is still forced.
		int numberOfChromosomesToTrue = numberOfChromosomes / 10;
		if (numberOfChromosomesToTrue < 1)
			numberOfChromosomesToTrue = 1;

		// An all-true mask uses every attribute, which gives the population at least one member
		// with the full attribute set.
		for (int i = 0; i < numberOfChromosomesToTrue; i++)
			for (int j = 0; j < numAttributes() - 1; j++)
				chromosomes[i][j] = true;
	}

	/**
	 * Test-Cost Sensitive Attribute Reduction Based on GA.
	 */

	public void geneticAlgorithmBasedTCSAttributeReduction_FirstVersion(double paraLambda) throws Exception {
		// A chromosome qualifies when its positive region covers every row, i.e. POSsize equals
		// the row count.
		int maxPositiveRegion = data_array.length;

		numberOfOne = numOne(coreAttributes);
		array_tmp = dataMatrixOfBooleanAttribute(coreAttributes);
		POSsizeAndDependency(array_tmp, sample_lft);
		int numberOfFlexibleAttributes = numAttributes() - 1 - numberOfOne;
		if ((numberOfFlexibleAttributes == 0) || (POSsize == maxPositiveRegion)) {
			currentReduct = SimpleTool.copyBooleanArray(coreAttributes);
			return;
		}

		initializePopulation();

		for (int i = 0; i < generations; i++) {
			// Each operator returns the array it works on, and crossover and mutation change rows
			// in place, so the assignment order is the generation order.
			chromosomes = selectionOperation_FirstVersion(chromosomes, maxPositiveRegion, paraLambda);
			chromosomes = crossoverOperation(chromosomes);
			chromosomes = mutationOperation(chromosomes);

		}

		// If no chromosome ever qualified, bestChromosome is still 0 and this decodes to the empty
		// mask.
		currentReduct = SimpleTool.longToBooleanArray(bestChromosome, numAttributes() - 1);

	}

	/**
	 * Selection by roulette way.
	 */

	public boolean[][] selectionOperation_FirstVersion(boolean[][] paraChromosomes, int paraMaxPositiveRegion,
			double paraLambda) throws Exception {
		double[] sumUpProbability = new double[numberOfChromosomes];
		double[] fitnessValue = new double[numberOfChromosomes];
		double totalFitnessValue = 0;
		double tempProbability = 0;

		for (int i = 0; i < numberOfChromosomes; i++) {
			fitnessValue[i] = computeFitnessValue_FirstVersion(paraChromosomes[i], paraMaxPositiveRegion,
					paraLambda);
			totalFitnessValue += fitnessValue[i];
		}

		// Cumulative roulette table, e.g. fitness 1 and 3 give totals 0.25 and 1.0; a draw of 0.6
		// is below 1.0 but not 0.25, so the second chromosome is copied.
		sumUpProbability[0] = fitnessValue[0] / totalFitnessValue;
		for (int i = 1; i < numberOfChromosomes; i++) {
			tempProbability = fitnessValue[i] / totalFitnessValue;
			sumUpProbability[i] = sumUpProbability[i - 1] + tempProbability;
		}

		// While nothing qualifies, the generation only forces part of the pool to all-true and
		// returns the same array without resampling.
		if (bestFitnessValue == 0) {
			initializePartOfChromosomesToTrue();
			return chromosomes;
		}

		boolean[][] tempChromosomes = new boolean[numberOfChromosomes][numAttributes() - 1];

		double random;
		for (int i = 0; i < numberOfChromosomes; i++) {
			random = Math.random();
			if (random < sumUpProbability[0])
				tempChromosomes[i] = SimpleTool.copyBooleanArray(paraChromosomes[0]);
			else {
				// If rounding leaves the last cumulative value below the draw, no branch matches
				// and row i keeps the all-false genes it was created with.
				for (int j = 1; j < numberOfChromosomes; j++) {
					if (random < sumUpProbability[j]) {
						tempChromosomes[i] = SimpleTool.copyBooleanArray(paraChromosomes[j]);
						break;
					}
				}
			}
		}

		return tempChromosomes;
	}

	/**
	 * Compute fitness value.
	 */

	public double computeFitnessValue_FirstVersion(boolean[] paraChromosome, int paraMaxPositiveRegion,
			double paraLambda) throws Exception {
		double tempFitnessValue = 0;

		// The result is not assigned here; the next line reads array_tmp, so the reduced matrix
		// must arrive through that field.
		dataMatrixOfBooleanAttribute(paraChromosome);
		POSsizeAndDependency(array_tmp, sample_lft);

		numOne(paraChromosome);
		// Division runs before the subtractions: with numAttributes() 5, one gene set and
		// dependency 1.0, this is 3/5 - 1 + 1 = 0.6. With weighting, cost 10 and paraLambda -1
		// scale that to 0.06.
		tempFitnessValue = ((double) (numAttributes() - 1 - numberOfOne)) / numAttributes() - 1 + dependency;

		if (weighting)
			tempFitnessValue *= Math.pow(computeTestCost(paraChromosome), paraLambda);

		// Every chromosome gets a score for the roulette, but only one with a full positive region
		// can become the recorded best.
		if ((POSsize == paraMaxPositiveRegion) && (tempFitnessValue > bestFitnessValue)) {
			bestFitnessValue = tempFitnessValue;
			bestChromosome = SimpleTool.booleanArrayToLong(paraChromosome);
		}

		return tempFitnessValue;
	}

	/**
	 * Test-Cost Sensitive Attribute Reduction Based on GA.
	 */

	public void geneticAlgorithmBasedTCSAttributeReduction_SecondVersion(double paraLambda) throws Exception {
		int maxPositiveRegion = data_array.length;

		// The returned count is ignored; the next line reads numberOfOne, which must hold the
		// core's size after this call.
		numOne(coreAttributes);
		dataMatrixOfBooleanAttribute(coreAttributes);
		POSsizeAndDependency(array_tmp, sample_lft);
		int numberOfFlexibleAttributes = numAttributes() - 1 - numberOfOne;
		if ((numberOfFlexibleAttributes == 0) || (POSsize == maxPositiveRegion)) {
			currentReduct = SimpleTool.copyBooleanArray(coreAttributes);
			return;
		}

		initializePopulation();

		for (int i = 0; i < generations; i++) {
			chromosomes = selectionOperation_SecondVersion(chromosomes, maxPositiveRegion, paraLambda);
			chromosomes = crossoverOperation(chromosomes);
			chromosomes = mutationOperation(chromosomes);

		}

		currentReduct = SimpleTool.longToBooleanArray(bestChromosome, numAttributes() - 1);

	}

	/**
	 * Selection by roulette way.
	 */

	public boolean[][] selectionOperation_SecondVersion(boolean[][] paraChromosomes, int paraMaxPositiveRegion,
			double paraLambda) throws Exception {
		double[] sumUpProbability = new double[numberOfChromosomes];
		double[] fitnessValue = new double[numberOfChromosomes];
		double totalFitnessValue = 0;
		double tempProbability = 0;

		for (int i = 0; i < numberOfChromosomes; i++) {
			fitnessValue[i] = computeFitnessValue_SecondVersion(paraChromosomes[i], paraMaxPositiveRegion,
					paraLambda);
			totalFitnessValue += fitnessValue[i];
		}

		sumUpProbability[0] = fitnessValue[0] / totalFitnessValue;
		for (int i = 1; i < numberOfChromosomes; i++) {
			tempProbability = fitnessValue[i] / totalFitnessValue;
			sumUpProbability[i] = sumUpProbability[i - 1] + tempProbability;
		}

		// With no positive fitness in this generation the table above is not a number either.
		if ((bestFitnessValue == 0) || (totalFitnessValue == 0)) {
			initializePartOfChromosomesToTrue();
			return chromosomes;
		}

		boolean[][] tempChromosomes = new boolean[numberOfChromosomes][numAttributes() - 1];

		double random;
		for (int i = 0; i < numberOfChromosomes; i++) {
			random = Math.random();
			if (random < sumUpProbability[0])
				tempChromosomes[i] = SimpleTool.copyBooleanArray(paraChromosomes[0]);
			else {
				for (int j = 1; j < numberOfChromosomes; j++) {
					if (random < sumUpProbability[j]) {
						tempChromosomes[i] = SimpleTool.copyBooleanArray(paraChromosomes[j]);
						break;
					}
				}
			}
		}

		return tempChromosomes;
	}

	/**
	 * Compute fitness value.
	 */

	public double computeFitnessValue_SecondVersion(boolean[] paraChromosome, int paraMaxPositiveRegion,
			double paraLambda) throws Exception {
		double tempFitnessValue = 0;

		dataMatrixOfBooleanAttribute(paraChromosome);
		POSsizeAndDependency(array_tmp, sample_lft);

		// Non-qualifying chromosomes keep fitness 0, so the roulette can never pick them once
		// total fitness is positive.
		if (POSsize == paraMaxPositiveRegion) {
			numOne(paraChromosome);
			tempFitnessValue = ((double) (numAttributes() - 1 - numberOfOne)) / numAttributes() - 1 + dependency;

			if (weighting)
				tempFitnessValue *= Math.pow(computeTestCost(paraChromosome), paraLambda);

			if (tempFitnessValue > bestFitnessValue) {
				bestFitnessValue = tempFitnessValue;
				bestChromosome = SimpleTool.booleanArrayToLong(paraChromosome);
			}
		}

		return tempFitnessValue;
	}

	/**
	 * Cross-over operation.
	 */

	public boolean[][] crossoverOperation(boolean[][] paraChromosomes) throws Exception {
		// Marks chromosomes already paired this generation, so no chromosome is in two pairs; with
		// an odd count one is left unpaired.
		boolean[] checkChromosome = new boolean[numberOfChromosomes];
		int firstChromosome = 0, secondChromosome = 0;

		for (int checkCount = 0; checkCount < numberOfChromosomes / 2; checkCount++) {
			firstChromosome = searchPairsOfChromosomes(checkChromosome);
			checkChromosome[firstChromosome] = true;
			secondChromosome = searchPairsOfChromosomes(checkChromosome);
			checkChromosome[secondChromosome] = true;
			// Uniform crossover: where the parents differ, a fair coin decides whether they swap
			// that gene; equal genes stay as they are.
			for (int i = 0; i < numAttributes() - 1; i++)
				if (paraChromosomes[firstChromosome][i] != paraChromosomes[secondChromosome][i])
					if (Math.random() < 0.5)
						if (paraChromosomes[firstChromosome][i] == true) {
							paraChromosomes[firstChromosome][i] = false;
							paraChromosomes[secondChromosome][i] = true;
						} else {
							paraChromosomes[firstChromosome][i] = true;
							paraChromosomes[secondChromosome][i] = false;
						}
		}

		return paraChromosomes;
	}

	/**
	 * Search pairs of chromosomes.
	 */

	public int searchPairsOfChromosomes(boolean[] paraCheckChromosome) throws Exception {
		int number = 0;
		// Picks a random index and, if it is taken, falls back to the lowest free one. At most
		// numberOfChromosomes picks are made per generation, so a free index is always left when
		// this runs.
		int random = (int) (Math.random() * numberOfChromosomes);
		if (paraCheckChromosome[random] == true) {
			for (int i = 0; i < numberOfChromosomes; i++) {
				if (paraCheckChromosome[i] == false) {
					number = i;
					break;
				}
			}
		} else
			number = random;

		return number;
	}

	/**
	 * Mutation operation.
	 */

	public boolean[][] mutationOperation(boolean[][] paraChromosomes) throws Exception {
		for (int i = 0; i < numberOfChromosomes; i++)
			for (int j = 0; j < numAttributes() - 1; j++) {
				// Each gene mutates with probability 0.01; a selected non-core gene is dropped,
				// and any other gene, including a core gene, ends up true, so the core is never
				// lost.
				if (Math.random() < 0.01)
					if ((paraChromosomes[i][j] == true) && (!coreAttributes[j]))
						paraChromosomes[i][j] = false;
					else
						paraChromosomes[i][j] = true;
			}
		return paraChromosomes;
	}

	/**
	 * Compute the core attributes.
	 */

	public boolean[] numericCore() throws Exception {
		int m = data_array.length;
		int n = data_array[0].length;
		// Working matrix with one conditional column removed; the decision column moves to index n
		// - 2.
		double[][] array_cur = new double[m][n - 1];
		coreAttributes = new boolean[n - 1];

		for (int i = 0; i < n - 1; i++) {
			for (int j = 0; j < m; j++) {
				// Copies the columns before i as they are and shifts the later ones left by one.
				// For n = 5 and i = 1 this keeps columns 0, 2 and 3 and then the decision column
				// 4.
				for (int k = 0; k < n - 2; k++) {
					if (k < i)
						array_cur[j][k] = data_array[j][k];
					else
						array_cur[j][k] = data_array[j][k + 1];
				}
				array_cur[j][n - 2] = data_array[j][n - 1];
			}

			// Then compute the size of the positive region and their dependency
			POSsizeAndDependency(array_cur, sample_lft);

			// An attribute is core when removing it shrinks the positive region below the full row
			// count m.
			if (POSsize < m)
				coreAttributes[i] = true;
		}
		computeCoreTime++;

		return coreAttributes;
	}

	/**
	 * GA-based minimal attribute reduction.
	 */

	public long[] GABasedMinimalAttributeReduction() throws Exception {
		int maxPositiveRegion = data_array.length;

		numOne(coreAttributes);
		int numberOfFlexibleAttributes = numAttributes() - 1 - numberOfOne;
		dataMatrixOfBooleanAttribute(coreAttributes);
		POSsizeAndDependency(array_tmp, sample_lft);
		if ((numberOfFlexibleAttributes == 0) || (POSsize == maxPositiveRegion)) {
			currentReduct = SimpleTool.copyBooleanArray(coreAttributes);
		}

		initializePopulation();

		// Fixed capacity: each generation can append up to numberOfChromosomes entries, so the
		// total appended must stay below this size.
		candidateReductArray = new long[1000000];
		numberOfCandidateReducts = 0;

		for (int i = 0; i < generations; i++) {
			chromosomes = selectionOperation(chromosomes, maxPositiveRegion);
			chromosomes = crossoverOperation(chromosomes);
			chromosomes = mutationOperation(chromosomes);
			// Elitism runs after mutation, so the best qualifying mask found so far is put back
			// into the pool every generation.
			chromosomes = bestInsteadOfWorst(chromosomes);
		}

		return removeRedundantReducts();
	}

	/**
	 * Compute fitness value.
	 */

	public double computeFitnessValue(boolean[] paraChromosome, int paraMaxPositiveRegion) throws Exception {
		double tempFitnessValue = 0;

		numOne(paraChromosome);
		dataMatrixOfBooleanAttribute(paraChromosome);
		POSsizeAndDependency(array_tmp, sample_lft);

		if (POSsize == paraMaxPositiveRegion) {
			tempFitnessValue = ((double) (numAttributes() - 1 - numberOfOne)) / numAttributes() - 1 + dependency;
			// Uses >= rather than >, so ties are logged too; the log can hold repeats, which
			// removeRedundantReducts later removes.
			if (tempFitnessValue >= bestFitnessValue) {
				bestFitnessValue = tempFitnessValue;
				candidateReductArray[numberOfCandidateReducts] = SimpleTool.booleanArrayToLong(paraChromosome);
				numberOfCandidateReducts++;
				bestChromosome = SimpleTool.booleanArrayToLong(paraChromosome);
			}
		}
		return tempFitnessValue;
	}

	/**
	 * Selection by roulette way.
	 */

	public boolean[][] selectionOperation(boolean[][] paraChromosomes, int paraMaxPositiveRegion) throws Exception {
		double[] sumUpProbability = new double[numberOfChromosomes];
		double[] fitnessValue = new double[numberOfChromosomes];
		double totalFitnessValue = 0;
		double tempProbability = 0;

		for (int i = 0; i < numberOfChromosomes; i++) {
			fitnessValue[i] = computeFitnessValue(paraChromosomes[i], paraMaxPositiveRegion);
			totalFitnessValue += fitnessValue[i];
		}

		// The no-qualifier check is done before the cumulative table is built, because with no
		// candidates every fitness here is 0.
		if (numberOfCandidateReducts == 0) {
			initializePartOfChromosomesToTrue();
			return chromosomes;
		}

		sumUpProbability[0] = fitnessValue[0] / totalFitnessValue;
		for (int i = 1; i < numberOfChromosomes; i++) {
			tempProbability = fitnessValue[i] / totalFitnessValue;
			sumUpProbability[i] = sumUpProbability[i - 1] + tempProbability;
		}

		boolean[][] tempChromosomes = new boolean[numberOfChromosomes][numAttributes() - 1];

		double random;
		for (int i = 0; i < numberOfChromosomes; i++) {
			random = Math.random();
			if (random < sumUpProbability[0])
				tempChromosomes[i] = SimpleTool.copyBooleanArray(paraChromosomes[0]);
			else {
				for (int j = 1; j < numberOfChromosomes; j++) {
					if (random < sumUpProbability[j]) {
						tempChromosomes[i] = SimpleTool.copyBooleanArray(paraChromosomes[j]);
						break;
					}
				}
			}
		}

		return tempChromosomes;
	}

	/**
	 * Remove redundant reducts.
	 */

	public long[] removeRedundantReducts() throws Exception {
		char check = '\0';

		// Sorting only the filled part keeps the unused zero tail out of the comparison passes.
		Arrays.sort(candidateReductArray, 0, numberOfCandidateReducts);

		for (int i = 0; i < numberOfCandidateReducts - 1; i++) {
			if (candidateReductArray[i] != -1)
				for (int j = i + 1; j < numberOfCandidateReducts; j++) {
					if (candidateReductArray[j] != -1) {
						// Equal codes are duplicates; -1 marks a removed entry, and later passes
						// skip it.
						if (candidateReductArray[i] == candidateReductArray[j])
							candidateReductArray[j] = -1;
						else {
							check = subSetCheck(candidateReductArray, i, j);
							// '1' means entry i strictly contains entry j, so i is not minimal and
							// is dropped; '2' drops j in the same way.
							if (check == '1') {
								candidateReductArray[i] = -1;
								break;
							} else if (check == '2')
								candidateReductArray[j] = -1;
						}
					}

				}
		}

		long[] tempCandidateReductArray = new long[numberOfCandidateReducts];
		int numberOfAvailableReducts = 0;

		for (int m = 0; m < numberOfCandidateReducts; m++)
			if (candidateReductArray[m] > 0) {
				tempCandidateReductArray[numberOfAvailableReducts] = candidateReductArray[m];
				numberOfAvailableReducts++;
			}

		return SimpleTool_GuiyingPan.adjustLongArrayLength(tempCandidateReductArray, numberOfAvailableReducts);
	}

	/**
	 * Replace the worst chromosome with the best one.
	 */

	public boolean[][] bestInsteadOfWorst(boolean[][] paraChromosomes) throws Exception {
		// Fitness is recomputed here without weighting and without the positive-region test, so
		// any chromosome can count as the worst.
		double worstFitnessValue = Double.MAX_VALUE;
		int indexOfWorstFitnessValue = 0;
		double tempFitnessValue;

		for (int i = 0; i < numberOfChromosomes; i++) {
			dataMatrixOfBooleanAttribute(paraChromosomes[i]);
			POSsizeAndDependency(array_tmp, sample_lft);
			numOne(paraChromosomes[i]);
			tempFitnessValue = ((double) (numAttributes() - 1 - numberOfOne)) / numAttributes() - 1 + dependency;

			if (tempFitnessValue < worstFitnessValue) {
				worstFitnessValue = tempFitnessValue;
				indexOfWorstFitnessValue = i;
			}
		}

		// The worst row is replaced only when the recorded best scores strictly higher.
		if (bestFitnessValue > worstFitnessValue)
			paraChromosomes[indexOfWorstFitnessValue] = SimpleTool.longToBooleanArray(bestChromosome,
					numAttributes() - 1);

		return paraChromosomes;
	}

	/**
	 * Compute the exceeding factor of test-cost.
	 */

	@Override
	public double computeExceedingFactor() throws Exception {
		// IMPOSSIBLE_COST marks the optimum as not computed yet, so the backtracking search runs
		// at most once per stored optimum.
		if (optimalReductTestCost == IMPOSSIBLE_COST)
			computeOptimalReductTestCostFNBacktrack();

		currentReductTotalTestCost = computeReductTestCost();

		// Relative excess over the optimum, e.g. a reduct cost of 12 against an optimum of 10
		// gives 0.2; 0.0 means the reduct is optimal.
		return (currentReductTotalTestCost + 0.0) / (optimalReductTestCost + 0.0) - 1.0;
	}

	/**
	 * Compute the test-cost of a test set given as a long.
	 */

	@Override
	public int computeTestCost(long paraSelectedTests) throws Exception {
		if (paraSelectedTests < 0)
			throw new Exception(
					"Error occurred in TestCostSensitiveDecisionSystem.computeTestCost(), the given integer is negative, therefore cannot represent a test set.");

		long currentTestSetLong = paraSelectedTests;
		boolean[] selectedAttributes = new boolean[numAttributes() - 1];

		// Bit i of the code, lowest bit first, selects attribute i; for example 5, binary 101,
		// selects attributes 0 and 2.
		for (int i = 0; i < selectedAttributes.length; i++) {
			if (currentTestSetLong % 2 == 1)
				selectedAttributes[i] = true;
			else
				selectedAttributes[i] = false;
			currentTestSetLong = currentTestSetLong / 2;
		}

		return computeTestCost(selectedAttributes);
	}

	/**
	 * Test whether it's an optimal reduct.
	 */

	@Override
	public boolean isCurrentReductOptimal() throws Exception {
		if (allReducts == null)
			throw new Exception(
					"Error occurred in TestCostSensitiveDecisionSystem.isCurrentReductOptimal: The set of all reducts not computed yet.");

		if (currentReduct == null)
			throw new Exception(
					"Error occurred in TestCostSensitiveDecisionSystem.isCurrentReductOptimal: The current reduct not computed yet.");

		// currentReductTotalTestCost is updated by computeExceedingFactor, so that call has to
		// come first for this comparison to use the current reduct.
		if (optimalReductTestCost > IMPOSSIBLE_COST - 1)
			throw new Exception(
					"Error occurred in TestCostSensitiveDecisionSystem.isCurrentReductOptimal: Optimal reduct test-cost not computed yet.");

		if (currentReductTotalTestCost == optimalReductTestCost)
			return true;

		return false;
	}

	/**
	 * Compare two candidate reducts as attribute sets. Returns '1' if the first
	 * strictly contains the second, '2' if the second strictly contains the
	 * first, '3' if they are equal and '0' if neither contains the other.
	 */

	public char subSetCheck(long[] paraCandidateSubReducts, int first, int second) {
		boolean supportPositive = true, supportNegative = true;
		int[] firstCandidateSubReduct = SimpleTool.longToIntArray(paraCandidateSubReducts[first], numAttributes() - 1);
		int[] secondCandidateSubReduct = SimpleTool.longToIntArray(paraCandidateSubReducts[second], numAttributes() - 1);

		// For example, first {a1, a2} and second {a1}: a2 is in first only, so supportPositive
		// becomes false and supportNegative stays true, and the method returns '1'.
		for (int i = 0; i < numAttributes() - 1; i++) {
			if (firstCandidateSubReduct[i] - secondCandidateSubReduct[i] > 0)
				supportPositive = false;

			else if (firstCandidateSubReduct[i] - secondCandidateSubReduct[i] < 0)
				supportNegative = false;
		}

		if (supportPositive || supportNegative) {
			if (!supportPositive)
				return '1';

			else if (!supportNegative)
				return '2';

			else
				return '3';
		} else
			return '0';
	}
}
