/*
 * Represents a conjunction of attribute-value pairs and supports an Apriori-style search over such
 * conjunctions. Each pair is stored at one position across four parallel arrays: attribute index,
 * name, integer value and textual value. incrementalJoin merges two k-pair concepts into a
 * (k+1)-pair candidate. hasInfrequentSubset then checks whether that candidate can be pruned
 * against the known frequent concepts. superConceptEqual, equals and matches compare concepts with
 * each other or with a Weka Instance, and all of them assume the pairs are sorted by ascending
 * attribute index.
 */
package quariria.datamodel.informationsystem;

import quariria.common.SimpleTool;

import weka.core.Instance;

/**
 * A concept is a set of attribute-value pairs, with no expression of negation
 * or disjunction. Here, there is no access to datasets.
 */

public class Concept {

  /**
   * <code>length</code> Number of attribute values.
   */
  int length;

  /**
   * <code>attributeIndexArray</code> Indices of attributes
   */
  int[] attributeIndexArray;

  /**
   * <code>attributeNameArray</code> Names of attributes
   */
  String[] attributeNameArray;

  /**
   * <code>attributeValueIntArray</code> Values of attributes in a numeric view.
   */
  int[] attributeValueIntArray;

  /**
   * <code>attributeValueArray</code> Values of attributes in a textual view.
   */
  String[] attributeValueArray;

  /**
   * <code>support</code> support
   */
  int support;

  public int getSupport() {
    return support;
  }

  /**
   * Support is stored exactly as given; nothing in this class computes it.
   */
  public void setsSupport(int paraSupport) {
    support = paraSupport;
  }

  /**
   * <code>coverage</code> coverage
   */
  double coverage;

  public double getCoverage() {
    return coverage;
  }

  /**
   * Coverage is set from outside and is only read back here by toString.
   */
  public void setCoverage(double paraCoverage) {
    coverage = paraCoverage;
  }

  /**
   * Overloaded Constructor 1
   */
  public Concept() {
    // Leaves length at 0 and attributeNameArray null, so the arrays must be assigned before
    // joining, printing or comparing.
    attributeIndexArray = null;
    attributeValueIntArray = null;
    attributeValueArray = null;
  }// Of the first constructor

  /**
   * Overloaded Constructor 2
   */
  public Concept(int paraLength) {
    // Allocates empty slots for length pairs; incrementalJoin fills such a concept one slot at a
    // time.
    length = paraLength;
    attributeIndexArray = new int[length];
    attributeNameArray = new String[length];
    attributeValueIntArray = new int[length];
    attributeValueArray = new String[length];
  }// Of the second constructor

  /**
   * Constructor 3
   */
  public Concept(int[] paraIndices, String[] paraNames, int[] paraAttributeValuesInt,
      String[] paraValues) throws Exception{
    // The arrays are kept by reference and stay shared with the caller. Only the two value arrays
    // are checked against the indices; the names array is not. Indices should be ascending for the
    // join and comparison methods to work.
    length = paraIndices.length;
    if ((length == paraAttributeValuesInt.length) && (length == paraValues.length)) {
      attributeNameArray = paraNames;
      attributeIndexArray = paraIndices;
      attributeValueIntArray = paraAttributeValuesInt;
      attributeValueArray = paraValues;
    } else {
      throw new Exception("A concept should have equal length of attributes and values.");
    } // Of if
  }// Of the third constructor

  /**
   * Copy
   */
  public Concept(Concept paraConcept) {
    // Makes a deep copy, so later changes to either concept do not affect the other.
    length = paraConcept.length;
    attributeIndexArray = new int[length];
    for (int i = 0; i < length; i++) {
      attributeIndexArray[i] = paraConcept.attributeIndexArray[i];
    } // Of for i
    attributeNameArray = new String[length];
    // Names are copied only up to the shorter of the two lengths, and any remaining slots stay
    // null.
    if (paraConcept.attributeNameArray != null) {
      for (int i = 0; i < length && i < paraConcept.attributeNameArray.length; i++) {
        attributeNameArray[i] = paraConcept.attributeNameArray[i];
      } // Of for i
    } // Of if
    attributeValueIntArray = new int[length];
    for (int i = 0; i < length; i++) {
      attributeValueIntArray[i] = paraConcept.attributeValueIntArray[i];
    } // Of for i
    attributeValueArray = new String[length];
    for (int i = 0; i < length; i++) {
      attributeValueArray[i] = new String(paraConcept.attributeValueArray[i]);
    } // Of for i
  }// Of Constructor

  /**
   * Incremental join. Try to join two concepts with the same length that agree
   * on all but one attribute each. The attributes are merged in the order of
   * their indices.
   * 
   * @param paraConcept
   *          Another concept.
   * @return The joined concept. Null if they can not be joined.
   */
  public Concept incrementalJoin(Concept paraConcept) {
    // aDiscrepancy counts attributes found in only one of the two concepts; a valid join has
    // exactly one such attribute on each side, giving 2.
    int aDiscrepancy = 0;
    int aPosition1 = 0, aPosition2 = 0, aNewPosition = 0;

    // The lengths must be the same.
    if (length != paraConcept.length) {
      return null;
    } // Of if

    // The result always holds one more pair than the inputs.
    Concept newConcept = new Concept(length + 1);

    // The do-while reads position 0 before testing, so both concepts need at least one pair. Both
    // index arrays are walked in ascending order, like a merge step.
    do {
      if (attributeIndexArray[aPosition1] == paraConcept.attributeIndexArray[aPosition2]) {
        // A shared attribute index with differing textual values makes the two concepts
        // incompatible.
        if (!(attributeValueArray[aPosition1].equals(paraConcept.attributeValueArray[aPosition2]))) {
          return null;
        } // Of if

        // Add the shared attribute
        newConcept.attributeIndexArray[aNewPosition] = attributeIndexArray[aPosition1];
        newConcept.attributeNameArray[aNewPosition] = new String(attributeNameArray[aPosition1]);
        newConcept.attributeValueIntArray[aNewPosition] = attributeValueIntArray[aPosition1];
        newConcept.attributeValueArray[aNewPosition] = new String(attributeValueArray[aPosition1]);
        aPosition1++;
        aPosition2++;
        aNewPosition++;
      } else if (attributeIndexArray[aPosition1] < paraConcept.attributeIndexArray[aPosition2]) {
        // This attribute is present only in this concept, so it is copied and only aPosition1
        // moves forward.
        aDiscrepancy++;
        if (aDiscrepancy > 2) {
          return null;
        } // Of if

        newConcept.attributeIndexArray[aNewPosition] = attributeIndexArray[aPosition1];
        newConcept.attributeNameArray[aNewPosition] = new String(attributeNameArray[aPosition1]);
        newConcept.attributeValueIntArray[aNewPosition] = attributeValueIntArray[aPosition1];
        newConcept.attributeValueArray[aNewPosition] = new String(attributeValueArray[aPosition1]);
        aPosition1++;
        aNewPosition++;
      } else {
        // This attribute is present only in paraConcept, so it is copied and only aPosition2 moves
        // forward.
        aDiscrepancy++;
        if (aDiscrepancy > 2) {
          return null;
        } // Of if
        newConcept.attributeIndexArray[aNewPosition] = paraConcept.attributeIndexArray[aPosition2];
        newConcept.attributeNameArray[aNewPosition] = new String(paraConcept.attributeNameArray[aPosition2]);
        newConcept.attributeValueIntArray[aNewPosition] = paraConcept.attributeValueIntArray[aPosition2];
        newConcept.attributeValueArray[aNewPosition] = new String(paraConcept.attributeValueArray[aPosition2]);
        aPosition2++;
        aNewPosition++;
      } // Of if
    } while ((aPosition1 < length) && (aPosition2 < length));

    // After the loop, at most one pair may remain, on one side only; any other leftover returns
    // null.
    if ((aPosition1 == length) && (aPosition2 == length)) {
      // Both concepts are exhausted, nothing left to add.
    } // Of if
    else if ((aPosition1 == length) && (aPosition2 == length - 1)) {
      // Example from main: {1,2,3} joined with {2,3,4}. Index 1 is unique to the first concept
      // (discrepancy 1), and indices 2 and 3 are shared. The first concept is then exhausted and
      // index 4 remains in the second, which is added here (discrepancy 2), giving {1,2,3,4}.
      aDiscrepancy++;
      newConcept.attributeIndexArray[aNewPosition] = paraConcept.attributeIndexArray[aPosition2];
      newConcept.attributeNameArray[aNewPosition] = new String(paraConcept.attributeNameArray[aPosition2]);
      newConcept.attributeValueIntArray[aNewPosition] = paraConcept.attributeValueIntArray[aPosition2];
      newConcept.attributeValueArray[aNewPosition] = new String(paraConcept.attributeValueArray[aPosition2]);
    } // Of if
    else if ((aPosition1 == length - 1) && (aPosition2 == length)) {
      aDiscrepancy++;
      newConcept.attributeIndexArray[aNewPosition] = attributeIndexArray[aPosition1];
      newConcept.attributeNameArray[aNewPosition] = new String(attributeNameArray[aPosition1]);
      newConcept.attributeValueIntArray[aNewPosition] = attributeValueIntArray[aPosition1];
      newConcept.attributeValueArray[aNewPosition] = new String(attributeValueArray[aPosition1]);
    } // Of if
    else
      return null;

    // Identical concepts give 0 and are rejected; concepts that differ by one attribute on each
    // side give exactly 2.
    if (aDiscrepancy != 2) {
      return null;
    } // Of if

    return newConcept;
  }// Of incrementalJoin

  /**
   * Has infrequent subset?
   * 
   * @param paraConcepts
   *          Known frequent concepts.
   * @return The answer.
   */
  public boolean hasInfrequentSubset(Concept[] paraConcepts) {
    // For each position i, the concept with pair i removed must equal one of paraConcepts. In
    // main, {1,2,3,4} minus position 0 is {2,3,4}, which is found. Minus position 1 it is {1,3,4},
    // which is absent, so the method returns true.
    for (int i = 0; i < length; i++) {
      boolean aCurrentHasFrequent = false;
      for (int j = 0; j < paraConcepts.length; j++) {
        if (removeOneEqual(i, paraConcepts[j])) {
          aCurrentHasFrequent = true;
          break;
        } // Of if
      } // Of for j

      if (aCurrentHasFrequent == false) {
        return true;
      } // Of if
    } // Of for i

    return false;
  }// Of hasInfrequentSubset

  /**
   * Remove one and check whether the current concept equals the parameter.
   * 
   * @param paraIndex
   *          Remove the item at this position.
   * @param paraConcept
   *          Another concept.
   * @return Whether the two concepts equal.
   */
  private boolean removeOneEqual(int paraIndex, Concept paraConcept) {
    // Only concepts exactly one pair shorter can match.
    if (length != (paraConcept.length + 1)) {
      return false;
    }
    for (int i = 0; i < length; i++) {
      // Positions before paraIndex line up directly, positions after it are shifted down by one,
      // and paraIndex itself is skipped. Both indices and textual values must agree.
      if (i < paraIndex) {
        if ((attributeIndexArray[i] != paraConcept.attributeIndexArray[i])
            || (!(attributeValueArray[i].equals(paraConcept.attributeValueArray[i])))) {
          return false;
        } // Of if
      } // Of if
      else if (i > paraIndex) {
        if ((attributeIndexArray[i] != paraConcept.attributeIndexArray[i - 1])
            || (!(attributeValueArray[i].equals(paraConcept.attributeValueArray[i - 1])))) {
          return false;
        } // Of if
      } // Of if
    } // Of for i

    return true;
  }// Of removeOneEqual

  /**
   * Whether I am a super-concept of the given concept. For example, <a1,b1>,
   * <a2,b4> is a super-concept of itself and <a1,b1>, <a2,b4>, <a3,b5>...
   * 
   * @param paraConcept
   *          Another concept.
   * @return Super or not.
   */
  public boolean superConceptEqual(Concept paraConcept) {
    // Being "super" here means having fewer or equal pairs, all of which appear in paraConcept, so
    // a longer concept can never qualify.
    if (length > paraConcept.length) {
      return false;
    } // Of if

    if (length == paraConcept.length) {
      return equals(paraConcept);
    } // Of if

    // Since both index arrays are ascending, aPointer only moves forward across the outer
    // iterations.
    int aPointer = 0;
    boolean aFoundEqual = false;

    for (int i = 0; i < length; i++) {
      aFoundEqual = false;
      for (; aPointer < paraConcept.length; aPointer++) {
        // paraConcept has already passed this index, so this attribute is missing from it.
        if (attributeIndexArray[i] < paraConcept.attributeIndexArray[aPointer]) {
          return false;
        } else if (attributeIndexArray[i] == paraConcept.attributeIndexArray[aPointer]) {
          // Unlike the join, this comparison uses integer values rather than textual ones.
          if (attributeValueIntArray[i] != paraConcept.attributeValueIntArray[aPointer]) {
            return false;
          } // Of if

          aFoundEqual = true;
          aPointer++;
          break;
        } // Of if
      } // Of for aPointer

      // paraConcept was exhausted without matching the current attribute.
      if ((aPointer == paraConcept.length) && (i < length)) {
        if (!aFoundEqual) {
          return false;
        }
      } // Of if
    } // Of for i

    return true;
  }// Of superConceptEqual

  /**
   * Whether two concepts are the same. Ordered.
   * 
   * @param paraConcept
   *          Another concept.
   * @return The two concepts are the same or not.
   */
  public boolean equals(Concept paraConcept) {
    // Compares indices and integer values position by position, ignoring names and text. Because
    // this overloads rather than overrides equals(Object), collections do not call it.
    if (length != paraConcept.length) {
      return false;
    }

    for (int i = 0; i < length; i++) {
      if (attributeIndexArray[i] != paraConcept.attributeIndexArray[i]) {
        return false;
      } // Of if

      if (attributeValueIntArray[i] != paraConcept.attributeValueIntArray[i]) {
        return false;
      } // Of if
    } // Of for i

    return true;
  }// Of equals

  /**
   * Whether the concept matches with a given instance.
   * 
   * @param paraInstance
   *          The given instance.
   * @return The answer.
   */
  public boolean matches(Instance paraInstance) {
    // Each instance value is cast to int before comparison. A concept with length 0 matches every
    // instance.
    for (int i = 0; i < length; i++) {
      if ((int) paraInstance.value(attributeIndexArray[i]) != attributeValueIntArray[i]) {
        return false;
      }
    } // Of for i

    return true;
  }// Of matches

  /**
   * Overriding toString()
   */
  @Override
  public String toString() {
    // Builds output such as "<a1,a>^<a2,b>" followed by the coverage in parentheses; it iterates
    // over length, so a concept from the first constructor prints only its coverage.
    String resultString = "";

    for (int i = 0; i < length; i++) {
      if (i != 0) {
        resultString += "^";
      } // Of if
      resultString += "<" + attributeNameArray[i] + "," + attributeValueArray[i] + ">";
    } // Of for i
    // Coverage is shortened by SimpleTool before it is appended.
    resultString += "(" + SimpleTool.shorterDouble(coverage, 5) + ")";

    return resultString;
  }// Of toString

  /**
   * The main function is mainly for testing.
   */
  public static void main(String[] args) {
    // Builds three 3-pair concepts sorted by index, where concepts 1 and 2 overlap on indices 2
    // and 3.
    int[] aIndices1 = new int[] { 1, 2, 3 };
    int[] aIndices2 = new int[] { 2, 3, 4 };
    int[] aIndices3 = new int[] { 1, 2, 4 };
    String[] aNames1 = new String[] { "a1", "a2", "a3" };
    String[] aNames2 = new String[] { "a2", "a3", "a4" };
    String[] aNames3 = new String[] { "a1", "a2", "a4" };

    int[] aValuesInt1 = new int[] { 0, 1, 2 };
    int[] aValuesInt2 = new int[] { 1, 2, 3 };
    int[] aValuesInt3 = new int[] { 0, 1, 3 };
    String[] aValues1 = new String[] { "a", "b", "c" };
    String[] aValues2 = new String[] { "b", "c", "d" };
    String[] aValues3 = new String[] { "a", "b", "d" };

    try {
      Concept aConcept1 = new Concept(aIndices1, aNames1, aValuesInt1, aValues1);
      Concept aConcept2 = new Concept(aIndices2, aNames2, aValuesInt2, aValues2);
      Concept aConcept3 = new Concept(aIndices3, aNames3, aValuesInt3, aValues3);
      // Gives {1,2,3,4} with values a, b, c, d, as traced in incrementalJoin.
      Concept aConcept5 = aConcept1.incrementalJoin(aConcept2);

      System.out.println("After join: " + aConcept5);
      Concept[] aConcepts = new Concept[3];
      aConcepts[0] = aConcept1;
      aConcepts[1] = aConcept2;
      aConcepts[2] = aConcept3;

      // Prints true, because the subset {1,3,4} is not among the three concepts.
      Boolean aHasInfrequentSubset = aConcept5.hasInfrequentSubset(aConcepts);
      System.out.println("Infrequent? " + aHasInfrequentSubset);
    } catch (Exception ee) {
      System.out.println(ee.toString());
    } // Of try
  }// Of main
}
