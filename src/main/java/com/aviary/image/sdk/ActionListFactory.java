package com.aviary.image.sdk;

/**
 * Client side factory object to create new {@link MoaActionList} objects given
 * an {@link AviaryImage} object
 * 
 */
public class ActionListFactory
{
	/**
	 * Create a new {@link MoaActionList} object with the given
	 * {@link AviaryImage}
	 */
	public static MoaActionList createNew( AviaryImage image )
	{
		// Each call returns a new list; nothing is cached or shared between calls.
		return new MoaActionList( image );
	}
}
