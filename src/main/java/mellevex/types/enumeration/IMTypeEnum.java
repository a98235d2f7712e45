package mellevex.types.enumeration;

/////////////////////////////////////////////////////////////////////////////////

/**
* A type whose values are a list of names.
*/
public abstract class IMTypeEnum
{
	/** @return		the values of the type */
	public abstract String[] enumValues();
} //IMTypeEnum

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
