/*
 * Searches for a test-cost-sensitive attribute reduct with a CHC-style genetic algorithm.
 * Chromosomes are boolean masks over every attribute except the last, and each one starts from the
 * core. Each generation runs roulette-wheel selection, paired crossover and bit mutation, then
 * merges parents with offspring and keeps the best half by fitness. Evaluating fitness also
 * updates the shared bestFitnessValue and bestChromosome fields, and the result is decoded from
 * bestChromosome into currentReduct. The population size and generation count must be set before
 * initializePopulation, because every working array is sized from numberOfChromosomes.
 */
package quariria.datamodel.decisionsystem;

import quariria.common.SimpleTool;

import java.io.IOException;

public class TestCostNominalDecisionSystemGAWithES extends
		TestCostNominalDecisionSystemGA {

	/** For serialization */
	private static final long serialVersionUID = 6729787796769354035L;
	/** The number of chromosomes. */
	int numberOfChromosomes;
	/** The number of generations. */
	int generations;
	/** Best Fitness Value */
	double bestFitnessValue;
	/** The best chromosome, encoded as a long. */
	long bestChromosome;
	/** The population */
	boolean[][] chromosomes;

	int d;

	double r;

	/** What is the distribution of cost ? */
	String distributionString;

	/**
	 * Null until setGAFilename builds it from arffFilename and distributionString.
	 */
	String GAFilename;

	/**
	 * Constructor.
	 *
	 * @param paraDecisionSystem
	 *            The given decision system.
	 * @throws Exception
	 */
	public TestCostNominalDecisionSystemGAWithES(
			TestCostNominalDecisionSystem paraDecisionSystem)
			throws IOException, Exception {
		// To call the constructor of the super class.
		super(paraDecisionSystem);
		copyForClone(paraDecisionSystem);
		// initialize runs after copyForClone, so the GA settings and the candidate-reduct state
		// always start from the defaults set below.
		initialize();
	}

	/**
	 * Initialization.
	 */
	private void initialize() {
		chromosomes = null;
		// The defaults are 32 chromosomes and 50 generations; the setters change them, and they
		// must be called before a run because array sizes are taken from these values.
		numberOfChromosomes = 32;
		generations = 50;
		// A best fitness of 0 means no chromosome keeping the maximal positive region has been
		// found yet, and both selection methods test for this.
		bestFitnessValue = 0;
		bestChromosome = 0l;
		candidateReductArray = null;
		numberOfCandidateReducts = 0;
	}

	@Override
	public void setNumberOfChromosomes(int paraNumberOfChromosome) {
		this.numberOfChromosomes = paraNumberOfChromosome;
	}

	@Override
	public void setGeneration(int paraGenerations) {
		this.generations = paraGenerations;
	}

	@Override
	public void setGAFilename() {
		// Drops the last five characters, the ".arff" extension, so "iris.arff" becomes "iris_" +
		// distributionString + ".gred".
		GAFilename = arffFilename.substring(0, arffFilename.length() - 5) + "_"
				+ distributionString + ".gred";
	}

	@Override
	public String getGAFilename() {
		return GAFilename;
	}

	/**
	 * Initialize the population of chromosomes.
	 */
	@Override
	public void initializePopulation() throws Exception {
		// Despite its name, this array holds only the core flags, so every initial chromosome
		// contains all core attributes.
		boolean[] allAttributes = new boolean[numAttributes() - 1];
		for (int i = 0; i < numAttributes() - 1; i++)
			allAttributes[i] = core[i];

		// Resetting the best record here keeps a new run from inheriting a previous run's best
		// chromosome.
		bestFitnessValue = 0;
		bestChromosome = 0l;
		chromosomes = initializeChromosomes(allAttributes);
	}// Of initializePopulation.

	/**
	 * Initialize one chromosome.
	 *
	 * @param paraAllAttributes
	 *            The attributes that are always contained.
	 */
	@Override
	public boolean[] initializeChromosome(boolean[] paraAllAttributes)
			throws Exception {
		boolean[] tempChromosome = SimpleTool.copyBooleanArray(paraAllAttributes);
		for (int i = 0; i < numAttributes() - 1; i++) {
			// Each bit is set with probability about one half; core bits are already true and stay
			// true.
			if (Math.random() > 0.5) {
				tempChromosome[i] = true;
			}
		}
		return tempChromosome;
	}// Of initializeChromosome.

	/**
	 * Initialize the population.
	 *
	 * @param paraAllAttributes
	 *            The attributes that are always contained.
	 */
	@Override
	public boolean[][] initializeChromosomes(boolean[] paraAllAttributes)
			throws Exception {
		boolean[][] tempChromosomes = new boolean[numberOfChromosomes][numAttributes() - 1];
		for (int i = 0; i < numberOfChromosomes; i++) {
			tempChromosomes[i] = initializeChromosome(paraAllAttributes);
		}
		return tempChromosomes;
	}// Of initializeChromosomes.

	/**
	 * To assign true to a part of chromosomes.
	 */
	@Override
	public void initializePartOfChromosomesToTrue() throws Exception {
		// About a tenth of the population, but at least one row: 32 chromosomes gives rows 0 to 2,
		// and 5 chromosomes gives row 0 only. These rows are overwritten with every attribute.
		int numberOfChromosomesToTrue = numberOfChromosomes / 10;
		if (numberOfChromosomesToTrue < 1) {
			numberOfChromosomesToTrue = 1;
		}
		for (int i = 0; i < numberOfChromosomesToTrue; i++) {
			for (int j = 0; j < numAttributes() - 1; j++) {
				chromosomes[i][j] = true;
			}
		}
	}// Of initializePartOfChromosomesToTrue

	/**
	 * Genetic algorithm based test cost-sensitive attributes reduction of CHC.
	 * The result is stored in currentReduct.
	 *
	 * @param paraLambda
	 *            The exponent of the test cost in the fitness.
	 * @exception Exception
	 *                if any step fails.
	 */
	public void geneticAlgorithmBasedTCSAttributeReductionOfCHC(double paraLambda)
			throws Exception {
		int numberOfCoreAttributes = 0;
		// A chromosome must reach this full positive region to score any fitness.
		int maxPositiveRegion = positiveRegion();
		lambda = paraLambda;
		for (int i = 0; i < numAttributes() - 1; i++)
			if (core[i])
				numberOfCoreAttributes++;

		int numberOfFlexibleAttributes = numAttributes() - 1
				- numberOfCoreAttributes;
		// When there are no non-core attributes, or the core alone keeps the positive region,
		// the core is the reduct and no evolution runs.
		if ((numberOfFlexibleAttributes == 0)
				|| (positiveRegion(core) == maxPositiveRegion)) {
			// The core is a reduct.
			currentReduct = SimpleTool.copyBooleanArray(core);
			return;
		}
		initializePopulation();

		boolean[][] currentChromosomes;
		double[] fitness = new double[numberOfChromosomes];
		// Fitness is recomputed only for rows flagged here, and every flag starts true so the
		// first generation evaluates every chromosome.
		boolean[] fitChange = new boolean[numberOfChromosomes];
		for (int i = 0; i < numberOfChromosomes; i++) {
			fitChange[i] = true;
		}
		// Evolution
		for (int i = 0; i < generations; i++) {
			// Compute the fitness for every changed chromosome.
			for (int j = 0; j < numberOfChromosomes; j++) {
				if (fitChange[j]) {
					// Each evaluation may also raise bestFitnessValue and replace bestChromosome.
					fitness[j] = computeFitnessValueOfCHC(chromosomes[j],
							maxPositiveRegion, lambda);
					fitChange[j]=false;
				}
			}

			// The order matters: wheel selection reads the chromosomes field, crossover and
			// mutation flag the rows they change, and CHC selection merges the unchanged
			// chromosomes field (the parents) with these offspring.
			currentChromosomes = selectionOperationWheel(fitness, fitChange);
			currentChromosomes = crossoverOperationOfCHC(currentChromosomes,fitChange);
			currentChromosomes = mutationOperationOfCHC(currentChromosomes,fitChange);
			chromosomes = selectionOperationOfCHC(currentChromosomes,maxPositiveRegion, lambda,fitness,fitChange);
		}//Of for i

		// If no chromosome ever kept the maximal positive region, bestChromosome is still 0 and
		// the reduct comes out all false.
		currentReduct = SimpleTool.longToBooleanArray(bestChromosome, numAttributes() - 1);
	}// Of geneticAlgorithmBasedTCSAttributeReductionOfCHC

	/**
	 * Selection of CHC. Parents and offspring are put together, sorted by
	 * fitness in descending order, and the best ones form the next
	 * generation.
	 *
	 * @param tmpChromosomes: The offspring after crossover and mutation.
	 * @param paraMaxPositiveRegion: The max positive region value.
	 * @param paraLambda: For computing fitness value.
	 * @param fitness: Fitness value of all parent chromosomes; it then holds that of the new population.
	 * @param fitChange: Whether the fitness of each offspring has to be recomputed; it is then cleared.
	 * @return The population after selection.
	 */
	private boolean[][] selectionOperationOfCHC(boolean[][] tmpChromosomes,
			int paraMaxPositiveRegion, double paraLambda,double[] fitness,boolean[] fitChange) throws Exception{
		boolean[][] tempChromosomes = new boolean[numberOfChromosomes][numAttributes() - 1];
		// Rows 0 to N-1 hold copies of the parents and rows N to 2N-1 hold the offspring, with
		// fitnessValue laid out the same way.
		boolean[][] mergedChromosomes = new boolean[2*numberOfChromosomes][numAttributes() - 1];
		double[] fitnessValue = new double[2*numberOfChromosomes];
		for (int i = 0; i < numberOfChromosomes; i++) {
			mergedChromosomes[i] = SimpleTool.copyBooleanArray(chromosomes[i]);
			fitnessValue[i] = fitness[i];
		}

		for (int i = 0; i < numberOfChromosomes; i++) {
			mergedChromosomes[i + numberOfChromosomes] = SimpleTool
					.copyBooleanArray(tmpChromosomes[i]);
			if(fitChange[i]){
				fitnessValue[i+numberOfChromosomes] = computeFitnessValueOfCHC(
						tmpChromosomes[i], paraMaxPositiveRegion, lambda);
			}else{
				// An offspring that was not flagged reuses the fitness stored at the same position
				// in the parent half.
				fitnessValue[i+numberOfChromosomes] = fitnessValue[i];
			}
		}//Of for i
		if (bestFitnessValue == 0) {
			initializePartOfChromosomesToTrue();
		}//Of if
		int[] index = new int[2*numberOfChromosomes];
		for(int i=0;i<2*numberOfChromosomes;i++){
			index[i]=i;
		}
		// The sort is descending and moves the index entries along with the values, so the first N
		// entries of index name the rows with the highest fitness. With N=2 and fitness {5, 0, 7,
		// 5}, row 2 comes first, followed by one of the rows scoring 5.
		quickSort(fitnessValue, 0,2 * numberOfChromosomes - 1, index);
		for (int i = 0; i < numberOfChromosomes; i++) {
			for(int j=0;j<numAttributes() - 1;j++){
				// Rows are copied bit by bit, so the new population shares no row arrays with the
				// merged pool.
				tempChromosomes[i][j]=mergedChromosomes[index[i]][j];
			}//Of for j
			// The sort moved the values along with index, so the kept rows take their fitness
			// with them and need no new evaluation.
			fitness[i] = fitnessValue[i];
			fitChange[i] = false;
		}//Of for i
		return tempChromosomes;
	}//Of selectionOperationOfCHC

	/**
	 * Selection operation by roulette wheel. A random value in [0, 1) is
	 * compared against the accumulated fitness proportions, and the first
	 * chromosome whose accumulated proportion exceeds it is selected. While
	 * no feasible chromosome has been found, part of the population is set to
	 * all attributes and the population is returned as it is.
	 *
	 * @param fitness
	 *            Fitness value of all chromosomes.
	 * @param fitChange
	 *            Whether the fitness of each chromosome has to be recomputed.
	 * @return chromosomes.
	 */
	public boolean[][] selectionOperationWheel(
		  double[] fitness, boolean[] fitChange)
			throws Exception {
		double[] sumUpProbability = new double[numberOfChromosomes];
		double[] fitnessValue = new double[numberOfChromosomes];
		double totalFitnessValue = 0;
		double tempProbability = 0;
		boolean[] tmpChange=new boolean[numberOfChromosomes];
		for (int i = 0; i < numberOfChromosomes; i++) {
			fitnessValue[i] = fitness[i];
			totalFitnessValue = totalFitnessValue + fitnessValue[i];
		}
		// These are cumulative proportions: fitness {2, 6, 2} gives a total of 10 and sums {0.2,
		// 0.8, 1.0}.
		sumUpProbability[0]=fitnessValue[0]/totalFitnessValue;
		for (int i = 1; i < numberOfChromosomes; i++) {
			tempProbability = fitnessValue[i] / totalFitnessValue;
			sumUpProbability[i] = sumUpProbability[i-1]
					+ tempProbability;
		}

		if (bestFitnessValue == 0) {
			initializePartOfChromosomesToTrue();
			// In this case the population array itself is returned, so crossover and mutation then
			// change the chromosomes field in place.
			return chromosomes;
		}//Of if

		boolean[][] tempChromosomes = new boolean[numberOfChromosomes][numAttributes() - 1];
		for (int i = 0; i < numberOfChromosomes; i++) {
			double random = Math.random();
			// A draw below the first sum selects row 0. Otherwise the first row whose sum exceeds
			// the draw is taken, so with sums {0.2, 0.8, 1.0} a draw of 0.5 selects row 1. A row
			// copied into another slot is flagged, because the fitness kept for that slot is not
			// its own.
			if (random < sumUpProbability[0]) {
				tempChromosomes[i] = SimpleTool.copyBooleanArray(chromosomes[0]);
				tmpChange[i]=fitChange[0] || i != 0;
			}else{
				for(int j=1;j<numberOfChromosomes;j++){
					if (random < sumUpProbability[j]) {
						tempChromosomes[i] = SimpleTool.copyBooleanArray(chromosomes[j]);
						tmpChange[i]=fitChange[j] || i != j;
						break;
					}
				}
			}
		}
		System.arraycopy(tmpChange, 0, fitChange, 0, numberOfChromosomes);
		return tempChromosomes;
	}//Of selectionOperationWheel

	/**
	 * Compute the fitness for a chromosome. Only chromosomes keeping the
	 * maximal positive region get a non-zero fitness:
	 * positiveRegion * testCost^paraLambda when weighting is on, otherwise
	 * positiveRegion. The best chromosome found so far is recorded.
	 *
	 * @param paraChromosome  The given chromosome.
	 * @param paraMaxPositiveRegion  The max positive region value.
	 * @param paraLambda  The exponent of the test cost.
	 * @return fitness value of the chromosome.
	 * @throws Exception
	 */
	public double computeFitnessValueOfCHC(boolean[] paraChromosome, int paraMaxPositiveRegion, double paraLambda)
			throws Exception {
		double tempFitnessValue = 0;
		int positiveValue = positiveRegion(paraChromosome);
		// A chromosome that loses part of the positive region keeps fitness 0, which puts it last
		// in the descending sort and gives it no share of the wheel.
		if (positiveValue == paraMaxPositiveRegion) {
			tempFitnessValue = positiveValue;
			if (weighting) {
				// For example, a positive region of 100, a test cost of 20 and a lambda of -1 give
				// 100 * 20^-1 = 5.
				tempFitnessValue *= Math.pow(computeTestCost(paraChromosome),paraLambda);
			}//Of if
			// The comparison is strict, so on a tie the first chromosome to reach that value stays
			// recorded.
			if (tempFitnessValue > bestFitnessValue) {
				bestFitnessValue = tempFitnessValue;
				bestChromosome = SimpleTool.booleanArrayToLong(paraChromosome);
			}//Of if
		}//Of if
		return tempFitnessValue;
	}//Of computeFitnessValueOfCHC

	/**
	 * Crossover operation of CHC. Chromosomes are paired at random without
	 * repetition. For each pair, every bit where the two chromosomes differ
	 * is swapped with probability 0.5.
	 *
	 * @param paraChromosomes
	 *            2-D array. All chromosomes for population, each row represents a chromosome.
	 * @param fitChange
	 *            Set to true for chromosomes that have changed.
	 * @return chromosomes.
	 */
	public boolean[][] crossoverOperationOfCHC(boolean[][] paraChromosomes,
			boolean[] fitChange) throws Exception {
		boolean[] checkChromosome = new boolean[numberOfChromosomes];
		int firstChromosome = 0;
		int secondChromosome = 0;
		// Forms N/2 disjoint pairs, and when N is odd one chromosome goes unpaired.
		for (int checkCount = 0; checkCount < (numberOfChromosomes / 2); checkCount++) {
			firstChromosome = searchPairsOfChromosomes(checkChromosome);
			checkChromosome[firstChromosome] = true;
			secondChromosome = searchPairsOfChromosomes(checkChromosome);
			checkChromosome[secondChromosome] = true;
			for (int i = 0; i < numAttributes() - 1; i++) {
				// Only bits where the pair differs can be exchanged, each with probability 0.5, so
				// the pair's combined count of true bits never changes.
				if ((paraChromosomes[firstChromosome][i] != paraChromosomes[secondChromosome][i])&&(Math.random()<0.5)) {
					if (paraChromosomes[firstChromosome][i]) {
						paraChromosomes[firstChromosome][i] = false;
						paraChromosomes[secondChromosome][i] = true;
					} else {
						paraChromosomes[firstChromosome][i] = true;
						paraChromosomes[secondChromosome][i] = false;
					}//Of if
					fitChange[firstChromosome] = true;
					fitChange[secondChromosome] = true;
				}//Of if
			}//Of for i
		}//Of for checkCount
		return paraChromosomes;
	}//Of crossoverOperationOfCHC

	/**
	 * To search a chromosome for crossover that has not been selected yet.
	 *
	 * @param paraCheckChromosome
	 *            1-D array. To check which chromosomes are already been
	 *            selected.
	 * @return The index of the chromosome.
	 */
	@Override
	public int searchPairsOfChromosomes(boolean[] paraCheckChromosome)
			throws Exception {
		int number = 0;
		// Draws an index in [0, N). If that row is taken, the lowest free index is returned
		// instead, and 0 is returned when every row is taken.
		int random = (int) (Math.random() * numberOfChromosomes);
		if (paraCheckChromosome[random]) {
			for (int i = 0; i < numberOfChromosomes; i++) {
				if (paraCheckChromosome[i] == false) {
					number = i;
					break;
				}//Of if
			}//Of for i
		} else {
			number = random;
		}//Of if
		return number;
	}//Of searchPairsOfChromosomes

	/**
	 * Mutation operation of CHC.
	 * @param paraChromosomes
	 * 			  population after crossover
	 * @param fitChange
	 *            Set to true for chromosomes that have changed.
	 * @return chromosomes
	 */
	public boolean[][] mutationOperationOfCHC(boolean[][] paraChromosomes,
			boolean[] fitChange) throws Exception {
		for (int i = 0; i < numberOfChromosomes; i++) {
			for (int j = 0; j < numAttributes()-1; j++) {
				// Each bit mutates with probability 0.01, about 3.2 bits per generation for 32
				// chromosomes of 10 bits.
				if (Math.random() < 0.01) {
					// A true non-core bit is cleared and any other bit is set, so core attributes
					// are never removed. A true core bit stays true, yet its row is still flagged.
					if((paraChromosomes[i][j])&&(!core[j])){
						paraChromosomes[i][j] = false;
					}else{
						paraChromosomes[i][j] = true;
					}//Of if
					fitChange[i] = true;
				}//Of if
			}//Of for j
		}//Of for i
		return paraChromosomes;
	}//Of mutationOperationOfCHC

	/**
	 * To apply a quick sort in descending order on an array of fitness
	 * values, permuting the index array along with it.
	 *
	 * @param fitness
	 *            The array of fitness values to sort.
	 * @param low
	 *            The beginning position.
	 * @param high
	 *            The end position
	 * @param index
	 *            The original positions of the values.
	 * @throws Exception
	 */
	private void quickSort(double[] fitness, int low, int high, int[] index) throws Exception {
		int pivotLoc = 0;
		// Ranges with zero or one element are left as they are.
		if (low < high) {
			pivotLoc = partition(fitness, low, high, index);
			quickSort(fitness, low, pivotLoc - 1, index);
			quickSort(fitness, pivotLoc + 1, high, index);
		}
	}//Of quickSort

	/**
	 * Auxiliary method for quick sort.
	 *
	 * @param fitness
	 *            The given fitness values.
	 * @param low
	 *            The begin position.
	 * @param high
	 *            The end position.
	 * @param index
	 *            The original positions of the values.
	 * @return The position of the pivot.
	 * @throws Exception
	 */
	private int partition(double[] fitness, int low, int high, int[] index) throws Exception {
		// The first value of the range is the pivot. Smaller values are moved toward high and
		// larger ones toward low, which gives the descending order.
		double key = fitness[low];
		while (low < high) {
			while ((low < high) && (fitness[high] <= key)) {
				high--;
			}//Of while
			fitness[low] = fitness[high];
			{
				// The index entries at low and high are swapped whenever a value moves between
				// those positions.
				int tmp = index[low];
				index[low] = index[high];
				index[high] = tmp;
			}
			while ((low < high) && (fitness[low] >= key)) {
				low++;
			}//Of while
			fitness[high] = fitness[low];

			{
				int tmp = index[low];
				index[low] = index[high];
				index[high] = tmp;
			}
			// The pivot value fills the current position, and the final value of low is returned
			// as the pivot's place.
			fitness[low] = key;
		}//Of while
		return low;
	}//Of partition

}// Of class TestCostNominalDecisionSystemGAWithES
