/*
 * Groups four request bodies: favouriting a test, a test question or a resource item, and
 * excluding resource items. Each nested class is static, so it can be built without a FavouriteDTO
 * instance. Its package-private fields are assigned only by its constructor, and it has no getters
 * or setters.
 */
package com.melrolix.model;

import java.util.Set;

public class FavouriteDTO {
	public static class SetTestFavouriteRequestDTO {
		Long sessionId;
		Boolean isFavourite;
		
		public SetTestFavouriteRequestDTO(Long sessionId, Boolean isFavourite) {
			this.sessionId = sessionId;			
			this.isFavourite = isFavourite;
		}
	}
	
	public static class SetTestQuestionFavouriteRequestDTO {
		Long sessionId;
		Long testId;
		Boolean isFavourite;
		
		public SetTestQuestionFavouriteRequestDTO(Long sessionId, Long testId, Boolean isFavourite) {
			this.sessionId = sessionId;
			this.testId = testId;
			this.isFavourite = isFavourite;
		}
	}

	public static class SetResourceItemFavouriteRequestDTO {
		Long resourceId;
		Boolean isFavourite;

		public SetResourceItemFavouriteRequestDTO(Long resourceId, Boolean isFavourite) {
			this.resourceId = resourceId;
			this.isFavourite = isFavourite;
		}
	}

	public static class ExcludeResourceItemIdsDTO {
		/**
		 * The constructor keeps the caller's set itself, so later changes to that set show through
		 * this object.
		 */
		Set<Long> excludedResourceItemIds;

		public ExcludeResourceItemIdsDTO(Set<Long> excludedResourceItemIds) {
			this.excludedResourceItemIds = excludedResourceItemIds;
		}
	}
}
