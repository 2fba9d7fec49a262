/*
 * The base of the genetic test-cost attribute reductions on nominal data. It holds the settings
 * that every variant shares: lambda, the exponent of the test cost in the fitness, which counts
 * only while weighting is on, and the log of candidate reducts. Each variant supplies its own
 * population handling through the abstract operations.
 */
package quariria.datamodel.decisionsystem;

/**
 * The genetic test-cost attribute reduction on nominal data.
 */
public abstract class TestCostNominalDecisionSystemGA extends TestCostNominalDecisionSystem {
	private static final long serialVersionUID = 3905738204716273165L;

	/**
	 * The exponent of the test cost in the fitness.
	 */
	double lambda;

	/**
	 * Whether the fitness is weighted by the test cost.
	 */
	boolean weighting;

	/**
	 * The candidate reducts as long codes; the first numberOfCandidateReducts are filled.
	 */
	long[] candidateReductArray;

	/**
	 * The number of candidate reducts.
	 */
	int numberOfCandidateReducts;

	/**
	 * Copy the data of another system.
	 */
	public TestCostNominalDecisionSystemGA(TestCostNominalDecisionSystem paraDecisionSystem) throws Exception {
		super(paraDecisionSystem);
	}// Of the constructor

	/**
	 * Set whether the fitness is weighted by the test cost.
	 */
	public void setWeighting(boolean paraWeighting) {
		weighting = paraWeighting;
	}// Of setWeighting

	/**
	 * Set the number of chromosomes.
	 */
	public abstract void setNumberOfChromosomes(int paraNumberOfChromosome);

	/**
	 * Set the number of generations.
	 */
	public abstract void setGeneration(int paraGenerations);

	/**
	 * Set the GA file name.
	 */
	public abstract void setGAFilename();

	/**
	 * Get the GA file name.
	 */
	public abstract String getGAFilename();

	/**
	 * Initialize the population.
	 */
	public abstract void initializePopulation() throws Exception;

	/**
	 * Initialize one chromosome.
	 */
	public abstract boolean[] initializeChromosome(boolean[] paraAllAttributes) throws Exception;

	/**
	 * Initialize the chromosomes.
	 */
	public abstract boolean[][] initializeChromosomes(boolean[] paraAllAttributes) throws Exception;

	/**
	 * Set all genes of a part of the chromosomes to true.
	 */
	public abstract void initializePartOfChromosomesToTrue() throws Exception;

	/**
	 * Search a chromosome not yet paired.
	 */
	public abstract int searchPairsOfChromosomes(boolean[] paraCheckChromosome) throws Exception;

}// Of class TestCostNominalDecisionSystemGA
