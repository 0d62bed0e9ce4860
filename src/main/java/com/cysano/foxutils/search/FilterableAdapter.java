/*
 * Adapts a list of entities for list views, with optional keyword filtering. A ContentFilter is
 * built lazily from the Searcher the first time it is needed, and it reports the indices of
 * matching entities. The adapter maps each list position to an entity index through that list.
 * Subclasses supply the entities and build each row from the mapped index.
 */
package com.cysano.foxutils.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.melrolix.commons.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableAdapter<E> extends BaseAdapter implements
		Filterable {
	public static final String TAG = "FoxUtils-FilterableAdapter";

	private ContentFilter<E> contentFilter;
	private Searcher<E> mSearcher;
	private Object mLock;
	private List<Integer> mObjects = new ArrayList<Integer>();
	private List<Integer> mOriginalObjects;

	public FilterableAdapter() {
	}

	public FilterableAdapter(Searcher<E> searcher) {
		mSearcher = searcher;
	}

	/**
	 * Builds the filter at most once, and only when a searcher was given. getFilterEntities must
	 * return an ArrayList, or the cast fails. It also fills mOriginalObjects with 0..n-1 when that
	 * list is empty.
	 */
	private void ensureContentFilter() {
		if (contentFilter == null && mSearcher != null) {
			List<E> entities = getFilterEntities();
			ArrayList<E> fEntities = (ArrayList<E>) entities;
			contentFilter = new ContentFilter<E>(this, mLock, fEntities,
					mObjects, -1);
			contentFilter.setSearcher(mSearcher);
			if (CollectionUtils.isEmpty(mOriginalObjects)) {
				mOriginalObjects = new ArrayList<Integer>();
				for (int i = 0; i < entities.size(); i++) {
					mOriginalObjects.add(i);
				}
			}
		}
	}

	public abstract View getFilterableView(int objectPosition, int position,
			View convertView, ViewGroup parent);

	public abstract List<E> getFilterEntities();

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Maps a list position to an entity index: with found indices [1, 3], position 1 gives
		// entity 3. With no found indices, the position is used as is.
		int objPos = -1;
		if (CollectionUtils.isEmpty(mObjects)) {
			objPos = position;
		} else {
			objPos = mObjects.get(position);
		}
		View view = getFilterableView(objPos, position, convertView, parent);
		return view;
	}

	@Override
	public final int getCount() {
		ensureContentFilter();
		// Without a searcher there is no filter: every entity is shown.
		if (contentFilter != null) {
			mObjects = contentFilter.getObjectsBeFound();
		}
		// An empty result shows every entity, unless isAlwaysSearching returns true, in which case
		// the count is 0.
		if (CollectionUtils.isEmpty(mObjects) && !isAlwaysSearching()) {
			return getFilterEntities().size();
		}
		return mObjects.size();
	}

	/**
	 * Return true so that a search with no matches gives an empty list rather than everything.
	 */
	public boolean isAlwaysSearching() {
		return false;
	}

	@Override
	public final Filter getFilter() {
		// Returns null when no searcher was given.
		ensureContentFilter();
		return contentFilter;
	}
	
	public final void filter(String keyWords){
		ensureContentFilter();
		// Does nothing when there is no searcher.
		if (contentFilter != null) {
			contentFilter.filter(keyWords);
		}
	}

	/**
	 * Uses the same mapping as getView, but refreshes the found indices first and honours
	 * isAlwaysSearching like getCount.
	 */
	public final int getPosition(int position) {
		ensureContentFilter();
		if (contentFilter != null) {
			mObjects = contentFilter.getObjectsBeFound();
		}
		if (CollectionUtils.isEmpty(mObjects) && !isAlwaysSearching()) {
			return position;
		}
		return mObjects.get(position);
	}

}
