/*
 * Carries one subjective question as JSON, where two string properties are parsed into objects
 * when set and rebuilt from those objects when read. resourcePosition maps to the positionDetails
 * list and rawBody to the private QuestionDetails. The resourceId and evaluateType accessors read
 * and write through that same QuestionDetails and create it on demand, so those three properties
 * share state.
 */
package com.melrolix.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.melrolix.blankboard.sketchpadview.PositionDetails;

import java.io.IOException;
import java.util.List;

public class SubjectiveQuestionDTO {
	private Long id;
	private String question;
	private String answerDetails;
	private QuestionDetails details;
	private String rawBody;
	private String type;
	private Long statusFlag;
	private int point;
	private String resourcePosition;
	private List<PositionDetails> positionDetails;
	private Boolean favourite;
	private ResourceDTO resource;
	private List<ResourceDTO> resources;
	private List<QuestionSectionDTO> relatedSections;
	
	/**
	 * Null until set; the setter takes a primitive, so it can't reset the value to null.
	 */
	public Boolean getFavourite() {
		return favourite;
	}

	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}

	/**
	 * Rebuilt from positionDetails on each call, not from the stored string, so a null list yields
	 * the text null and a write failure prints its trace and returns null.
	 */
	@JsonIgnore
	public String getResourcePosition() {
		ObjectWriter writer = new ObjectMapper().writer().withDefaultPrettyPrinter();
		String s;
		try {
			s = writer.writeValueAsString(this.positionDetails);
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	/**
	 * Replaces positionDetails, so whichever of this and setPositionDetails runs last wins;
	 * malformed input prints the trace and clears both fields.
	 */
	public void setResourcePosition(String resourcePosition) {
		try {
			this.resourcePosition = resourcePosition;
			ObjectMapper objectMapper = new ObjectMapper();
			positionDetails = objectMapper.readValue(this.resourcePosition,
					objectMapper.getTypeFactory().constructCollectionType(List.class, PositionDetails.class));
		} catch (Exception e) {
			e.printStackTrace();
			this.resourcePosition = null;
			this.positionDetails = null;
		}
	}

	public List<PositionDetails> getPositionDetails() {
		return positionDetails;
	}

	public void setPositionDetails(List<PositionDetails> positionDetails) {
		this.positionDetails = positionDetails;
	}

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getAnswerDetails() {
		return answerDetails;
	}
	public void setAnswerDetails(String answerDetails) {
		this.answerDetails = answerDetails;
	}
	/**
	 * Serialized from details, not from the stored rawBody; both specific catches are IOException
	 * subtypes, so every failure prints and returns null.
	 */
	@JsonIgnore
	public String getRawBody() {
		ObjectWriter writer = new ObjectMapper().writer().withDefaultPrettyPrinter();
		try {
			return writer.writeValueAsString(this.details);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * A parse failure is swallowed without logging and clears details as well, dropping any
	 * resourceId or evaluateType set earlier.
	 */
	public void setRawBody(String rawBody) {
		try {
			this.rawBody = rawBody;
			ObjectReader reader = new ObjectMapper().reader().withType(QuestionDetails.class);
			this.details = reader.readValue(this.rawBody);

		} catch (Exception e) {
			this.rawBody = null;
			this.details = null;
		}
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Creates details when it is missing so the id has somewhere to live.
	 */
	public void setResourceId(Long resId) {
		if (details == null) {
			details = new QuestionDetails();
		}
		details.setResourceId(resId);
	}
	public Long getResourceId() {
		return details == null ? null : details.getResourceId();
	}
	/**
	 * Even this read creates details, so afterwards getRawBody returns an object with both values
	 * null instead of the text null.
	 */
	public String getEvaluateType() {
		if (details == null) {
			details = new QuestionDetails();
		}
		return details.getEvaluateType();
	}
	public void setEvaluateType(String evaluteType) {
		if (details == null) {
			details = new QuestionDetails();
		}
		details.setEvaluateType(evaluteType);
	}
	/**
	 * Left out of JSON output.
	 */
	@JsonIgnore
	public Long getStatusFlag() {
		return statusFlag;
	}

	public void setStatusFlag(Long statusFlag) {
		this.statusFlag = statusFlag;
	}
	
	/**
	 * Its JSON names come from the public accessors, resourceId and evaluateType, not from the
	 * field name evaluteType.
	 */
	private static class QuestionDetails {
		Long resourceId;
		String evaluteType;
		public Long getResourceId() {
			return resourceId;
		}
		public void setResourceId(Long resourceId) {
			this.resourceId = resourceId;
		}
		
		public String getEvaluateType() {
			return evaluteType;
		}
		public void setEvaluateType(String evaluteType) {
			this.evaluteType = evaluteType;
		}
	}
	
	public int getPoint() {
		return point;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	/**
	 * An ignored setter with an annotated getter makes resource output-only in JSON, and resources
	 * below follows the same pattern.
	 */
	@JsonIgnore
	public void setResource(ResourceDTO resource) {
		this.resource = resource;
	}
	@JsonProperty
	public ResourceDTO getResource() {
		return resource;
	}
	@JsonProperty
	public List<ResourceDTO> getResources() {
		return resources;
	}
	@JsonIgnore
	public void setResources(List<ResourceDTO> resources) {
		this.resources = resources;
	}
	public List<QuestionSectionDTO> getRelatedSections() {
		return relatedSections;
	}
	public void setRelatedSections(List<QuestionSectionDTO> relatedSections) {
		this.relatedSections = relatedSections;
	}
	
	
}
