/*
 * Holds the relation of a many-to-many entity relation system as a boolean matrix: row i stands
 * for instance i of the first set and column j for instance j of the second. The matrix comes
 * either from an ARFF whose {0,1} attributes are the second set's instances, or from ID files,
 * where each instance of a third set names one related pair by the IDs in attribute 0 of the first
 * and second sets. The checks take extensions, ascending arrays of instance indices, X of the
 * first set and Y of the second, and count every cell they read in Common.computationTime.
 */
package quariria.datamodel.informationsystem;

import quariria.common.Common;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;

import weka.core.Instances;

/**
 * The relation between two information systems.
 */
public class BooleanInformationSystem extends RoughInformationSystem {

    /**
     * For serialization
     */
    private static final long serialVersionUID = 5280356187764420763L;

    /**
     * The relation matrix.
     */
    boolean[][] relationMatrix;

    /**
     * Read the relation matrix from an ARFF reader.
     * @param paraReader the reader.
     * @throws IOException if the data cannot be read.
     */
    public BooleanInformationSystem(Reader paraReader) throws IOException {
        super(paraReader);
        relationMatrix = readMatrix();
    }// Of the first constructor

    /**
     * Read the relation matrix from an ARFF reader, checking its size.
     * @param paraReader the reader.
     * @param paraRows the number of instances of the first set.
     * @param paraColumns the number of instances of the second set.
     * @throws Exception if the data cannot be read or the size differs.
     */
    public BooleanInformationSystem(Reader paraReader, int paraRows,
            int paraColumns) throws Exception {
        this(paraReader);
        if ((numInstances() != paraRows) || (numAttributes() != paraColumns)) {
            throw new Exception(
                    "Error occurred in BooleanInformationSystem(): \r\n"
                            + "the relation is " + numInstances() + " * "
                            + numAttributes() + ", while " + paraRows + " * "
                            + paraColumns + " is expected.");
        } // Of if
    }// Of the second constructor

    /**
     * Take the relation matrix from the given data.
     * @param paraDataset the data.
     */
    public BooleanInformationSystem(Instances paraDataset) {
        super(paraDataset);
        relationMatrix = readMatrix();
    }// Of the third constructor

    /**
     * Build the relation from IDs.
     * @param paraFirstSet the first set, with its IDs in attribute 0.
     * @param paraSecondSet the second set, with its IDs in attribute 0.
     * @param paraThirdSet the related pairs: a first ID and a second ID.
     * @throws Exception if an ID is not found.
     */
    public BooleanInformationSystem(NominalInformationSystem paraFirstSet,
            NominalInformationSystem paraSecondSet,
            NominalInformationSystem paraThirdSet) throws Exception {
        super(paraThirdSet);
        HashMap<String, Integer> tempFirstIndices = indicesOfIDs(paraFirstSet);
        HashMap<String, Integer> tempSecondIndices = indicesOfIDs(paraSecondSet);

        relationMatrix = new boolean[paraFirstSet.numInstances()][paraSecondSet
                .numInstances()];
        for (int i = 0; i < numInstances(); i++) {
            Integer tempRow = tempFirstIndices.get(instance(i).stringValue(0));
            Integer tempColumn = tempSecondIndices.get(instance(i).stringValue(1));
            if ((tempRow == null) || (tempColumn == null)) {
                throw new Exception(
                        "Error occurred in BooleanInformationSystem(): \r\n"
                                + "the pair " + instance(i)
                                + " has an ID that is not found.");
            } // Of if
            relationMatrix[tempRow][tempColumn] = true;
        } // Of for i
    }// Of the fourth constructor

    /**
     * Map each ID to its instance index.
     * @param paraSet the set with its IDs in attribute 0.
     * @return the map.
     */
    private static HashMap<String, Integer> indicesOfIDs(Instances paraSet) {
        HashMap<String, Integer> tempIndices = new HashMap<String, Integer>();
        for (int i = 0; i < paraSet.numInstances(); i++) {
            tempIndices.put(paraSet.instance(i).stringValue(0), i);
        } // Of for i

        return tempIndices;
    }// Of indicesOfIDs

    /**
     * Read the matrix from the data: a cell is true where the value is "1".
     * @return the matrix.
     */
    private boolean[][] readMatrix() {
        boolean[][] tempMatrix = new boolean[numInstances()][numAttributes()];
        for (int i = 0; i < numInstances(); i++) {
            for (int j = 0; j < numAttributes(); j++) {
                tempMatrix[i][j] = instance(i).stringValue(j).equals("1");
            } // Of for j
        } // Of for i

        return tempMatrix;
    }// Of readMatrix

    /**
     * Get the relation matrix.
     * @return the matrix.
     */
    public boolean[][] getRelationMatrix() {
        return relationMatrix;
    }// Of getRelationMatrix

    /**
     * Read one cell.
     * @param paraRow the instance of the first set.
     * @param paraColumn the instance of the second set.
     * @return whether they are related.
     */
    private boolean related(int paraRow, int paraColumn) {
        Common.computationTime++;
        return relationMatrix[paraRow][paraColumn];
    }// Of related

    /**
     * The number of instances of Y related to x.
     * @param paraRow x.
     * @param paraExtensionY Y.
     * @return |R(x) and Y|.
     */
    private int numberOfRelated(int paraRow, int[] paraExtensionY) {
        int tempCount = 0;
        for (int j = 0; j < paraExtensionY.length; j++) {
            if (related(paraRow, paraExtensionY[j])) {
                tempCount++;
            } // Of if
        } // Of for j

        return tempCount;
    }// Of numberOfRelated

    /**
     * Whether x is related to at least the given share of Y.
     * @param paraRow x.
     * @param paraExtensionY Y.
     * @param paraTargetConfidence the share.
     * @return the answer.
     */
    private boolean relatedWithTargetConfidence(int paraRow,
            int[] paraExtensionY, double paraTargetConfidence) {
        return numberOfRelated(paraRow, paraExtensionY) >= paraTargetConfidence
                * paraExtensionY.length;
    }// Of relatedWithTargetConfidence

    /**
     * Whether every x in X is related to every y in Y.
     * @param paraExtensionX X.
     * @param paraExtensionY Y.
     * @return the answer.
     */
    public boolean inRelation(int[] paraExtensionX, int[] paraExtensionY) {
        for (int i = 0; i < paraExtensionX.length; i++) {
            for (int j = 0; j < paraExtensionY.length; j++) {
                if (!related(paraExtensionX[i], paraExtensionY[j])) {
                    return false;
                } // Of if
            } // Of for j
        } // Of for i

        return true;
    }// Of inRelation

    /**
     * The instances of the second set related to every x in X.
     * @param paraExtensionX X.
     * @return their indices, ascending.
     */
    public int[] lowerApproximation(int[] paraExtensionX) {
        int[] tempArray = new int[relationMatrix[0].length];
        int tempCount = 0;
        for (int j = 0; j < tempArray.length; j++) {
            boolean tempAll = true;
            for (int i = 0; i < paraExtensionX.length; i++) {
                if (!related(paraExtensionX[i], j)) {
                    tempAll = false;
                    break;
                } // Of if
            } // Of for i
            if (tempAll) {
                tempArray[tempCount] = j;
                tempCount++;
            } // Of if
        } // Of for j

        return Arrays.copyOf(tempArray, tempCount);
    }// Of lowerApproximation

    /**
     * The instances of the first set related to every y in Y.
     * @param paraExtensionY Y.
     * @return their indices, ascending.
     */
    public int[] reverseLowerApproximation(int[] paraExtensionY) {
        return reverseLowerApproximation(paraExtensionY, 1);
    }// Of reverseLowerApproximation

    /**
     * The instances x of the first set with |R(x) and Y| at least paraTargetConfidence * |Y|.
     * @param paraExtensionY Y.
     * @param paraTargetConfidence the share of Y.
     * @return their indices, ascending.
     */
    public int[] reverseLowerApproximation(int[] paraExtensionY,
            double paraTargetConfidence) {
        int[] tempArray = new int[relationMatrix.length];
        int tempCount = 0;
        for (int i = 0; i < tempArray.length; i++) {
            if (relatedWithTargetConfidence(i, paraExtensionY, paraTargetConfidence)) {
                tempArray[tempCount] = i;
                tempCount++;
            } // Of if
        } // Of for i

        return Arrays.copyOf(tempArray, tempCount);
    }// Of reverseLowerApproximation

    /**
     * Whether at least paraSourceConfidence * |X| of the x in X are related to all of Y.
     * @param paraExtensionX X.
     * @param paraExtensionY Y.
     * @param paraSourceConfidence the share of X.
     * @return the answer.
     */
    public boolean inRelationWithSourceConfidence(int[] paraExtensionX,
            int[] paraExtensionY, double paraSourceConfidence) {
        return sourceConfidenceSatisfiedForPartialMatch(paraExtensionX,
                paraExtensionY, paraSourceConfidence, 1);
    }// Of inRelationWithSourceConfidence

    /**
     * Whether every x in X is related to at least paraTargetConfidence * |Y| of Y.
     * @param paraExtensionX X.
     * @param paraExtensionY Y.
     * @param paraTargetConfidence the share of Y.
     * @return the answer.
     */
    public boolean inRelationWithTargetConfidence(int[] paraExtensionX,
            int[] paraExtensionY, double paraTargetConfidence) {
        for (int i = 0; i < paraExtensionX.length; i++) {
            if (!relatedWithTargetConfidence(paraExtensionX[i], paraExtensionY,
                    paraTargetConfidence)) {
                return false;
            } // Of if
        } // Of for i

        return true;
    }// Of inRelationWithTargetConfidence

    /**
     * The least share of Y related to an x in X.
     * @param paraExtensionX X.
     * @param paraExtensionY Y.
     * @return the least |R(x) and Y| / |Y|.
     */
    public double computeTargetConfidenceForRightPartialMatch(
            int[] paraExtensionX, int[] paraExtensionY) {
        int tempLeast = paraExtensionY.length;
        for (int i = 0; i < paraExtensionX.length; i++) {
            tempLeast = Math.min(tempLeast,
                    numberOfRelated(paraExtensionX[i], paraExtensionY));
        } // Of for i

        return (0.0 + tempLeast) / paraExtensionY.length;
    }// Of computeTargetConfidenceForRightPartialMatch

    /**
     * The number of x in X related to at least paraTargetConfidence * |Y| of Y.
     * @param paraExtensionX X.
     * @param paraExtensionY Y.
     * @param paraTargetConfidence the share of Y.
     * @return the number.
     */
    private int numberOfSourcesForPartialMatch(int[] paraExtensionX,
            int[] paraExtensionY, double paraTargetConfidence) {
        int tempCount = 0;
        for (int i = 0; i < paraExtensionX.length; i++) {
            if (relatedWithTargetConfidence(paraExtensionX[i], paraExtensionY,
                    paraTargetConfidence)) {
                tempCount++;
            } // Of if
        } // Of for i

        return tempCount;
    }// Of numberOfSourcesForPartialMatch

    /**
     * The share of X related to at least paraTargetConfidence * |Y| of Y.
     * @param paraExtensionX X.
     * @param paraExtensionY Y.
     * @param paraTargetConfidence the share of Y.
     * @return the source confidence.
     */
    public double computeSourceConfidenceForPartialMatch(int[] paraExtensionX,
            int[] paraExtensionY, double paraTargetConfidence) {
        return (0.0 + numberOfSourcesForPartialMatch(paraExtensionX,
                paraExtensionY, paraTargetConfidence)) / paraExtensionX.length;
    }// Of computeSourceConfidenceForPartialMatch

    /**
     * Whether the source confidence for a partial match is at least paraSourceConfidence.
     * @param paraExtensionX X.
     * @param paraExtensionY Y.
     * @param paraSourceConfidence the share of X.
     * @param paraTargetConfidence the share of Y.
     * @return the answer.
     */
    public boolean sourceConfidenceSatisfiedForPartialMatch(
            int[] paraExtensionX, int[] paraExtensionY,
            double paraSourceConfidence, double paraTargetConfidence) {
        return numberOfSourcesForPartialMatch(paraExtensionX, paraExtensionY,
                paraTargetConfidence) >= paraSourceConfidence
                * paraExtensionX.length;
    }// Of sourceConfidenceSatisfiedForPartialMatch

    /**
     * Repeat the rows paraTimes times in order, as the first set's instances are repeated.
     * @param paraTimes the number of copies.
     */
    public void extendRelation(int paraTimes) {
        int tempRows = relationMatrix.length;
        if (paraTimes <= 1) {
            return;
        } // Of if

        boolean[][] tempMatrix = new boolean[tempRows * paraTimes][];
        for (int i = 0; i < tempMatrix.length; i++) {
            tempMatrix[i] = relationMatrix[i % tempRows].clone();
        } // Of for i
        relationMatrix = tempMatrix;
    }// Of extendRelation

}// Of class BooleanInformationSystem
