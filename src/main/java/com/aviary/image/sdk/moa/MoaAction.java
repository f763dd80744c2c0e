package com.aviary.image.sdk.moa;

import java.util.LinkedHashMap;

/**
 * One named action of a MoaActionList. Its entries are the action's parameters by key, each
 * value a {@link MoaParameter} or a plain value.
 */
public class MoaAction extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;
	protected String name;

	public MoaAction( String name ) {
		this.name = name;
	}

	/** Return the action name */
	public String getName() {
		return name;
	}
}
