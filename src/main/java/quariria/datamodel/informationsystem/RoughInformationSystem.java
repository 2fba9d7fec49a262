/*
 * The base of every information and decision system: Weka Instances with the number of attributes
 * that the rough-set code works on and the name of the ARFF file that the data came from, which
 * the writing methods of the subclasses turn into the names of their output files. Each
 * constructor lets Weka build the data and then records the attribute count; after an attribute
 * is deleted, resetNumberOfAttributes brings the count up to date.
 */
package quariria.datamodel.informationsystem;

import java.io.IOException;
import java.io.Reader;

import weka.core.FastVector;
import weka.core.Instances;

/**
 * The rough information system.
 */
public class RoughInformationSystem extends Instances {

    /**
     * For serialization
     */
    private static final long serialVersionUID = -2581873459562412406L;

    /**
     * The number of attributes.
     */
    protected int numberOfAttributes;

    /**
     * The name of the ARFF file of the data.
     */
    protected String arffFilename;

    /**
     * Read the data from an ARFF reader.
     * @param paraReader the reader.
     * @throws IOException if the data cannot be read.
     */
    public RoughInformationSystem(Reader paraReader) throws IOException {
        super(paraReader);
        numberOfAttributes = numAttributes();
    }// Of the first constructor

    /**
     * Copy the given data.
     * @param paraDataset the data.
     */
    public RoughInformationSystem(Instances paraDataset) {
        super(paraDataset);
        numberOfAttributes = numAttributes();
    }// Of the second constructor

    /**
     * The header of the given data, with room for paraCapacity instances.
     * @param paraDataset the data.
     * @param paraCapacity the capacity.
     */
    public RoughInformationSystem(Instances paraDataset, int paraCapacity) {
        super(paraDataset, paraCapacity);
        numberOfAttributes = numAttributes();
    }// Of the third constructor

    /**
     * Copy paraToCopy instances of the given data from paraFirst on.
     * @param paraSource the data.
     * @param paraFirst the first instance to copy.
     * @param paraToCopy the number of instances to copy.
     */
    public RoughInformationSystem(Instances paraSource, int paraFirst,
            int paraToCopy) {
        super(paraSource, paraFirst, paraToCopy);
        numberOfAttributes = numAttributes();
    }// Of the fourth constructor

    /**
     * An empty data set with the given attributes.
     * @param paraName the name of the relation.
     * @param paraAttInfo the attributes.
     * @param paraCapacity the capacity.
     */
    @SuppressWarnings("unchecked")
    public RoughInformationSystem(String paraName, FastVector paraAttInfo,
            int paraCapacity) {
        super(paraName, paraAttInfo, paraCapacity);
        numberOfAttributes = numAttributes();
    }// Of the fifth constructor

    /**
     * Set the ARFF file name.
     * @param paraArffFilename the file name.
     */
    public void setArffFilename(String paraArffFilename) {
        arffFilename = paraArffFilename;
    }// Of setArffFilename

    /**
     * Get the ARFF file name.
     * @return the file name.
     */
    public String getArffFilename() {
        return arffFilename;
    }// Of getArffFilename

    /**
     * Set the number of attributes to the current one.
     */
    public void resetNumberOfAttributes() {
        numberOfAttributes = numAttributes();
    }// Of resetNumberOfAttributes

    /**
     * The current data as ARFF text.
     * @return the text.
     */
    public String getArffSource() {
        return super.toString();
    }// Of getArffSource

    /**
     * Whether every attribute is nominal.
     * @return the answer.
     */
    public boolean isNominal() {
        for (int i = 0; i < numAttributes(); i++) {
            if (!attribute(i).isNominal()) {
                return false;
            } // Of if
        } // Of for i

        return true;
    }// Of isNominal

    /**
     * Whether every attribute is numeric.
     * @return the answer.
     */
    public boolean isNumeric() {
        for (int i = 0; i < numAttributes(); i++) {
            if (!attribute(i).isNumeric()) {
                return false;
            } // Of if
        } // Of for i

        return true;
    }// Of isNumeric

}// Of class RoughInformationSystem
