/*
 * Tests of the nominal and numeric information systems and of Concept: frequent concept mining,
 * attribute selection, adjustID, discretization with missing values, relation normalization and
 * the two test mains, on the data under data/.
 */
package quariria.datamodel.informationsystem;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weka.core.Attribute;
import weka.core.Instances;

/**
 * Each test reads its input from the data directory under the working directory. The tests that
 * write output work on copies inside a per-test temporary folder, so the files under data are only
 * read.
 */
public class InformationSystemTest {

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so the copies of one
     * test never meet those of another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A copy of a data file in the temporary folder, so that the output lands there.
     */
    private String copyOf(String paraName) throws Exception {
        File tempFile = new File(folder.getRoot(), paraName);
        // Files.copy without options fails if the target exists; that cannot happen here because
        // each test starts with an empty folder and copies a given name at most once.
        Files.copy(new File("data", paraName).toPath(), tempFile.toPath());
        // Callers pass this path to setArffFilename, so the files derived from it, such as the _ad
        // and _norm outputs, are written beside the copy.
        return tempFile.getPath();
    }

    private static NominalInformationSystem nominal(String paraName) throws Exception {
        // Tests that only inspect the system in memory read straight from data, and the reader is
        // closed once the constructor has consumed it.
        FileReader tempReader = new FileReader("data/" + paraName);
        NominalInformationSystem tempSystem = new NominalInformationSystem(tempReader);
        tempReader.close();
        return tempSystem;
    }

    private static String output(Runnable paraRun) {
        PrintStream tempOut = System.out;
        ByteArrayOutputStream tempBuffer = new ByteArrayOutputStream();
        // Anything printed during the run goes into the buffer instead of the console.
        System.setOut(new PrintStream(tempBuffer));
        try {
            paraRun.run();
        } finally {
            // Restoring in finally keeps a run that throws from leaving System.out redirected for
            // the tests that follow.
            System.setOut(tempOut);
        }
        return tempBuffer.toString();
    }

    @Test
    public void aprioriFindsFrequentConceptsAndTheirExtensions() throws Exception {
        NominalInformationSystem tempSystem = nominal("users.arff");
        // With four instances, a threshold of 0.5 means a concept needs at least two matching
        // instances.
        Concept[] tempConcepts = tempSystem.computeFrequentConcepts(0.5,
                NominalInformationSystem.APRIORI);

        assertEquals(4, tempConcepts.length);
        assertEquals("<gender,f>^<age,young>(0.5)", tempConcepts[3].toString());
        // An extension lists the indices of the matching instances in increasing order; female and
        // young holds instances 2 and 3, which gives support 2 / 4 = 0.5.
        assertArrayEquals(new int[] { 2, 3 }, tempSystem.getFrequentConceptsExtension()[3]);
        // Concept 2 matches three of the four instances, so its support is 0.75.
        assertArrayEquals(new int[] { 0, 2, 3 }, tempSystem.getFrequentConceptsExtension()[2]);
        assertTrue(tempSystem.allFrequentConceptsToString().startsWith("4 freqent concepts:"));
    }

    @Test
    public void scaledAttributesGiveOnlyTheirTrueValue() throws Exception {
        NominalInformationSystem tempSystem = nominal("movies.arff");
        assertEquals(4, tempSystem.computeFrequentConcepts(0.5, NominalInformationSystem.APRIORI).length);

        // Once the system is scaled, each attribute yields only its value 1 as an item, so the
        // concepts built on value 0 drop out and two of the former four remain.
        tempSystem.setScaled(true);
        Concept[] tempConcepts = tempSystem.computeFrequentConcepts(0.5, NominalInformationSystem.APRIORI);
        assertEquals("[<action,1>(0.5), <comedy,1>(0.5)]", Arrays.toString(tempConcepts));
    }

    @Test
    public void conceptsJoinAndPrune() throws Exception {
        Concept tempFirst = new Concept(new int[] { 1, 2 }, new String[] { "a1", "a2" },
                new int[] { 0, 1 }, new String[] { "a", "b" });
        Concept tempSecond = new Concept(new int[] { 2, 3 }, new String[] { "a2", "a3" },
                new int[] { 1, 0 }, new String[] { "b", "c" });
        // Both concepts hold attribute 2 with value b, so their join is the union of three
        // attribute-value pairs, printed with support 0 since no data has been counted.
        Concept tempJoined = tempFirst.incrementalJoin(tempSecond);

        assertEquals("<a1,a>^<a2,b>^<a3,c>(0)", tempJoined.toString());
        // Joining a concept with itself yields null rather than a copy.
        assertNull(tempFirst.incrementalJoin(tempFirst));
        assertTrue(tempFirst.superConceptEqual(tempJoined));
        assertFalse(tempJoined.superConceptEqual(tempFirst));
        // The two-pair subset a1 with a3 is not among the given concepts, so the joined concept
        // has an infrequent subset; passing that pair too, below, takes away the reason.
        assertTrue(tempJoined.hasInfrequentSubset(new Concept[] { tempFirst, tempSecond }));

        Concept tempThird = new Concept(new int[] { 1, 3 }, new String[] { "a1", "a3" },
                new int[] { 0, 0 }, new String[] { "a", "c" });
        assertFalse(tempJoined.hasInfrequentSubset(new Concept[] { tempFirst, tempSecond, tempThird }));

        NominalInformationSystem tempSystem = nominal("users.arff");
        Concept tempFemaleYoung = new Concept(new int[] { 0, 1 }, new String[] { "gender", "age" },
                new int[] { 1, 0 }, new String[] { "f", "young" });
        // The concept asks for value index 1 of gender and value index 0 of age, printed as f and
        // young; instance 0 fails the match and instance 2 passes it.
        assertFalse(tempFemaleYoung.matches(tempSystem.instance(0)));
        assertTrue(tempFemaleYoung.matches(tempSystem.instance(2)));
    }

    @Test
    public void testMainsRunToTheirEnd() {
        // Each main runs with its standard output captured, and only the printed text is checked.
        String tempConceptOutput = output(() -> Concept.main(new String[0]));
        assertTrue(tempConceptOutput, tempConceptOutput.contains("After join: <a1,a>^<a2,b>^<a3,c>^<a4,d>(0)"));
        assertTrue(tempConceptOutput.contains("Infrequent? true"));

        String tempSystemOutput = output(() -> NominalInformationSystem.main(new String[0]));
        assertEquals("(0)", tempSystemOutput.trim());
    }

    @Test
    public void adjustIDWritesTheKeptInstances() throws Exception {
        String tempFilename = copyOf("usersID.arff");
        NominalInformationSystem tempSystem = nominal("usersID.arff");
        tempSystem.setArffFilename(tempFilename);

        // The attribute lists u2 before u0, but the written file holds u0 first, so the kept
        // instances follow their order in the data, not the order of the given values.
        assertTrue(tempSystem.adjustID(new Attribute("id", Arrays.asList("u2", "u0"))));
        // adjustID writes next to the set filename, with _ad inserted before the extension.
        Instances tempWritten = new Instances(new FileReader(tempFilename.replace(".arff", "_ad.arff")));
        assertEquals(2, tempWritten.numInstances());
        assertEquals("u0", tempWritten.instance(0).stringValue(0));
        assertEquals("u2", tempWritten.instance(1).stringValue(0));

        // The same IDs: nothing to do. An unknown ID: refused.
        assertFalse(nominal("usersID.arff").adjustID(tempSystem.attribute(0)));
        try {
            // An ID the data lacks makes adjustID throw, with a message that names that ID.
            nominal("usersID.arff").adjustID(new Attribute("id", Arrays.asList("u9")));
            fail();
        } catch (Exception ee) {
            assertTrue(ee.getMessage().contains("u9 does not appear"));
        }
    }

    /**
     * The values of one column of a written file.
     */
    private static double[] column(String paraFilename, int paraColumn) throws Exception {
        Instances tempData = new Instances(new FileReader(paraFilename));
        double[] tempValues = new double[tempData.numInstances()];
        for (int i = 0; i < tempValues.length; i++) {
            // Weka's stringValue needs a nominal or string attribute, so the written columns are
            // compared through their labels parsed back into numbers.
            tempValues[i] = Double.parseDouble(tempData.instance(i).stringValue(paraColumn));
        }
        return tempValues;
    }

    @Test
    public void discretizeWritesEqualWidthAndEqualFrequencyBins() throws Exception {
        String tempFilename = copyOf("numeric.arff");
        String tempOutput = tempFilename.replace(".arff", "_norm.arff");
        NumericInformationSystem tempSystem = new NumericInformationSystem(new FileReader(tempFilename));
        tempSystem.setArffFilename(tempFilename);

        // Widths 2, 4.5, 6, 7.5, 10, 3 in three bins of width 8/3; the maximum is in the last.
        tempSystem.discretize(3, 0);
        assertArrayEquals(new double[] { 0, 0, 1, 2, 2, 0 }, column(tempOutput, 1), 0);
        // Column 0 keeps its labels 1 to 6, so the label column and the row order come through
        // mode 0 unchanged.
        assertArrayEquals(new double[] { 1, 2, 3, 4, 5, 6 }, column(tempOutput, 0), 0);

        // Two values of each rank pair in each bin.
        tempSystem.discretize(3, 1);
        // Ranked, the widths read 2, 3, 4.5, 6, 7.5, 10, and each pair of ranks fills one bin: 2
        // and 3 go to bin 0, 4.5 and 6 to bin 1, 7.5 and 10 to bin 2.
        assertArrayEquals(new double[] { 0, 1, 1, 2, 2, 0 }, column(tempOutput, 1), 0);
        assertArrayEquals(new double[] { 0, 0, 1, 1, 2, 2 }, column(tempOutput, 2), 0);
    }

    @Test
    public void discretizeFillsEachMissingCellWithItsColumnAverage() throws Exception {
        // Column 0 out of order, so equal frequency reorders the rows; a width is missing in the
        // first row.
        File tempFile = new File(folder.getRoot(), "gaps.arff");
        Files.write(tempFile.toPath(), ("@relation gaps\n@attribute label numeric\n@attribute width numeric\n"
                + "@attribute height numeric\n@data\n3,?,30\n1,2,?\n2,4,10\n4,6,20\n").getBytes());
        NumericInformationSystem tempSystem = new NumericInformationSystem(new FileReader(tempFile));
        tempSystem.setArffFilename(tempFile.getPath());
        String tempOutput = tempFile.getPath().replace(".arff", "_norm.arff");

        // The known widths 2, 4 and 6, in two bins of width 2, map to 0, 1 and 1, with 6 on the
        // top edge kept in bin 1, so the missing width becomes (0 + 1 + 1) / 3 = 2/3. The heights
        // 30, 10 and 20 likewise map to 1, 0 and 1, and their gap also becomes 2/3.
        tempSystem.discretize(2, 0);
        assertArrayEquals(new double[] { 2 / 3.0, 0, 1, 1 }, column(tempOutput, 1), 1e-9);
        assertArrayEquals(new double[] { 1, 2 / 3.0, 0, 1 }, column(tempOutput, 2), 1e-9);

        // The rows come out ordered by column 0.
        tempSystem.discretize(2, 1);
        // Sorted by label, the widths read 2, 4, missing, 6, so the filled cell now sits in the
        // third row.
        assertArrayEquals(new double[] { 0, 1, 2 / 3.0, 1 }, column(tempOutput, 1), 1e-9);
        assertArrayEquals(new double[] { 2 / 3.0, 0, 1, 1 }, column(tempOutput, 2), 1e-9);

        // With one bin, every known value maps to 0, and so does the average that fills the gap.
        tempSystem.discretize(1, 1);
        assertArrayEquals(new double[] { 0, 0, 0, 0 }, column(tempOutput, 1), 0);
    }

    @Test
    public void selectedAndDeletedAttributesKeepTheirScaledFlags() throws Exception {
        // The mask drops the first attribute of moviesID, the id column, and keeps the other two,
        // so scaled mining gives the same two concepts as movies.arff.
        NominalInformationSystem tempSelected = new NominalInformationSystem(nominal("moviesID.arff"),
                new boolean[] { false, true, true });
        assertEquals(2, tempSelected.numAttributes());
        tempSelected.setScaled(true);
        assertEquals("[<action,1>(0.5), <comedy,1>(0.5)]",
                Arrays.toString(tempSelected.computeFrequentConcepts(0.5, NominalInformationSystem.APRIORI)));

        // Without action, the IDs are still counted value by value.
        NominalInformationSystem tempSystem = nominal("moviesID.arff");
        // The attribute count is reset after the deletion and before mining, the order this test
        // follows.
        tempSystem.deleteAttributeAt(1);
        tempSystem.resetNumberOfAttributes();
        tempSystem.setScaled(true);
        // With four movies, a support of 0.25 admits a single instance, so an ID value such as m0
        // is a frequent concept of its own even though the system is scaled.
        String tempConcepts = Arrays.toString(tempSystem.computeFrequentConcepts(0.25,
                NominalInformationSystem.APRIORI));
        assertTrue(tempConcepts, tempConcepts.contains("<id,m0>(0.25)"));
    }

    @Test
    public void relationNormalizeKeepsTheValues() throws Exception {
        String tempFilename = copyOf("numeric.arff");
        NumericInformationSystem tempSystem = new NumericInformationSystem(new FileReader(tempFilename));
        tempSystem.setArffFilename(tempFilename);

        // relationNormalize writes to the same _norm name as discretize, but the widths come back
        // unchanged and column 2 comes back as a nominal attribute.
        tempSystem.relationNormalize();
        String tempOutput = tempFilename.replace(".arff", "_norm.arff");
        assertArrayEquals(new double[] { 2, 4.5, 6, 7.5, 10, 3 }, column(tempOutput, 1), 0);
        assertTrue(new Instances(new FileReader(tempOutput)).attribute(2).isNominal());
    }
}
