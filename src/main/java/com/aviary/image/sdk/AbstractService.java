package com.aviary.image.sdk;

/**
 * Base class for an AviaryService (i.e., FilterService, OstrichService).
 */
abstract class AbstractService
{
	protected AviaryService	mAviary;

	/**
	 * Instantiates a new service.
	 * 
	 * @param aviary
	 *            the aviary object containing the host,port,app_key and secret
	 */
	public AbstractService( AviaryService aviary )
	{
		// getService passes the creating AviaryService here, so the service shares its key, secret
		// and version fields.
		this.mAviary = aviary;
	}

	/**
	 * Return the internal service instance.
	 * 
	 * @return the parent service
	 */
	public AviaryService getParentService()
	{
		return this.mAviary;
	}

}
