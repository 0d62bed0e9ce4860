/*
 * Collects everything about one teaching-module session: the session, its module, its enrolled
 * students and its child sessions of several kinds. Each list getter creates and stores an empty
 * ArrayList on first call, so callers can add to the result directly without null checks.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class TmSessionDetailsDTO {
	
	/**
	 * The two single objects here have plain getters and may be null.
	 */
	private TmSessionDTO tmSession;
	
	private TeachingModuleDTO tm;
	
	private List<TmSessionStudentsDTO> listStd;
	
	/**
	 * Objective and subjective test sessions share the TestSessionDTO type and are told apart only
	 * by which list holds them.
	 */
	private List<TestSessionDTO> listObjTestSession;
	private List<TestSessionDTO> listSbjTestSession;
	private List<BoardSessionDTO> listBoardSession;
	/**
	 * Holds PreResSessionEntity objects directly, not a DTO type like the other lists.
	 */
	private List<PreResSessionEntity> listPreResSession;

	public TmSessionDTO getTmSession() {
		return tmSession;
	}

	public void setTmSession(TmSessionDTO tmSession) {
		this.tmSession = tmSession;
	}

	public TeachingModuleDTO getTm() {
		return tm;
	}

	public void setTm(TeachingModuleDTO tm) {
		this.tm = tm;
	}

	/**
	 * Never returns null. If the field is null, an empty list is stored and returned, so later
	 * adds through the returned list persist in this object.
	 */
	public List<TmSessionStudentsDTO> getListStd() {
		if (listStd == null) listStd = new ArrayList<>();
		return listStd;
	}

	/**
	 * Passing null here does not make the getter return null; the next get call creates a fresh
	 * empty list.
	 */
	public void setListStd(List<TmSessionStudentsDTO> listStd) {
		this.listStd = listStd;
	}

	public List<TestSessionDTO> getListObjTestSession() {
		if (listObjTestSession == null) listObjTestSession = new ArrayList<>();
		return listObjTestSession;
	}

	public void setListObjTestSession(List<TestSessionDTO> listObjTestSession) {
		this.listObjTestSession = listObjTestSession;
	}

	public List<TestSessionDTO> getListSbjTestSession() {
		if (listSbjTestSession == null) listSbjTestSession = new ArrayList<>();
		return listSbjTestSession;
	}

	public void setListSbjTestSession(List<TestSessionDTO> listSbjTestSession) {
		this.listSbjTestSession = listSbjTestSession;
	}

	public List<BoardSessionDTO> getListBoardSession() {
		if (listBoardSession == null) listBoardSession = new ArrayList<>();
		return listBoardSession;
	}

	public void setListBoardSession(List<BoardSessionDTO> listBoardSession) {
		this.listBoardSession = listBoardSession;
	}

	public List<PreResSessionEntity> getListPreResSession() {
		if (listPreResSession == null) listPreResSession = new ArrayList<>();
		return listPreResSession;
	}

	public void setListPreResSession(List<PreResSessionEntity> listPreResSession) {
		this.listPreResSession = listPreResSession;
	}
}
