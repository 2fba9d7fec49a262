/*
 * Loads an all-nominal dataset and mines its frequent concepts, which are sets of attribute-value
 * pairs whose share of instances reaches a support threshold. Every constructor lets the parent
 * build the data and then calls initialize, which rejects non-nominal data, sums the attribute
 * value counts and flags binary "0"/"1" attributes. computeFrequentConcepts is the entry point: it
 * fills frequentConceptsByLength level by level through computeLength1FrequentConcepts,
 * aprioriGeneration and removeInfrequentConcepts. It then flattens the levels into
 * frequentConcepts and stores each concept's matching instance indices in
 * frequentConceptsExtensionInInteger. adjustID separately cuts the instances down to a given set
 * of IDs and writes the result to a new ARFF file.
 */
package quariria.datamodel.informationsystem;

import quariria.common.SimpleTool;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instances;

/**
 * This is the nominal information system.
 */

public class NominalInformationSystem extends RoughInformationSystem {

    /**
     * For serialization
     */
    private static final long serialVersionUID = 3450888522236805637L;

    /**
     * Some constants.
     */
    public static final int MAX_CONCEPTS = 50000;
    /**
     * Sizes the per-length arrays, so levels run from index 0 to 99.
     */
    public static final int MAX_CONCEPT_LENGTH = 100;

    /**
     * The total number of values of all attributes.
     */
    int totalAttributeValues;

    /**
     * The frequent concepts.
     */
    Concept frequentConcepts[]; // The frequent concepts
    /**
     * Set to null in initialize and not filled anywhere in this class.
     */
    boolean conceptsRelationshipMatrix[][]; // The relationship matrix
    /**
     * Row i holds the ascending indices of the instances matched by frequentConcepts[i], so rows
     * line up with frequentConcepts.
     */
    int frequentConceptsExtensionInInteger[][];
    // The extension of frequent
    // concepts, in integer array

    Concept frequentConceptsByLength[][]; // All the frequent concepts, ordered
    // by length.
    int frequentConceptsSizes[]; // The number of frequent concepts with certain
    // length
    int maximalConceptLength; // The concepts with this length and all the

    // shorter ones are all frequent concepts.
    private boolean scaled; // Whether this information system is scaled.
    /**
     * Parallel to the attributes; an entry is true only when the attribute has exactly the two
     * values "0" and "1", in that order.
     */
    private boolean scaledAttributes[]; // If the attribute is scaled to
                                           // 0 and 1

    public static final int APRIORI = 0;
    /**
     * APRIORI and FPGROWTH are the selector values accepted by computeFrequentConcepts.
     */
    public static final int FPGROWTH = 1;

    /**
     * Constructors.
     * @param paraReader Reader
     * @throws IOException
     * @throws Exception
     */
    public NominalInformationSystem(Reader paraReader) throws IOException,
            Exception {
        // Every constructor calls initialize after super, so non-nominal data always raises an
        // exception before any mining field is used.
        super(paraReader);
        initialize();
    }

    public NominalInformationSystem(Instances paraDataset) throws Exception {
        super(paraDataset);
        initialize();
    }

    public NominalInformationSystem(Instances paraDataset, int paraCapacity)
            throws Exception {
        super(paraDataset, paraCapacity);
        initialize();
    }

    public NominalInformationSystem(Instances paraSource, int paraFirst,
            int paraToCopy) throws Exception {
        super(paraSource, paraFirst, paraToCopy);
        initialize();
    }

    public NominalInformationSystem(String paraName, FastVector paraAttInfo,
            int paraCapacity) throws Exception {
        super(paraName, paraAttInfo, paraCapacity);
        initialize();
    }

    public NominalInformationSystem(NominalInformationSystem paraDataset,
            boolean[] paraSelectedAttributes) throws Exception {
        super(paraDataset);
        // From the back, so the indices still to visit do not move.
        for (int i = paraSelectedAttributes.length - 1; i >= 0; i--) {
            if (!paraSelectedAttributes[i]) {
                super.deleteAttributeAt(i);
            } // Of if
        } // Of for i
        resetNumberOfAttributes();
        initialize();
    }

    /**
     * Initialize.
     */
    private void initialize() throws Exception {

        // Checked before any counting, so the code below can treat each instance value as an index
        // into its attribute's values.
        if (!isNominal()) {
            throw new Exception(
                    "Error occurred while initializing the NominalInformationSystem.\r\n   "
                            + "Some data are not nominal.");
        } // Of if

        frequentConcepts = null;
        conceptsRelationshipMatrix = null;

        // Step 1. Compute totalAttributeValues
        totalAttributeValues = 0;
        // The sum is the most length-1 concepts there can be, one per attribute value, so it sizes
        // the candidate array in computeLength1FrequentConcepts.
        for (int i = 0; i < numberOfAttributes; i++) {
            totalAttributeValues += attribute(i).numValues();
        } // Of for i

        // Step 2. Determine the scaled attributes.
        scaledAttributes = new boolean[numberOfAttributes];
        int numberOfScaledAttributes = 0;
        for (int i = 0; i < numberOfAttributes; i++) {
            scaledAttributes[i] = false;
            // For example, an attribute with values {"0","1"} is flagged, while {"1","0"} or
            // {"no","yes"} is not.
            if (attribute(i).numValues() == 2
                    && attribute(i).value(0).equals("0")
                    && attribute(i).value(1).equals("1")) {
                scaledAttributes[i] = true;
                numberOfScaledAttributes++;
            } // Of if
        } // Of for i
        System.out.println(numberOfAttributes + " attributes, "
                + numberOfScaledAttributes + " scaled attributes.");
    }// Of initialize

    /**
     * Adjust the ID according to the given attribute.
     */
    public boolean adjustID(Attribute paraID) throws Exception {
        // Attribute 0 is treated as the ID attribute in every step of this method.
        Attribute thisID = attribute(0);
        if (!thisID.isNominal()) {
            throw new Exception(
                    "Error occurred in NominalInformationSystem.adjustID,\r\n"
                            + "the information system does not contain an ID attribute.");
        } // Of if

        if (!paraID.isNominal()) {
            throw new Exception(
                    "Error occurred in NominalInformationSystem.adjustID,\r\n"
                            + "the given attribute is not ID.");
        } // Of if

        // A subset cannot have more values than its superset, so this early exit comes before the
        // costlier membership check.
        if (thisID.numValues() < paraID.numValues()) {
            throw new Exception(
                    "Error occurred in NominalInformationSystem.adjustID,\r\n"
                            + "the given attribute contains more IDs, cannot adjust.");
        } // Of if

        // Step 1. Check whether paraID is subset of this ID
        boolean tempInside = false;
        // Each paraID value is searched for by string equality among this ID's values; the first
        // value not found aborts the method.
        for (int i = 0; i < paraID.numValues(); i++) {
            tempInside = false;
            for (int j = 0; j < thisID.numValues(); j++) {
                if (thisID.value(j).equals(paraID.value(i))) {
                    tempInside = true;
                    break;
                } // Of if
            } // Of for j

            if (!tempInside) {
                throw new Exception(
                        "Error occurred in NominalInformationSystem.adjustID,\r\n"
                                + paraID.value(i)
                                + " does not appear in this information system.");
            } // Of if
        } // Of for i

        // Every paraID value is now known to be present, so an equal count means nothing would be
        // deleted; no file is written and false is returned.
        if (paraID.numValues() == thisID.numValues()) {
            // Do not adjust
            return false;
        } // Of if

        // Step 2. Delete the instances whose IDs are not in paraID
        System.out
                .println("NominalInformationSystem.adjustID, Basic check finished.");
        System.out.println("Before adjusting, there are " + numInstances()
                + " instances.");

        // Here the loop runs the other way: each of this ID's values is checked against paraID,
        // and the ones not found mark instances for removal.
        for (int i = 0; i < thisID.numValues(); i++) {
            tempInside = false;
            for (int j = 0; j < paraID.numValues(); j++) {
                if (thisID.value(i).equals(paraID.value(j))) {
                    tempInside = true;
                    break;
                } // Of if
            } // Of for j

            if (!tempInside) {
                System.out.print("\t" + i);
                // Delete the instances with ID i
                for (int k = numInstances() - 1; k >= 0; k--) {
                    // An instance stores the index of its nominal value, so it is compared with
                    // the index i and not with the string. The index k runs downward, so deleting
                    // instance k does not move the instances not yet visited.
                    if (instance(k).value(0) == i) {
                        delete(k);
                    } // Of if
                } // Of for k
            } // Of if
        } // Of for i

        System.out.println("\r\nNow there are " + numInstances()
                + " instances left.");

        // Step 3. Save the adjusted data.
        String newFilename = arffFilename.substring(0,
                arffFilename.length() - 5)
                + "_ad.arff";
        // newFilename drops the last five characters of arffFilename, assumed to be ".arff", and
        // adds "_ad.arff"; for example, "data/x.arff" becomes "data/x_ad.arff".
        File tempFile = new File(newFilename);
        try {
            // Any old file is removed first because RandomAccessFile in "rw" mode does not
            // truncate, so a longer old file would keep its trailing bytes.
            tempFile.delete();
        } catch (Exception ee) {
        }
        RandomAccessFile outputFile = new RandomAccessFile(newFilename, "rw");
        // writeBytes writes only the low byte of each char, so the text is converted by
        // SimpleTool.UNICODEToGB2312 before writing.
        outputFile.writeBytes(SimpleTool.UNICODEToGB2312(getArffSource()));
        outputFile.close();

        // Now it is adjusted.
        return true;
    }//Of adjustID

    /**
     * Scaled or not.
     */
    public void setScaled(boolean paraScaled) {
        // Read only by computeLength1FrequentConcepts, so it must be set before
        // computeFrequentConcepts is called to have any effect.
        scaled = paraScaled;
    }// Of setScaled

    /**
     * Get the set of objects that contains the concept.
     * @param paraConcept the concept.
     * @return the extension of the concept.
     */
    public boolean[] extensionInBooleanArray(Concept paraConcept) {
        // Position i mirrors instance i; for example, with six instances and matches at 1 and 4,
        // the result is {false,true,false,false,true,false}.
        boolean[] tempExtension = new boolean[numInstances()];

        for (int i = 0; i < numInstances(); i++) {
            if (paraConcept.matches(instance(i))) {
                tempExtension[i] = true;
            } // Of if
            else {
                tempExtension[i] = false;
            } // Of if
        }// Of for i

        return tempExtension;
    }// Of extensionInBooleanArray

    /**
     * Get the set of objects that contains the concept.
     * @param paraConcept the concept.
     * @return the extension of the concept.
     */
    public int[] extensionInIntegerArray(Concept paraConcept) {
        // The first pass packs the matching indices into a buffer as long as the instance count;
        // for the example above it holds 1 and 4 followed by unused slots.
        int[] tempExtension = new int[numInstances()];

        int numberOfObjects = 0;
        for (int i = 0; i < numInstances(); i++) {
            if (paraConcept.matches(instance(i))) {
                tempExtension[numberOfObjects] = i;
                numberOfObjects++;
            } // Of if
        }// Of for i

        // Get the accurate array
        int[] returnArray = new int[numberOfObjects];
        // Copying into an array of exactly numberOfObjects gives {1,4}; if nothing matches, an
        // empty array is returned.
        for (int i = 0; i < numberOfObjects; i++) {
            returnArray[i] = tempExtension[i];
        } // Of for i

        return returnArray;
    }// Of extensionInIntegerArray

    /**
     * Frequent concept mining, using Apriori or FPgrowth.
     */
    public Concept[] computeFrequentConcepts(double paraSupportThreshold,
            int paraAlgorithm) throws Exception {

        // Both level arrays are reset on each call, so a second mining run does not mix its levels
        // with an earlier one.
        frequentConceptsByLength = new Concept[MAX_CONCEPT_LENGTH][];
        frequentConceptsSizes = new int[MAX_CONCEPT_LENGTH];

        // Any selector other than APRIORI or FPGROWTH throws before any result field is replaced.
        switch (paraAlgorithm) {
            case NominalInformationSystem.APRIORI:
                computeFrequentConceptsApriori(paraSupportThreshold);
                break;

            case NominalInformationSystem.FPGROWTH:
                computeFrequentConceptsFpgrowth(paraSupportThreshold);
                break;

            default:
                throw new Exception(
                        "Exception occurred in NominalInformationSystem.computeFrequentConcepts(),\r\n"
                                + "The algorithm " + paraAlgorithm
                                + " is not supported.");
        } // Of switch

        // Now copy the data from the temporary array to the result arrays.
        int totalConcepts = 0;
        // maximalConceptLength is the highest level index the miner reached, and a level may be
        // empty. Index i holds concepts of length i+1.
        for (int i = 0; i <= maximalConceptLength; i++) {
            totalConcepts += frequentConceptsSizes[i];
        } // Of for i

        frequentConcepts = new Concept[totalConcepts];
        int tempIndex = 0;
        for (int i = 0; i <= maximalConceptLength; i++) {
            for (int j = 0; j < frequentConceptsSizes[i]; j++) {
                frequentConcepts[tempIndex] = frequentConceptsByLength[i][j];
                tempIndex++;
            } // Of for j
        } // Of for i

        // Extensions are computed only after the flat array is built, so their row order follows
        // frequentConcepts.
        computeFrequentConceptsExtension();

        return frequentConcepts;
    }// Of computeFrequentConcepts

    /**
     * Frequent concept mining, using Apriori
     */
    protected Concept[] computeFrequentConceptsApriori(
            double paraSupportThreshold) throws Exception {
        // Initialize counters.
        int currentLevelNumConcepts = -1;
        // currentLevel is the index of the next level to build, and that level holds concepts of
        // length currentLevel+1.
        int currentLevel = 1;

        // Level 0, the concepts with length 1.
        frequentConceptsByLength[0] = computeLength1FrequentConcepts(paraSupportThreshold);
        frequentConceptsSizes[0] = frequentConceptsByLength[0].length;
        currentLevelNumConcepts = frequentConceptsByLength[0].length;
        // Mining stops when the last level is empty, since no longer concept can then be frequent.
        // It also stops when the level index reaches the attribute count.
        while ((currentLevelNumConcepts > 0)
                && (currentLevel != numberOfAttributes)) {
            // Updated before the new level is built, so after the loop it is the index of the last
            // level attempted, even when that level ended up empty.
            maximalConceptLength = currentLevel;

            // Step 1. Generate candidate frequent concepts using apriori
            // algorithm.
            Concept[] candidateConcepts = aprioriGeneration(currentLevel);

            // Step 2. Remove infrequent concepts
            frequentConceptsByLength[currentLevel] = removeInfrequentConcepts(
                    candidateConcepts, paraSupportThreshold);
            frequentConceptsSizes[currentLevel] = frequentConceptsByLength[currentLevel].length;

            // Step 3. Update evidence
            currentLevelNumConcepts = frequentConceptsByLength[currentLevel].length;
            currentLevel++;
        } // Of while

        // Return result, an array that consists of all frequent concepts.
        int numFrequentConcepts = 0;
        // Levels 0 to currentLevel-1 are exactly the levels that were filled, so this count
        // matches the flattened array built next.
        for (int i = 0; i < currentLevel; i++) {
            numFrequentConcepts += frequentConceptsSizes[i];
        } // Of for i

        frequentConcepts = new Concept[numFrequentConcepts];
        int tempCounter = 0;
        for (int i = 0; i < currentLevel; i++) {
            for (int j = 0; j < frequentConceptsSizes[i]; j++) {
                frequentConcepts[tempCounter] = frequentConceptsByLength[i][j];
                tempCounter++;
            }// Of for j
        }// Of for i

        return frequentConcepts;
    }// Of computeFrequentConceptsApriori

    /**
     * Compute 1-length frequent concepts
     */
    protected Concept[] computeLength1FrequentConcepts(double paraSupportThreshold) {
        // Step 1. Count.
        Concept[] tempConcepts;
        // Sized to the total count of attribute values, because each attribute value produces at
        // most one length-1 concept.
        tempConcepts = new Concept[totalAttributeValues];

        int tempNumConcepts = 0;
        Concept tempConcept;
        for (int i = 0; i < numberOfAttributes; i++) {
            String tempAttributeName = attribute(i).name();

            // A flagged binary attribute only yields a concept for the value "1" when scaling is
            // on. Unscaled data, or unflagged attributes, go through the general per-value count
            // below.
            if (scaled && scaledAttributes[i]) {
                // Scaled attribute, only need to compute the true value.
                int tempCounter = 0;
                for (int j = 0; j < numInstances(); j++) {
                    if ((int) (instance(j).value(i)) == 1) {
                        tempCounter++;
                    } // Of if
                } // Of for j

                // Too few support
                if ((0.0 + tempCounter) / numInstances() < paraSupportThreshold) {
                    continue;
                } // Of if

                // For example, with 10 instances and a threshold of 0.3, a count of 2 gives 0.2
                // and is skipped, while a count of 3 is kept. A kept concept is built with value
                // index 1 and value string "1".
                int[] tempIndexArray = new int[1];
                tempIndexArray[0] = i;

                String[] tempNameArray = new String[1];
                tempNameArray[0] = tempAttributeName;

                int[] tempValueIntArray = new int[1];
                tempValueIntArray[0] = 1;

                String[] tempValueArray = new String[1];
                tempValueArray[0] = "1";

                try {
                    tempConcept = new Concept(tempIndexArray, tempNameArray,
                            tempValueIntArray, tempValueArray);
                    tempConcept.setCoverage((0.0 + tempCounter) / numInstances());
                } // Of try
                catch (Exception ee) {
                    tempConcept = null;
                } // Of catch

                tempConcepts[tempNumConcepts] = tempConcept;
                tempNumConcepts++;
            } // Of if
            else {
                // Count the number of each value of this attribute.
                int tempNumValues = attribute(i).numValues();
                int[] tempCounters = new int[tempNumValues];
                for (int j = 0; j < tempNumValues; j++) {
                    tempCounters[j] = 0;
                } // Of for j

                for (int j = 0; j < numInstances(); j++) {
                    int valueIndex = (int) instance(j).value(i);
                    tempCounters[valueIndex]++;
                } // Of for j

                // Each value index j is checked on its own, so one attribute may add several
                // length-1 concepts, or none. The coverage it gets is the fraction of instances
                // whose value index equals j.
                for (int j = 0; j < tempNumValues; j++) {
                    // Too few support
                    if ((0.0 + tempCounters[j]) / numInstances() < paraSupportThreshold) {
                        continue;
                    } // Of if

                    int[] tempIndexArray = new int[1];
                    tempIndexArray[0] = i;

                    String[] tempNameArray = new String[1];
                    tempNameArray[0] = attribute(i).name();

                    int[] tempValueIntArray = new int[1];
                    tempValueIntArray[0] = j;

                    String[] tempValueArray = new String[1];
                    tempValueArray[0] = attribute(i).value(j);

                    try {
                        tempConcept = new Concept(tempIndexArray,
                                tempNameArray, tempValueIntArray, tempValueArray);
                        tempConcept.setCoverage((0.0 + tempCounters[j])
                                / numInstances());
                    } // Of try
                    catch (Exception ee) {
                        tempConcept = null;
                    } // Of catch

                    tempConcepts[tempNumConcepts] = tempConcept;
                    tempNumConcepts++;
                } // Of for j
            } // Of if
        } // Of for i

        // Step 2. Copy
        Concept[] resultConcepts = new Concept[tempNumConcepts];
        for (int i = 0; i < tempNumConcepts; i++) {
            resultConcepts[i] = tempConcepts[i];
        } // Of for i

        return resultConcepts;
    }// Of computeLength1FrequentConcepts

    /**
     * Remove the infrequent concepts from paraConcepts.
     */
    protected Concept[] removeInfrequentConcepts(Concept[] paraConcepts,
            double paraSupportThreshold) {
        int numConcepts = paraConcepts.length;

        // Count the number of match of every concept.
        int[] matchArray = new int[numConcepts];
        for (int i = 0; i < numConcepts; i++) {
            matchArray[i] = 0;
        } // Of for i

        // Count now
        for (int i = 0; i < numInstances(); i++) {
            // Each candidate is tested against every instance, so the cost is the number of
            // instances times the number of candidates.
            for (int j = 0; j < paraConcepts.length; j++) {
                if (paraConcepts[j].matches(instance(i))) {
                    matchArray[j]++;
                } // Of if
            } // Of for j
        } // Of for i

        // Remove the infrequent concepts
        int numFrequentConcepts = 0;
        boolean[] containArray = new boolean[numConcepts];
        for (int i = 0; i < numConcepts; i++) {
            containArray[i] = false;
            // The threshold is inclusive; for example, 5 matches out of 20 instances with a
            // threshold of 0.25 gives 0.25 and is kept.
            if ((0.0 + matchArray[i]) / numInstances() >= paraSupportThreshold) {
                numFrequentConcepts++;
                containArray[i] = true;
            } // Of if
        } // Of for i

        Concept[] frequentConcepts = new Concept[numFrequentConcepts];
        int counter = 0;
        for (int i = 0; i < numConcepts; i++) {
            if (containArray[i]) {
                frequentConcepts[counter] = paraConcepts[i];
                // The kept Concept objects themselves are given their coverage, so the candidates
                // passed in are changed by this call.
                frequentConcepts[counter]
                        .setCoverage((0.0 + matchArray[i]) / numInstances());
                counter++;
            } // Of if
        } // Of for i

        return frequentConcepts;
    }// OF removeInfrequentConcepts

    /**
     * Frequent concept mining, using Apriori to generate candidate concepts of
     * current level.
     * @param paraLevel the level of the final result.
     * @return an array of all the concepts.
     */
    protected Concept[] aprioriGeneration(int paraLevel) throws Exception {
        // Candidates for level paraLevel are joined only from concepts at level paraLevel-1, so
        // that level must already be filled and sized.
        int lastLevel = paraLevel - 1;

        // This should be large enough.
        Concept[] tempFrequentConcepts = new Concept[MAX_CONCEPTS];
        int numFrequentConcepts = 0;

        Concept tempConcept;
        // Each unordered pair i<j of the previous level is tried once.
        for (int i = 0; i < frequentConceptsSizes[lastLevel] - 1; i++) {
            for (int j = (i + 1); j < frequentConceptsSizes[lastLevel]; j++) {
                // Step 1. Join
                tempConcept = frequentConceptsByLength[lastLevel][i]
                        .incrementalJoin(frequentConceptsByLength[lastLevel][j]);

                // incrementalJoin returns null for pairs it cannot join. A joined concept is then
                // dropped if hasInfrequentSubset finds that it has a subset not among the previous
                // level's frequent concepts.
                if (tempConcept == null) {
                    // Cannot be joined, continue loop.
                    continue;
                } // Of if

                // Step 2. Use Apriori algorithm
                if (tempConcept
                        .hasInfrequentSubset(frequentConceptsByLength[lastLevel])) {
                    continue;
                } // Of if

                // Step 3. Skip duplicates.
                boolean duplicate = false;
                // Different pairs can join into the same concept, so the list found so far is
                // searched linearly with equals, and the cost grows with the square of the
                // candidate count.
                for (int k = 0; k < numFrequentConcepts; k++) {
                    if (tempFrequentConcepts[k].equals(tempConcept)) {
                        duplicate = true;
                        break;
                    } // Of if
                } // Of for k

                // Really new
                if (!duplicate) {
                    // Writing past MAX_CONCEPTS slots raises ArrayIndexOutOfBoundsException, which
                    // is turned into an exception reporting the level and asking for a higher
                    // threshold.
                    try {
                        tempFrequentConcepts[numFrequentConcepts] = tempConcept;
                        numFrequentConcepts++;
                    } // Of try
                    catch (ArrayIndexOutOfBoundsException ee) {
                        throw new Exception(
                                "The support threshold is too low.\r\n"
                                        + "There are more than " + MAX_CONCEPTS
                                        + " frequent concepts with length "
                                        + paraLevel + "\r\n" + ee);
                    } // Of catch
                } // Of if
            } // Of for j
        } // Of for i

        // Copy
        Concept[] candidateConcepts = new Concept[numFrequentConcepts];
        for (int i = 0; i < numFrequentConcepts; i++) {
            candidateConcepts[i] = tempFrequentConcepts[i];
        } // Of for i

        return candidateConcepts;
    }// Of aprioriGeneration

    /**
     * Frequent concept mining, using fpgrowth.
     * @param paraSupportThreshold support threshold.
     * @return an array of all the concepts.
     */
    protected Concept[] computeFrequentConceptsFpgrowth(
            double paraSupportThreshold) {
        // Clears frequentConcepts and returns null, so no frequent concepts are produced on this
        // path.
        frequentConcepts = null;

        System.out.println("Fpgrowth currently unsupport.");

        return frequentConcepts;
    }// Of computeFrequentConceptsFpgrowth

    /**
     * Compute the extension of the frequent concepts.
     * @return the extensions.
     */
    protected int[][] computeFrequentConceptsExtension() throws Exception {

        // Must follow a mining run; before one, frequentConcepts is still null from initialize.
        if (frequentConcepts == null) {
            throw new Exception(
                    "Error occurred in NominalInformationSystem.computeFrequentConceptsExtension.\r\nFrequent concepts not obtained yet.");
        } // Of if

        int tempNumber = frequentConcepts.length;
        frequentConceptsExtensionInInteger = new int[tempNumber][];
        // Each row is computed by a full scan of the instances through extensionInIntegerArray, so
        // the total cost is the concept count times the instance count.
        for (int i = 0; i < tempNumber; i++) {
            frequentConceptsExtensionInInteger[i] = extensionInIntegerArray(frequentConcepts[i]);
        } // Of for i

        return frequentConceptsExtensionInInteger;
    }// Of computeFrequentConceptsExtension

    /**
     * Get the extension of the frequent concepts.
     * @return frequentConceptsExtensionInInteger
     */
    public int[][] getFrequentConceptsExtension() {
        // Returns null until computeFrequentConceptsExtension has run, and is replaced on each
        // later mining run.
        return frequentConceptsExtensionInInteger;
    }// Of getFrequentConceptsExtension

    /**
     * Output all the frequent concepts as a string. This may be too long.
     * @return the result.
     */
    public String allFrequentConceptsToString() {
        // Returns a notice instead of throwing when no mining has run yet.
        if (frequentConcepts == null) {
            return "Frequent concepts not obtained yet.";
        } // Of if

        String resultString = frequentConcepts.length + " freqent concepts:";
        // Each concept is added on its own line using its toString.
        for (int i = 0; i < frequentConcepts.length; i++) {
            resultString += "\r\n" + frequentConcepts[i];
        } // Of for i

        return resultString;
    }// Of allFrequentConceptsToString

    /**
     * Delete an attribute.
     */
    @Override
    public void deleteAttributeAt(int paraIndex) {
        // The parent removes the attribute's data; scaledAttributes is then rebuilt one entry
        // shorter by copying the old entries around paraIndex.
        super.deleteAttributeAt(paraIndex);

        boolean[] tempScaledAttributes = scaledAttributes;
        scaledAttributes = new boolean[tempScaledAttributes.length - 1];
        for (int i = 0; i < tempScaledAttributes.length - 1; i++) {
            scaledAttributes[i] = tempScaledAttributes[i < paraIndex ? i : i + 1];
        } // Of for i
    }// Of deleteAttributeAt

    /**
     * Return the basic information.
     */
    @Override
    public String toString() {
        String reportString = "This is a nominal information system.\r\n";
        reportString += super.toString();

        return reportString;
    }// Of toString

    /**
     * Test the class.
     */
    public static void main(String args[]) {

        // Builds a Concept with its no-argument constructor and prints it, without loading any
        // dataset.
        Concept concept1 = new Concept();

        System.out.println(concept1.toString());

    }// Of main

}
