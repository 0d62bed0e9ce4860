/*
 * Bundles a test name with two separate statistics views of the same test, a per-question timing
 * view and a ranking view, into one object.
 */
package com.melrolix.model;

public class TestSessionStatDTO {

	private String testName;
	
	/**
	 * Both nested views can be null independently, because nothing here creates them.
	 */
	private TestSessionStatByTimeDTO statByTime;

	private TestSessionStatOfRankingDTO statOfRank;
	
	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public TestSessionStatByTimeDTO getStatByTime() {
		return statByTime;
	}

	public void setStatByTime(TestSessionStatByTimeDTO statByTime) {
		this.statByTime = statByTime;
	}

	public TestSessionStatOfRankingDTO getStatOfRank() {
		return statOfRank;
	}

	public void setStatOfRank(TestSessionStatOfRankingDTO statOfRank) {
		this.statOfRank = statOfRank;
	}	
}
