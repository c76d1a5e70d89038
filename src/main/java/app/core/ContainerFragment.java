/*
 * Wraps the map fragment's own view in a MapTouchLayout, so touch events reach that layout before
 * the map view.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ContainerFragment extends BaseMapFragment
{	
	public MapTouchLayout container;
	private View contentView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		this.container = new MapTouchLayout(getActivity());
		this.container.addView(contentView);
		return this.container;
	}	
	
	/**
	 * Returns the inner map view rather than the wrapper that onCreateView hands to the system.
	 */
	@Override
	public View getView()
	{
		return contentView;
	}
}
