/*
 * Tests of the many-to-many entity relation system on the users, movies and relation data under
 * data/: its four constructors, the frequent concepts of its sets, the rules of each match mode
 * and the enlargement of the relation.
 */
package quariria.datamodel.mmer;

import static org.junit.Assert.*;

import java.io.FileReader;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

import quariria.datamodel.informationsystem.BooleanInformationSystem;
import quariria.datamodel.informationsystem.NominalInformationSystem;
import weka.core.Instances;

/**
 * All tests use the same four users and four movies; most build the system from files without ID
 * columns and a relation given as a 0/1 matrix.
 */
public class ManyToManyEntityRelationSystemTest {

	/**
	 * Four rows of four digits, one row for each user and one digit for each movie, each line
	 * ended by \r\n as toString prints them.
	 */
	static final String MATRIX = "The relation matrix:\r\n1100\r\n1101\r\n0110\r\n0111\r\n";

	static ManyToManyEntityRelationSystem matrixSystem() throws Exception {
		// false goes with the files that have no ID columns; the ID files below are paired with
		// true, and the ID columns are then absent from the output.
		return new ManyToManyEntityRelationSystem("data/users.arff", "data/movies.arff", "data/relation.arff", false);
	}

	static Instances read(String paraName) throws Exception {
		return new Instances(new FileReader("data/" + paraName));
	}

	/**
	 * The rule lines, sorted, after the count.
	 */
	static String[] sortedRules(String paraRules) {
		// The first line holds the rule count; the rest are sorted so that two algorithms that
		// find the same rules in another order compare equal.
		String[] tempLines = paraRules.split("\r\n");
		String[] tempRules = Arrays.copyOfRange(tempLines, 1, tempLines.length);
		Arrays.sort(tempRules);
		return tempRules;
	}

	@Test
	public void everyConstructorBuildsTheSameRelation() throws Exception {
		// Checking only the end of toString tests the relation without depending on how the two
		// sets print.
		assertTrue(matrixSystem().toString().endsWith(MATRIX));

		ManyToManyEntityRelationSystem tempWithID = new ManyToManyEntityRelationSystem("data/usersID.arff",
				"data/moviesID.arff", "data/relationID.arff", true);
		assertTrue(tempWithID.toString().endsWith(MATRIX));
		// The ID columns are gone.
		assertTrue(tempWithID.toString().contains("@attribute gender {m,f}\n@attribute age"));

		assertTrue(new ManyToManyEntityRelationSystem("data/usersID.arff", "data/moviesID.arff",
				"data/relationID.arff").toString().endsWith(MATRIX));
		assertTrue(new ManyToManyEntityRelationSystem(new FileReader("data/users.arff"),
				new FileReader("data/movies.arff"), new FileReader("data/relation.arff")).toString().endsWith(MATRIX));
		// Instances already read through Weka are the fourth way in and must give the same matrix.
		assertTrue(new ManyToManyEntityRelationSystem(read("users.arff"), read("movies.arff"), read("relation.arff"))
				.toString().endsWith(MATRIX));
	}

	@Test
	public void relationsOfTheWrongSizeOrWithUnknownIDsAreRefused() throws Exception {
		// Three user rows, against the four users in users.arff.
		String tempThreeRows = "@relation r\n@attribute m0 {0,1}\n@attribute m1 {0,1}\n@attribute m2 {0,1}\n"
				+ "@attribute m3 {0,1}\n@data\n1,1,0,0\n1,1,0,1\n0,1,1,0\n";
		try {
			new ManyToManyEntityRelationSystem(new FileReader("data/users.arff"), new FileReader("data/movies.arff"),
					new StringReader(tempThreeRows));
			fail();
		} catch (Exception ee) {
			assertTrue(ee.getMessage().contains("should be equal to the one in the first set (4)"));
		}

		try {
			// Read on its own, the matrix reports its actual size next to the expected 4 * 4.
			new BooleanInformationSystem(new StringReader(tempThreeRows), 4, 4);
			fail();
		} catch (Exception ee) {
			assertTrue(ee.getMessage().contains("3 * 4, while 4 * 4 is expected"));
		}

		// User u9 is absent from usersID.arff, so building the matrix from these pairs must fail.
		NominalInformationSystem tempPairs = new NominalInformationSystem(
				new StringReader("@relation p\n@attribute user {u0,u9}\n@attribute movie {m0}\n@data\nu9,m0\n"));
		try {
			new BooleanInformationSystem(new NominalInformationSystem(read("usersID.arff")),
					new NominalInformationSystem(read("moviesID.arff")), tempPairs);
			fail();
		} catch (Exception ee) {
			assertTrue(ee.getMessage().contains("not found"));
		}
	}

	@Test
	public void frequentConceptsOfBothSets() throws Exception {
		ManyToManyEntityRelationSystem tempSystem = matrixSystem();
		// The last argument chooses scaling: the unscaled users give four concepts, and the scaled
		// movies give two, keeping only value 1.
		String tempFirst = tempSystem.computeFirstSetFrequentConcepts(0.5, NominalInformationSystem.APRIORI, false);
		assertTrue(tempFirst.startsWith("4 freqent concepts:"));
		assertTrue(tempFirst.contains("<gender,f>^<age,young>(0.5)"));

		String tempSecond = tempSystem.computeSecondSetFrequentConcepts(0.5, NominalInformationSystem.APRIORI, true);
		assertEquals("2 freqent concepts:\r\n<action,1>(0.5)\r\n<comedy,1>(0.5)", tempSecond);
	}

	@Test
	public void completeMatchRulesAgreeAcrossAlgorithms() throws Exception {
		ManyToManyEntityRelationSystem tempSystem = matrixSystem();
		// With 1 in the third and fourth places, each rule must match completely on both sides,
		// and all three rules do, with both bracketed values at 1.
		String tempSandwich = tempSystem.generateRules(0.5, 0.5, 1, 1, ManyToManyEntityRelationSystem.SANDWICH, 0,
				false);
		assertEquals("Number of rules: 3\r\n<gender,m>(0.5) => <action,1>(0.5)[1, 1]\r\n"
				+ "<gender,f>(0.5) => <comedy,1>(0.5)[1, 1]\r\n"
				+ "<gender,f>^<age,young>(0.5) => <comedy,1>(0.5)[1, 1]\r\n", tempSandwich);

		for (int tempAlgorithm : new int[] { ManyToManyEntityRelationSystem.FORWARD,
				ManyToManyEntityRelationSystem.BACKWARD }) {
			// FORWARD and BACKWARD must find the same three rules, perhaps in another order, hence
			// the sorted comparison.
			String tempRules = tempSystem.generateRules(0.5, 0.5, 1, 1, tempAlgorithm, 0, false);
			assertTrue(tempRules.startsWith("Number of rules: 3\r\n"));
			assertArrayEquals(sortedRules(tempSandwich), sortedRules(tempRules));
		}
	}

	@Test
	public void leftAndRightPartialMatchRules() throws Exception {
		ManyToManyEntityRelationSystem tempSystem = matrixSystem();
		// Lowering the third argument to 0.5 admits rules whose left side only partly matches, and
		// the count rises from 3 to 7.
		String tempLeft = tempSystem.generateRules(0.5, 0.5, 0.5, 1, ManyToManyEntityRelationSystem.SANDWICH, 0, false);
		assertTrue(tempLeft.startsWith("Number of rules: 7\r\n"));
		// Two of the three young users watched both comedies.
		assertTrue(tempLeft.contains("<age,young>(0.75) => <comedy,1>(0.5)[0.6666666666666666, 1]\r\n"));
		// From the matrix, only one of the three young users watched both action movies, and 1/3
		// is below 0.5.
		assertFalse(tempLeft.contains("<age,young>(0.75) => <action,1>"));

		String tempRight = tempSystem.generateRules(0.5, 0.5, 1, 0.5, ManyToManyEntityRelationSystem.SANDWICH, 0,
				false);
		assertTrue(tempRight.startsWith("Number of rules: 11\r\n"));
		// Each young user watched at least one of the two action movies, which meets the right
		// degree 0.5 for all of them.
		assertTrue(tempRight.contains("<age,young>(0.75) => <action,1>(0.5)[1, 0.5]\r\n"));
		assertTrue(tempRight.contains("<gender,m>(0.5) => <action,1>(0.5)[1, 1.0]\r\n"));
		assertFalse(tempRight.contains("<gender,m>(0.5) => <action,0>"));

		assertEquals("Stub: generateRightPartialMatchRules FORWARD",
				tempSystem.generateRules(0.5, 0.5, 1, 0.5, ManyToManyEntityRelationSystem.FORWARD, 0, false));
	}

	@Test
	public void partialMatchRulesAgreeAcrossAlgorithms() throws Exception {
		ManyToManyEntityRelationSystem tempSystem = matrixSystem();
		String tempSandwich = tempSystem.generateRules(0.5, 0.5, 0.6, 0.5, ManyToManyEntityRelationSystem.SANDWICH,
				0, false);
		String tempBackward = tempSystem.generateRules(0.5, 0.5, 0.6, 0.5, ManyToManyEntityRelationSystem.BACKWARD,
				0, false);
		assertTrue(tempSandwich.startsWith("Number of rules: 13\r\n"));
		// One young user watched neither of the two non-comedy movies, while the other two watched
		// at least one of them, which gives 2/3 at degree 0.5.
		assertTrue(tempSandwich.contains("<age,young>(0.75) => <comedy,0>(0.5) [0.66667, 0.5]\r\n"));
		assertFalse(tempSandwich.contains("<gender,m>(0.5) => <action,0>"));
		assertArrayEquals(sortedRules(tempSandwich), sortedRules(tempBackward));

		try {
			// An algorithm code of 7 is rejected with an exception that names it.
			tempSystem.generateRules(0.5, 0.5, 0.6, 0.5, 7, 0, false);
			fail();
		} catch (Exception ee) {
			assertTrue(ee.getMessage().contains("Unsupported algorithm: 7"));
		}
	}

	@Test
	public void extendedRelationKeepsItsRules() throws Exception {
		ManyToManyEntityRelationSystem tempSystem = matrixSystem();
		// Extending by 3 repeats the users and the relation rows: 4 users become 12, and the
		// matrix holds its four rows three times.
		tempSystem.extendRelation(3);

		assertTrue(tempSystem.toSummaryString().endsWith("The first set contains 12 instances;\r\n"
				+ "The second set contains 4 instances;\r\nThe relation set size is 12 * 4"));
		assertTrue(tempSystem.toString().endsWith(MATRIX.replace("0111\r\n", "0111\r\n1100\r\n1101\r\n0110\r\n0111\r\n"
				+ "1100\r\n1101\r\n0110\r\n0111\r\n")));
		// Copying every user keeps each proportion, so FORWARD still finds three complete-match
		// rules.
		assertTrue(tempSystem.generateRules(0.5, 0.5, 1, 1, ManyToManyEntityRelationSystem.FORWARD, 0, false)
				.startsWith("Number of rules: 3\r\n"));
	}
}
