/*
 * The project that the workbench works on. currentProject is the open project, and its
 * currentTcNds is the test-cost nominal decision system that the reduction experiments run on.
 */
package quariria.project;

import quariria.datamodel.decisionsystem.TestCostNominalDecisionSystem;

/**
 * The QUARIRIA project.
 */
public class QuaririaProject {

	/**
	 * The open project.
	 */
	public static QuaririaProject currentProject = new QuaririaProject();

	/**
	 * The current test-cost nominal decision system.
	 */
	public TestCostNominalDecisionSystem currentTcNds;

}// Of class QuaririaProject
